/*
 * Shows one question pack, chosen by the questionPackIdentity extra, and lets the user buy it or,
 * once bought, play it. onStart finds the pack, registers this activity as a listener on both the
 * pack and the pack collection, asks the pack to load and draws what is known so far. Model
 * callbacks redraw the screen, and onStop removes the listeners again. Buying goes through a
 * confirmation or insufficient-funds dialog and then questionPacks.purchase. Playing only sets
 * RESULT_OK and finishes, leaving the next step to the caller.
 */
package com.fenlevex.android.activity.newgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackUsageDTO;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListenerAdapter;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.questionpack.QuestionPack.QuestionPackModelListener;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks.QuestionPacksModelListener;
import com.fenlevex.android.server.ImageDownloadService;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ShowQuestionPackInfoActivity extends FenlevexActivity implements
		QuestionPackModelListener, QuestionPacksModelListener {

	@ViewById
	BasicMenu menu;
	@ViewById
	StandardDialogHandler standardDialog;
	@ViewById
	TextView question_pack_info_name;
	@ViewById
	TextView question_pack_info_short_desc;
	@ViewById
	TextView question_pack_info_long_desc;
	@ViewById
	ImageView question_pack_info_icon;
	@ViewById
	ProgressBar question_pack_info_spinner;
	@ViewById
	Button question_pack_info_button;
	@ViewById
	Button question_pack_buy_button;
	@ViewById
	TextView question_pack_info_footer;
	@Bean
	UserDatabase userDatabase;
	@Bean
	QuestionPacks questionPacks;
	@Bean
	ImageDownloadService imageCache;
	@ViewById
	View question_pack_info_language_warning;
	@ViewById
	TextView question_pack_info_language_warning_text;

	@ViewById
	View question_pack_info_played_warning;
	@ViewById
	TextView question_pack_info_played_warning_text;

	@Extra
	long questionPackIdentity;

	QuestionPack questionPack;

	@Override
	protected void onStart() {
		super.onStart();
		String name = getResources().getString(R.string.main_game_texts);
		menu.onStart(this, name, userDatabase.getUser());

		// Listeners are added before load() so that a refresh caused by the load is not missed.
		questionPacks.addListener(this);

		questionPack = questionPacks.findPack(questionPackIdentity);
		questionPack.addListener(this);
		questionPack.load();
		// Draws at once from cached data; the long description and the warnings appear after a
		// later refresh.
		updateView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Uses the pack found in onStart, so this depends on onStart having run first.
		questionPack.removeListener(this);
		questionPacks.removeListener(this);
		menu.onStop();
	}

	@AfterViews
	protected void initViews() {
		question_pack_info_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Purchased packs are played, and any other pack enters the purchase flow.
						if (questionPack.isPurchased()) {
							playQuestionPack();
						} else {
							showConfirmOrInsufficentFundsDialog();

						}
					}

				});

		question_pack_buy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmOrInsufficentFundsDialog();
			}
		});

	}

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Ignore
	}

	final void playQuestionPack() {
		// Only the result code is returned, with no data; the calling activity already knows which
		// pack it opened.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@UiThread
	protected void showConfirmOrInsufficentFundsDialog() {

		// A free pack is bought without a confirmation dialog, but only when canAfford
		// accepts a price of 0.
		if (userDatabase.getUser().canAfford(questionPack.getPrice())) {
			if (questionPack.getPrice() == 0) {
				buyQuestionPack();
			} else {
				showConfirmDialog();
			}
		} else {
			showInsufficientFundsDialog();
		}
	}

	private void showInsufficientFundsDialog() {
		// For example, a price of 50 and a balance of 30 give 20, which is formatted into the
		// message.
		int moreCoinsNeeded = questionPack.getPrice()
				- userDatabase.getUser().getCoinz();
		String title = this.getString(R.string.insufficient_funds_title);
		String message = this.getString(R.string.insufficient_funds_message,
				moreCoinsNeeded);
		String yes = getString(R.string.get_more_coins);
		String no = this.getString(R.string.cancel);
		standardDialog.showTitleDialog(title, message, yes, no,
				new DialogListenerAdapter() {
					@Override
					public void onYes() {
						// Yes leads to the coin purchase flow in the menu, and cancel just closes
						// the dialog.
						menu.showBuyCoinsDialog();
					}
				});
	}

	private void showConfirmDialog() {
		String title = getString(R.string.question_pack_confirmation_title);
		String message = getString(
				R.string.question_pack_confirmation_message,
				questionPack.getName(), questionPack.getPrice());
		String yes = getString(R.string.yes);
		String no = this.getString(R.string.cancel);
		standardDialog.showTitleDialog(title, message, yes, no,
				new DialogListenerAdapter() {
					@Override
					public void onYes() {
						buyQuestionPack();
					}
				});
	}

	@Override
	public void onQuestionPackPurchaseFailed(FenlevexErrorCode errorCode) {
		// Only a shortage of coins gets its own dialog; every other error code gets the general
		// error message.
		if (errorCode == FenlevexErrorCode.NOT_ENOUGH_COINZ) {
			showInsufficientFundsDialog();
		} else {
			standardDialog.showOKDialog(R.string.general_error_message,
					null);
		}
	}

	@Override
	public void onQuestionPackPurchaseSuccess(String questionPackId) {
		// Ignore
	}

	protected void buyQuestionPack() {
		// The result comes back through the listener callbacks registered in onStart.
		questionPacks.purchase(questionPack);
	}

	@UiThread
	void updateView() {
		question_pack_info_name.setText(questionPack.getName());
		question_pack_info_short_desc.setText(questionPack.getShortDescription());

		// Limit the short description to the lines that fit beside the icon
		// below the name.
		ViewGroup.LayoutParams l = question_pack_info_icon
				.getLayoutParams();
		// The height used is the one set in the icon's layout params, not its measured height. For
		// example, an icon of 120 and a name line of 30 leave 90; with 20 per description line,
		// integer division allows 4 lines.
		int height = l.height - question_pack_info_name.getLineHeight();
		int lines = height / question_pack_info_short_desc.getLineHeight();
		question_pack_info_short_desc.setMaxLines(lines);

		setPriceText();

		imageCache.loadImage(questionPack.getImageUrl(),
				question_pack_info_icon);

		// A null long description means the details have not loaded, so the spinner stays visible
		// and the detail fields stay unset.
		if (questionPack.getLongDescription() != null) {
			// Hide spinner
			question_pack_info_spinner.setVisibility(View.INVISIBLE);

			question_pack_info_long_desc.setText(questionPack
					.getLongDescription());
			question_pack_info_footer.setText(questionPack.getFooter());
		
			QuestionPackUsageDTO usage = questionPacks
					.findUsage(questionPack.getId());
			if (ChooseQuestionPackActivity.warnForLanguage(usage)) {
				// Warnings are only ever made visible here, never hidden, so once shown they stay
				// for the life of the activity.
				question_pack_info_language_warning.setVisibility(View.VISIBLE);
			}
			if (ChooseQuestionPackActivity.warnForPlayed(usage)) {
				question_pack_info_played_warning.setVisibility(View.VISIBLE);
				String text = getString(
						R.string.you_have_played_this_pack_warning,
						usage.oc, usage.pc);
				question_pack_info_played_warning_text.setText(text);
			}
		}
	}

	private void setPriceText() {
		// Only one of the two buttons is visible at a time: the play button after purchase,
		// otherwise the buy button.
		if (questionPack.isPurchased()) {
			question_pack_buy_button.setVisibility(View.GONE);
			question_pack_info_button.setVisibility(View.VISIBLE);

		} else {
			if (questionPack.getPrice() == 0) {
				question_pack_buy_button.setVisibility(View.VISIBLE);
				question_pack_info_button.setVisibility(View.GONE);
				question_pack_buy_button.setText(getResources().getString(
						R.string.buy_for_free));
			} else {
				// A nonzero price is formatted into the buy_for_price text, so a price of 100
				// fills that string's single argument with 100.
				String priceText = String.format(
						getResources().getString(R.string.buy_for_price),
						questionPack.getPrice());

				question_pack_buy_button.setText(priceText);
				question_pack_buy_button.setVisibility(View.VISIBLE);
				question_pack_info_button.setVisibility(View.GONE);
			}
		}
	}

	@Override
	@UiThread
	public void onNetworkFailure() {
		// The spinner is hidden so that a failed load does not look like one still in progress.
		question_pack_info_spinner.setVisibility(View.INVISIBLE);
		Utils.showNetworkError(this);

	}

	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		// Any refresh of the pack or of the collection redraws the whole screen.
		updateView();
	}

	@Override
	public void onQuestionPackBought(QuestionPack pack) {
		// The check is by reference, so only the exact pack object shown here triggers a redraw,
		// which swaps the buy button for the play button.
		if (questionPack == pack) {
			updateView();
		}
	}

	@Override
	public void onQuestionPackListingFailed() {
		// Ignore

	}

	/**
	 * Bound by method name to the view with id back.
	 */
	@Click
	void back() {
		onBackPressed();
	}

}
