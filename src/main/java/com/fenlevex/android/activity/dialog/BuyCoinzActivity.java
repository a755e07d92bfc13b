package com.fenlevex.android.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.domain.model.store.FenlevexStoreListener;
import com.fenlevex.android.domain.model.store.Product;

import java.util.LinkedHashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * The coin shop: one row for each coinz pack of the inventory, bought through the store. A
 * purchase that the server registers closes the screen; the store grants the coinz. The prices
 * are the ones billing lists; opening the shop asks billing for them again.
 */
@EActivity
public class BuyCoinzActivity extends FenlevexActivity implements FenlevexStoreListener, ModelListener {

	@Bean
	UserDatabase userDatabase;

	@ViewById
	StandardDialogHandler standardDialog;

	@ViewById
	ViewGroup buy_coinz_packs;

	@SystemService
	LayoutInflater inflater;

	private FenlevexInventory inventory;

	private final Map<CoinzPackProduct, Button> buyButtons = new LinkedHashMap<CoinzPackProduct, Button>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inventory = userDatabase.getInventory();
		store.open(this, inventory);
		inventory.addListener(this);
		store.refreshProducts(null);
	}

	@Override
	protected void onDestroy() {
		inventory.removeListener(this);
		super.onDestroy();
	}

	@AfterViews
	void init() {
		for (final CoinzPackProduct pack : inventory.getCoinzPacks()) {
			View item = inflater.inflate(R.layout.item_coinz_pack, buy_coinz_packs, false);
			((TextView) item.findViewById(R.id.coinz_pack_item_text)).setText(getString(R.string.NN_coinz, pack.getCoinz()));
			Button button = (Button) item.findViewById(R.id.coinz_pack_item_button);
			buyButtons.put(pack, button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buy(pack);
				}
			});
			buy_coinz_packs.addView(item);
		}
		onModelRefresh(inventory);
	}

	/**
	 * The inventory has the prices from billing: each button shows its pack's local price.
	 */
	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		for (Map.Entry<CoinzPackProduct, Button> entry : buyButtons.entrySet()) {
			CoinzPackProduct pack = entry.getKey();
			entry.getValue().setText(pack.isPriceUnset() ? getString(R.string.buy_coinz_dialog_buy_button_fallback) : pack.getLocalPrice());
		}
	}

	final void buy(CoinzPackProduct pack) {
		if (store.isBillingAvailable()) {
			store.purchaseProduct(this, pack, this);
		} else {
			standardDialog.showOKDialog(getString(R.string.billing_not_supported), null);
		}
	}

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		store.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onProductPurchased(Purchase purchase) {
		standardDialog.hideSpinner();
		// The store reports a coinz pack twice: once registered, once consumed.
		if (!isFinishing()) {
			Toast.makeText(getApplication(), getString(R.string.thanks_for_buying_coinz), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onProductPurchaseFailed(String message, int responseCode) {
		standardDialog.hideSpinner();
		// -1005: the user cancelled the purchase
		if (responseCode != -1005) {
			Toast.makeText(getApplication(), getString(R.string.product_purchase_failed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onProductPurchaseRegistrationFailed(Product product) {
		standardDialog.hideSpinner();
		standardDialog.showOKDialog(getString(R.string.buy_coinz_dialog_register_failed_dialog_title),
				getString(R.string.buy_coinz_dialog_register_failed_dialog_body), null);
	}

	@Override
	public void willShowLoadingSpinner() {
		standardDialog.showSpinner("");
	}

	@Override
	public void willHideLoadingSpinner() {
		standardDialog.hideSpinner();
	}
}
