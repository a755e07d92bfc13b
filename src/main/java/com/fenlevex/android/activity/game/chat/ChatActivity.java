/*
 * Screen that shows and sends chat messages for one game, against the opponent passed in as an
 * extra. onCreate points the chat session from the user database at gameId and hands it to the
 * adapter. onStart registers this activity with the session and the game setup, refreshes the
 * session and starts the menu, and onStop undoes those registrations. A refresh of the session
 * resets the adapter's users, rebinds the list, marks messages read and requests the game again
 * through gameSetup. Game updates that report new chat messages, or a new game, refresh the
 * session again.
 */
package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.GameSetup.GameDatabaseListener;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.chat.ChatSession;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.question.QuestionInformation;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.Player;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity
public class ChatActivity extends FenlevexActivity implements TextView.OnEditorActionListener, GameDatabaseListener, ModelListener {
	@ViewById ListView messageList;
	@ViewById EditText message;
	@ViewById BasicMenu menu;
	@Bean ChatMessageAdapter chatMessageAdapter;
	@Bean GameSetup gameSetup;
	@Bean UserDatabase userDatabase;
	@Extra long gameId;
	@Extra String opponent;
	@StringRes String connectionError;
	private ChatSession chatSession;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is retargeted here, so gameId must already be injected before this onCreate
		// runs.
		chatSession = userDatabase.getChatSession();
		chatSession.setChatId(gameId);
		chatMessageAdapter.setChatSession(chatSession);
	}
	
	@Override public void onStart() {
		super.onStart();
		// Each add here has a matching remove in onStop, so callbacks arrive only while the
		// activity is started.
		chatSession.addListener(this);
		gameSetup.addGameListener(this);
		chatSession.refresh();
		String title = getString(2131230897, opponent);
		menu.onStart(this, title, userDatabase.getUser());
		initUI();
	}

	@Override public void onStop() {
		super.onStop();
		chatSession.removeListener(this);
		gameSetup.removeGameListener(this);
		menu.onStop();
	}

	@AfterViews protected void initUI() {
		message.setOnEditorActionListener(this);
		String title = getString(2131230897, opponent);
		menu.setTitle(title);
	}

	@Override public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
		boolean handled = false;
		// Soft-keyboard actions are matched by actionId alone; otherwise a hardware Enter is
		// handled on ACTION_DOWN only, so one press sends once instead of on both down and up.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
			doSend();
			handled = true;
		} else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			doSend();
			handled = true;
		}
		return handled;
	}

	@Override @UiThread public void onModelRefresh(AbstractModel<?> model) {
		// Reacts to the chat session instance alone, compared by identity.
		if (model == chatSession) {
			long userId = userDatabase.getUser().id;
			List<Opponent> opponents = chatSession.getOpponents();
			chatMessageAdapter.setUsers(opponents, userId);
			updateAdapter();
			chatSession.markAllRead();
			// Passes gameSetup as the receiver, so the fetched game reaches gameSetup's listeners,
			// this activity among them.
			serverConnection.getGame(chatSession.getChatId(), gameSetup, null);
		}
	}

	private void updateAdapter() {
		messageList.setAdapter(chatMessageAdapter);
		// Scrolls to the newest message: with 5 items it selects position 4.
		messageList.setSelection(messageList.getCount() - 1);
	}
	
	private void hideKeyBoard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
	}
	
	@Click void back() {
		onBackPressed();
	}
	
	void doSend() {
		if (serverConnection.isOnline()) {
			// Text is trimmed, so input of only spaces counts as empty and nothing is sent or
			// cleared.
			String text = message.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				chatSession.sendMessage(text);
				updateAdapter();
				hideKeyBoard();
				message.setText("");
			}
		} else {
			// When offline the typed text stays in the field and only the keyboard is hidden.
			hideKeyBoard();
		}
	}

	@Override protected void handleOnBackPressed() {
		// Leaves through forceBack instead of the default back handling, then marks the chat read
		// and requests the game again.
		super.forceBack();
		chatSession.markAllRead();
		serverConnection.getGame(chatSession.getChatId(), gameSetup, null);
	}
	
	@Override public void onUpdatedGame(Game game, QuestionUserAnswer questionUserAnswer) {
		// Refreshes only when the game reports unread chat messages; a count of zero leaves the
		// list unchanged.
		if (game.newChatMessages > 0) {
			chatSession.refresh();
		}
	}

	@Override public void onNewGame(Game game) {
		// A new game switches the session to that game's id before refreshing.
		chatSession.setChatId(game.id);
		chatSession.refresh();
	}

	@Override public void onGetGame(Game game) {}
	@Override public void onQuestion(QuestionInformation questionInformation) {}
	@Override public void onQuestionAnswer(QuestionAnswer questionInformation) {}
	@Override public void onQuestionsCombined(Player whoCombined) {}
	@Override public void onQuestionResolved() {}
	@Override public void onMoveUpdated(Move move, int moveNum) {}
}
