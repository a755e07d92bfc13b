/*
 * Prompts the player either to buy the inventory's secondary feature or to dismiss via the ad
 * button, and reports the choice through the activity result. onCreate fetches the inventory and
 * opens the store with it. init then labels the buttons from the server config and the product's
 * local price, and upgradeButton starts a purchase. The outcome arrives through the store listener
 * callbacks, which drive the spinner dialog, the toasts and finish.
 */
package com.fenlevex.android.activity.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.store.Feature;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.domain.model.store.FenlevexStoreListener;
import com.fenlevex.android.server.ServerConfigDownloadService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity()
public class UpgradeRemoveAdsPromptActivity extends FenlevexActivity implements FenlevexStoreListener
{
	@Bean
	UserDatabase userDatabase;

	@Bean
	ServerConfigDownloadService serverConfigService;

	@Pref
	UserPref_ userPref;

	@ViewById
	StandardDialogHandler standardDialog;

	@ViewById
	Button showAdButton;

	@ViewById
	Button upgradeButton;

	private FenlevexInventory inventory;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// init and every purchase callback read inventory, so it has to be set here before they
		// run.
		inventory = userDatabase.getInventory();
		store.open(this, inventory);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@AfterViews
	void init()
	{
		Product product = inventory.getSecondaryFeature();

		if (!serverConfigService.getConfig().showAds)
		{
			// When the server config turns ads off, the ad button is relabelled with the
			// send_connection_error_ok string.
			showAdButton.setText(getString(R.string.send_connection_error_ok));
		}
		if (product != null)
		{
			String price = product.getLocalPrice();
			// The price is shown only when it is non-null, not blank and not "--"; for example "
			// " or "--" leave the layout's default label.
			if (price != null && !price.trim().equals("") && !price.equals("--"))
			{
				upgradeButton.setText(price);
				upgradeButton.requestLayout();
			}
		}
	}

	@Click
	void showAd()
	{
		// RESULT_CANCELED here contrasts with RESULT_OK after a matching purchase, letting the
		// caller tell the two exits apart.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Click
	void upgradeButton()
	{
		if (store.isBillingAvailable())
		{
			Feature feature = inventory.getSecondaryFeature();
			store.purchaseProduct(this, feature, this);
		}
		else
		{
			standardDialog.showOKDialog(getString(R.string.billing_not_supported), null);
		}
	}

	@Override
	public void onProductPurchased(Purchase purchase)
	{
		// Purchases of other SKUs are ignored, so for them the spinner stays up and the activity
		// stays open.
		if (purchase.getSku().equals(inventory.getSecondaryFeature().getSku()))
		{
			standardDialog.hideSpinner();

			Toast.makeText(getApplication(), getString(R.string.feature_succesfully_purchased), Toast.LENGTH_LONG).show();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onProductPurchaseFailed(String sku, int error)
	{
		// The spinner is hidden for every failure, and the activity stays open so the buttons
		// remain usable.
		standardDialog.hideSpinner();
		// -1005: the user cancelled the purchase
		if (error != -1005)
		{
			Toast.makeText(getApplication(), getString(R.string.product_purchase_failed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onProductPurchaseRegistrationFailed(Product product)
	{
		// Registration failures for other products are ignored here.
		if (product.equals(inventory.getSecondaryFeature()))
		{
			standardDialog.hideSpinner();
			Toast.makeText(getApplication(), getString(R.string.product_purchase_failed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void willShowLoadingSpinner()
	{
		standardDialog.showSpinner("");
	}

	@Override
	public void willHideLoadingSpinner()
	{
		standardDialog.hideSpinner();
	}
}
