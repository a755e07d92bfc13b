/*
 * Lets the user start a game against an opponent found by username or email search, a saved
 * favorite, a random match, a phone contact or a friend-invite screen. The favorites and
 * search-result models come from UserDatabase in onCreate and are listened to between onStart and
 * onStop; their refreshes reach onModelRefresh, which rebuilds the matching list through a
 * PeriodicalViewUpdater. Picking a person builds a PendingInvitation and opens the question pack
 * chooser, whose result either finishes this activity or opens board selection. A picked contact's
 * email addresses become a search query, and if that finds nobody the user is offered an email
 * invite.
 */
package com.fenlevex.android.activity.newgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.PeriodicalViewUpdater;
import com.fenlevex.android.activity.PeriodicalViewUpdater.ViewFactory;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListenerAdapter;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.invitation.InvitationHelper;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.user.FavoriteOpponent;
import com.fenlevex.android.domain.model.user.FavoriteOpponents;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.OpponentSearchResults;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.fb.FacebookInviteActivity_;
import com.fenlevex.android.tango.TangoInviteActivity_;
import com.fenlevex.android.view.GameListItem;
import com.fenlevex.android.view.GameListItem_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.StringUtils;

@EActivity
public class NewGameActivity extends FenlevexActivity implements OnEditorActionListener, ModelListener {

	/**
	 * Request code for the contact picker; its result is read in the SELECT_TO_INVITE_CONTACT
	 * branch of handleOnActivityResult.
	 */
	private static final int SELECT_TO_INVITE_CONTACT = 1001;
	/**
	 * Request code passed with the email chooser started in openEmail.
	 */
	private static final int EMAIL_PICKED = 1003;
		

	@ViewById BasicMenu menu;

	@ViewById LinearLayout searchByUsernameList;
	@ViewById LinearLayout favoritOpponentList;
	@ViewById EditText searchByUsername;
	@ViewById TextView favoriteHeader;
	@ViewById StandardDialogHandler standardDialog;
	@ViewById View tangoContainer;

	@SystemService LayoutInflater inflater;

	@Bean InvitationHelper invitationHelper;
	/**
	 * Kept in saved instance state so the invitation being built survives recreation of the
	 * activity while a child screen is open.
	 */
	@InstanceState PendingInvitation invitation;

	/**
	 * Each updater is stopped before a new one replaces it, so an older fill cannot keep adding
	 * rows to a list that has been cleared.
	 */
	private PeriodicalViewUpdater searchResultUpdater;
	private PeriodicalViewUpdater favoriteUpdater;
	
	
	@Bean UserDatabase userDatabase;
	private User user;
	private FavoriteOpponents favoriteOpponents;
	private OpponentSearchResults opponentSearchResults;
	/**
	 * Addresses of the most recently picked contact; openEmail uses the first one as the
	 * recipient.
	 */
	private List<String> newUserEmails;


	private final PendingInvitation.RandomPendingInvitationModelListener inviteListener = new PendingInvitation.RandomPendingInvitationModelListener() {

		@Override
		public void onAlreadyQueuedForRandomError() {
			standardDialog.showDialog(getString(R.string.im_old_string_waiting_for_opponent), getString(R.string.general_ok), null, null);
		}

		@Override
		public void onMaxGamesReached() {
			standardDialog.showOKDialog(getString(R.string.too_many_games_title), getString(R.string.random_game_too_many_games), null);
		}

		@Override
		public void onInvitationError(String errorMessage) {
			standardDialog.hideSpinner();
		}

		@Override
		public void onInvitationSent(GameOverview overview) {
			// A non-null overview with isPlayer set means a game already exists to open; otherwise
			// the user is told they are waiting, and dismissing that dialog leaves the screen.
			if (overview != null && overview.isPlayer) {
				GameActivity_.intent(NewGameActivity.this).gameId(overview.id).startForResult(0);
				NewGameActivity.this.onBackPressed();
			} 
			else {
				standardDialog.showOKDialog(R.string.random_game_waiting_for_opponent, R.string.random_game_you_earn_money, new NoChoiceDialogListener() {
					@Override
					public void onClick() {
						onBackPressed();
					}
				});
			}
		}

	};


