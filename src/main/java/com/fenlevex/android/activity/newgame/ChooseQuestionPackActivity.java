package com.fenlevex.android.activity.newgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackUsageDTO;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.questionpack.QuestionPackSectionOverview;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks.QuestionPacksModelListener;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the question packs for an invitation. An owned pack is chosen at once; any other opens its
 * info screen, where it can be bought and then played. The choice is set on the invitation, which
 * goes back with result code 4 (extras "invitation" and "questionPackId"). Back keeps the cancelled
 * result.
 */
@EActivity
public class ChooseQuestionPackActivity extends FenlevexActivity implements QuestionPacksModelListener {

	static final int RESULT_PACK_CHOSEN = 4;

	private static final int REQUEST_PACK_INFO = 1001;

	@ViewById
	BasicMenu menu;

	@ViewById
	StandardDialogHandler standardDialog;

	@ViewById
	ListView question_packs_list;

	@Bean
	UserDatabase userDatabase;

	@Bean
	QuestionPacks questionPacks;

	@SystemService
	LayoutInflater inflater;

	@Extra
	PendingInvitation invitation;

	private final List<QuestionPack> packs = new ArrayList<QuestionPack>();

	private final PackAdapter adapter = new PackAdapter();

	/**
	 * The pack whose info screen is open.
	 */
	private long infoPackId;

	/**
	 * True when the pack's questions are in a language that the opponent doesn't play.
	 */
	public static boolean warnForLanguage(QuestionPackUsageDTO usage) {
		return (usage.w & QuestionPackUsageDTO.INCOMPATIBLE_LANGUAGE_WARNING_MASK) != 0;
	}

	/**
	 * True when the opponent has already played all of the pack's questions.
	 */
	public static boolean warnForPlayed(QuestionPackUsageDTO usage) {
		return (usage.w & QuestionPackUsageDTO.OPPONENT_PLAYED_ALL_QUESTIONS_WARNING_MASK) != 0;
	}

	@AfterViews
	void init() {
		question_packs_list.setAdapter(adapter);
		question_packs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				packClicked(packs.get(position));
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		menu.onStart(this, getString(R.string.choose_question_pack_screen_title), userDatabase.getUser());
		questionPacks.addListener(this);
		menu.showSpinner(true);
		// With a known opponent the list also tells how the pack suits them.
		Long opponentId = invitation.getOpponent().getId();
		if (opponentId != null) {
			questionPacks.loadUsages(opponentId);
		} else {
			questionPacks.loadPacks();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		questionPacks.removeListener(this);
		menu.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("infoPackId", infoPackId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		infoPackId = savedInstanceState.getLong("infoPackId");
	}

	final void packClicked(QuestionPack pack) {
		if (pack.isPurchased()) {
			choose(pack);
		} else {
			infoPackId = pack.getId();
			ShowQuestionPackInfoActivity_.intent(this).questionPackIdentity(infoPackId)
					.startForResult(REQUEST_PACK_INFO);
		}
	}

	private void choose(QuestionPack pack) {
		invitation.setQuestionPack(pack);
		Intent data = new Intent();
		data.putExtra("questionPackId", pack.getId());
		data.putExtra("invitation", invitation);
		setResult(RESULT_PACK_CHOSEN, data);
		finish();
	}

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		// The info screen answers RESULT_OK when the user plays the pack.
		if (requestCode == REQUEST_PACK_INFO && resultCode == Activity.RESULT_OK) {
			choose(questionPacks.findPack(infoPackId));
		}
	}

	@Override
	@UiThread
	public void onModelRefresh(AbstractModel<?> model) {
		menu.showSpinner(false);
		packs.clear();
		for (QuestionPackSectionOverview section : questionPacks.getSections()) {
			packs.addAll(section.getPacks());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	@UiThread
	public void onQuestionPackListingFailed() {
		menu.showSpinner(false);
		standardDialog.showOKDialog(R.string.general_error_message, null);
	}

	@Override
	public void onQuestionPackPurchaseFailed(FenlevexErrorCode errorCode) {
		// Purchases happen on the info screen, which reports them.
	}

	@Override
	public void onQuestionPackPurchaseSuccess(String questionPackId) {
		// The list follows through onModelRefresh.
	}

	/**
	 * One row a pack: its name, owned or its price, and the warnings for the opponent.
	 */
	class PackAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return packs.size();
		}

		@Override
		public QuestionPack getItem(int position) {
			return packs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return packs.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: inflater.inflate(R.layout.item_question_pack, parent, false);
			QuestionPack pack = getItem(position);
			((TextView) row.findViewById(R.id.question_pack_title)).setText(pack.getName());
			String status;
			if (pack.isPurchased()) {
				status = getString(R.string.question_pack_list_owned);
			} else if (pack.getPrice() == 0) {
				status = getString(R.string.buy_for_free);
			} else {
				status = getString(R.string.buy_for_price, pack.getPrice());
			}
			((TextView) row.findViewById(R.id.question_pack_price)).setText(status);
			QuestionPackUsageDTO usage = questionPacks.findUsage(pack.getId());
			row.findViewById(R.id.pack_item_language_warning)
					.setVisibility(warnForLanguage(usage) ? View.VISIBLE : View.GONE);
			row.findViewById(R.id.pack_item_played_warning)
					.setVisibility(warnForPlayed(usage) ? View.VISIBLE : View.GONE);
			return row;
		}
	}
}