	@Override
	public void onStart() {
		super.onStart();
        String title = getResources().getString(R.string.in_quick_game);
		// Reads the user again rather than using the user field, since onCreate has already run by
		// now.
		menu.onStart(this, title, userDatabase.getUser());

		// Both models are assigned in onCreate, which runs before onStart, so they are non-null
		// here; registering only while started means refreshes only touch views while the screen
		// is visible.
		favoriteOpponents.addListener(this);
		opponentSearchResults.addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		menu.onStop();

		favoriteOpponents.removeListener(this);
		opponentSearchResults.removeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opponentSearchResults = userDatabase.getOpponentSearchResults();
		favoriteOpponents = userDatabase.getFavoriteOpponents();
		// The loaded favorites arrive later through onModelRefresh, which calls updateFavorites.
		favoriteOpponents.loadFavoriteOpponents();
		user = userDatabase.getUser();
	}
	
	
	
	@AfterViews
	public void initViews() {
		searchByUsername.setOnEditorActionListener(this);
		// The extra invite container is made visible only when this check passes; otherwise it
		// keeps the visibility set by the layout.
		if (app.isTangoVariant()) {
			tangoContainer.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * A null opponent does nothing; the chooser's result returns as request 1004 to
	 * handleOnActivityResult.
	 */
	final void startChooseQuestionPack(Opponent opponent, PendingInvitation.Origin origin) {
		if (opponent != null) {
			invitation = new PendingInvitation();
			invitation.setOpponentAndOrigin(opponent, origin);
			ChooseQuestionPackActivity_.intent(this).invitation(invitation).startForResult(1004);
		}
	}


	

	@UiThread
	void updateSearchResult() {
		if (searchResultUpdater != null) {
			searchResultUpdater.stop();
		}
		analytics.setCurrentScreen("Search");
		standardDialog.hideSpinner();
		// Keeps child 0 and removes every result row after it.
		searchByUsernameList.removeViews(1, searchByUsernameList.getChildCount() - 1);
		final List<Opponent> opponents = opponentSearchResults.getOpponents();
		if (opponents.isEmpty()) {
			View header = inflater.inflate(R.layout.game_list_item_empty, null);
			Utils.applyFonts(header, app.getRegularTypeface(), app.getBoldTypeface());
			TextView emptyText = (TextView) header.findViewById(R.id.genericEmpty);
			emptyText.setText(R.string.users_search_no_users_found);
			searchByUsernameList.addView(header);
		} else {
			// The factory receives 1-based indexes, hence index - 1. With 3 opponents, row 1 shows
			// its top border and row 3 hides its bottom border; with one opponent both happen to
			// the same row.
			searchResultUpdater = new PeriodicalViewUpdater(searchByUsernameList, new ViewFactory() {
				@Override
				public View createView(int index) {
					View view = createSearchResultView(opponents.get(index - 1));
					// createSearchResultView returns null for the user's own entry, so borders are
					// only touched on a real view.
					if (view != null) {
						if (index == opponents.size()) {
							view.findViewById(R.id.border).setVisibility(View.GONE);
						}
						if (index == 1) {
							view.findViewById(R.id.borderTop).setVisibility(View.VISIBLE);
						}
					}
					return view;
				}
			}, 20, opponents.size());
			searchResultUpdater.start();
		}
	}


	final View createSearchResultView(final Opponent opponent) {
		// Ids are compared with ==, dropping the signed-in user from their own results.
		if (opponent == null || opponent.id == user.id) {
			return null;
		}

		GameListItem view = GameListItem_.build(this, null);
		view.setOpponent(opponent);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    analytics.trackNewInvite("search");
				startChooseQuestionPack(opponent, Origin.USER_SEARCH);
			}
		});
		return view;
	}
	
	
	
	

	@UiThread
	void updateFavorites() {
		 
		if (favoriteUpdater != null) {
			favoriteUpdater.stop();
		}
		favoritOpponentList.removeAllViews();
		final List<FavoriteOpponent> favorites = favoriteOpponents.getFavoriteOpponents();
		// Sorting a copy leaves the model's own list order unchanged.
		final List<FavoriteOpponent> sortedFavorites = new ArrayList<FavoriteOpponent>(favorites);

		// The header is only ever shown here; an empty list does not hide it again.
		if (favorites != null && favorites.size() > 0) {
			favoriteHeader.setVisibility(View.VISIBLE);
		}
		
		Comparator<FavoriteOpponent> comparator = new Comparator<FavoriteOpponent>() {
			@Override
			public int compare(FavoriteOpponent left, FavoriteOpponent right) {
				// Sorts by playCount, highest first: for counts 2 and 7, compare(2, 7) returns 5,
				// so the 7 entry comes first.
				return right.playCount - left.playCount;
			}
		};
		
		Collections.sort(sortedFavorites, comparator);

		final int size = sortedFavorites.size();
		
		favoriteUpdater = new PeriodicalViewUpdater(favoritOpponentList, new ViewFactory() {
			@Override
			public View createView(int index) {
				View view = createFavoriteView(sortedFavorites.get(index - 1));
				// Because of else-if, a single favorite (index 1 equals size 1) has its bottom
				// border hidden and its top border left as built.
				if (index == size) {
					view.findViewById(R.id.border).setVisibility(View.GONE);
				} else if (index == 1) {
					view.findViewById(R.id.borderTop).setVisibility(View.VISIBLE);
				}
				return view;
			}
		}, 20, favoriteOpponents.getFavoriteOpponents().size());
		favoriteUpdater.start();
	}


	final View createFavoriteView(final FavoriteOpponent opponent) {
		GameListItem view = GameListItem_.build(this, null);
		view.findViewById(R.id.favorite_bar).setVisibility(View.VISIBLE);
		view.setFavorite(opponent);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                analytics.trackNewInvite("favorite");
				startChooseQuestionPack(opponent, Origin.FAVORITE);
			}
		});
		return view;
	}

	

	
	
	
	
	private void onEmailSearchResult() {
		// A result from an email query with no users offers an email invite instead of showing an
		// empty list.
		if (opponentSearchResults.getOpponents().isEmpty()) {
			showSendEmailDialog();
		} else {
			updateSearchResult();
		}
	}
	
	
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchByUsername.getWindowToken(), 0);
	}
	

	@Click
	void inviteRandomOpponent() {
		analytics.trackNewInvite("random");
		analytics.setCurrentScreen("InviteRandom");
		// The spinner is hidden by inviteListener.onInvitationError or by onNetworkFailure.
		standardDialog.showSpinner("");
		final String qlc = userDatabase.getUser().qlc;
		invitationHelper.sendRandomInvitation(qlc, inviteListener);
	}

	@Click
	void inviteFacebookFriends() {
		analytics.trackNewInvite("facebook");
	
		// Request 1006 is handled by the shared branch in handleOnActivityResult, as is 1007
		// below.
		FacebookInviteActivity_.intent(NewGameActivity.this).startForResult(1006);
	}
	
	@Click
	void inviteTangoFriends() {
		analytics.trackNewInvite("tango");
		TangoInviteActivity_.intent(NewGameActivity.this).startForResult(1007);
	}
	

	@Click
	void inviteFromContactList() {
		analytics.trackNewInvite("contact");
		Intent startContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Ensure that there's a phone book activity to handle the intent.
        if (startContact.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(startContact, SELECT_TO_INVITE_CONTACT);
        } else {
            standardDialog.showOKDialog(R.string.in_no_contact_app, null);
        }
	}
	
	
	
	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		// 1002 is board selection and 1004 the pack chooser; both share handling with the two
		// friend-invite screens.
		switch(requestCode) {
		case 1002:
		case 1004:
		case 1006:
		case 1007:
			// Result codes 2 and 3 end the flow like RESULT_OK; 4 continues to the board selection.
			if (resultCode == Activity.RESULT_OK || resultCode == 3 || resultCode == 2) {
				finish();
			} else if (resultCode == 4) {
				// A value of -1 means the extra is missing. In that case, or without an
				// invitation, the flow finishes instead of opening board selection.
				// The chooser hands back the invitation with the chosen pack set.
				invitation = (PendingInvitation) data.getSerializableExtra("invitation");
				long questionPackId = data.getLongExtra("questionPackId", -1);
				if (questionPackId != -1 && invitation != null) {
					// The board result comes back as 1002, so this same branch finishes the flow.
					// Result codes not listed above, such as RESULT_CANCELED, leave this activity
					// open.
					ChooseBoardActivity_.intent(this).invitation(invitation).startForResult(1002);
				} else {
					finish();
				}
			}
			break;
		case SELECT_TO_INVITE_CONTACT:
			if (resultCode == RESULT_OK) {
				// Reset for each pick so addresses from a previous contact are not reused.
				newUserEmails = new ArrayList<String>();
				Cursor emails = null;
				try {
					// Get the contact's email address
					Uri contactUri = data.getData();
					// The last segment of the picked contact URI serves as the contact id to
					// filter the Email table by.
					String contactId = contactUri.getLastPathSegment();
					emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID
							+ "=?", new String[] { contactId }, null);

					// Collect every email address of the contact.
					int columnIndex = emails
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					if (emails.moveToFirst()) {
						do {
							newUserEmails.add(emails.getString(columnIndex));
						} while (emails.moveToNext());
					}
				} catch (Exception e) {
					// Any failure while reading is logged; the finally block then reports using
					// whatever addresses were collected, so a failure on the first row shows the
					// no-email dialog.
					Log.e("Quiz", "Failed to get email data", e);
				} finally {
					if (emails != null) {
						emails.close();
					}
					if (newUserEmails.isEmpty()) {
						standardDialog.showOKDialog(getString(R.string.invite_by_contacts_no_email_found), null);
					} else {
						// All addresses are joined with commas into one query, so two addresses
						// give one string with a single comma; the result returns through
						// onModelRefresh.
						opponentSearchResults.setSearchQuery(StringUtils.collectionToCommaDelimitedString(newUserEmails));
						opponentSearchResults.search();
					}
				}
			}
			break;
		}
	}

	
	

	
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Cases are compared against actionId values; any other id returns false so the widget's
		// default handling runs.
		switch (actionId) {
		case EditorInfo.IME_ACTION_UNSPECIFIED:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_DONE:
		case KeyEvent.KEYCODE_ENTER:
			// A hardware key sends both key-down and key-up; only key-down starts a search.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				// The non-down event is consumed so it does not start a second search.
				return true;
			}
			standardDialog.showSpinner("");
			opponentSearchResults.setSearchQuery(v.getText().toString());
			opponentSearchResults.search();
			hideKeyBoard();
			return true;
		default:
			break;
		}
		return false;
	}
	
	
	@UiThread
	protected void showSendEmailDialog() {
		// Only the yes button has an action; the other one just closes the dialog.
		standardDialog.showYesOrNoDialog(getString(R.string.invite_by_mail_no_user_found), getString(R.string.general_yes), getString(R.string.general_ok), new DialogListenerAdapter() {
			@Override
			public void onYes() {
				openEmail();
			}
		});
	}
	

	@SuppressLint("InlinedApi")
	final void openEmail() {
        // An empty recipient is used when no contact addresses were collected, for example after a
        // typed username search.
        String emailTo = (newUserEmails != null && !newUserEmails.isEmpty()) ? newUserEmails.get(0) : "";
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailTo });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.invite_by_mail_subject));
        // The message is formatted with the user's name and sent as styled text, and also as raw
        // HTML when SDK_INT is above 16.
        String text = getString(R.string.invite_by_mail_text, user.name, getString(R.string.general_email));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));
        if (Build.VERSION.SDK_INT > 16) {
            emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, text);
        }
        startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.ma_send_email)), EMAIL_PICKED);
        analytics.trackNewInvite("email");
	}
	
	

	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		// Models are matched by identity against the two instances taken from UserDatabase in
		// onCreate.
		if (model == favoriteOpponents) {
			updateFavorites();
		} else if (model == opponentSearchResults) {
			// Email queries go through onEmailSearchResult, which may offer an email invite
			// instead of showing the list.
			if (opponentSearchResults.isEmailQuery()) {
				onEmailSearchResult();
			} else {
				updateSearchResult();
			}
		}
	}


	@UiThread
	@Override
	public void onNetworkFailure() {
		// Clears a spinner left by a search or a random invite before the error is shown.
		standardDialog.hideSpinner();
		Utils.showNetworkError(this);
	}


	@Click
	void back() {
		onBackPressed();
	}
	
}
