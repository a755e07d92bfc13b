package com.fenlevex.android.activity.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview.GameState;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.user.User;

/**
 * The game screen's menu bar, whose buttons are its children in the layout: back, the settings
 * menu, chat (with a button for new messages), the player's coinz and end turn. GameActivity
 * handles their clicks; this bar shows, hides and enables them as the game goes on.
 */
public class GameMenu extends LinearLayout {

	CoinzView coinzView;
	private View endTurn;
	private View chat;
	private View newChatMessages;
	private View menu;

	public GameMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coinzView = (CoinzView) findViewById(R.id.menu_coinz_icon);
		endTurn = findViewById(R.id.endTurn);
		chat = findViewById(R.id.openChat);
		newChatMessages = findViewById(R.id.layout_chat_notification_button);
		menu = findViewById(R.id.openMenu);
	}

	public void enableChat(boolean enabled) {
		chat.setEnabled(enabled);
		newChatMessages.setEnabled(enabled);
	}

	public void enableEndTurn(boolean enabled) {
		endTurn.setEnabled(enabled);
	}

	public void enableMenu(boolean enabled) {
		menu.setEnabled(enabled);
	}

	/**
	 * With unread messages the new-messages button takes the chat button's place.
	 */
	public void setChat(int newMessages) {
		newChatMessages.setVisibility(newMessages > 0 ? VISIBLE : GONE);
		chat.setVisibility(newMessages > 0 ? GONE : VISIBLE);
	}

	public void showCoinzView(GameActivity activity, User user) {
		coinzView.setCoinzText(user.getCoinz());
		coinzView.setVisibility(VISIBLE);
	}

	public void turnEnded() {
		endTurn.setVisibility(GONE);
	}

	public void gameFinished() {
		turnEnded();
	}

	public void updateAnswer(Game game, QuestionAnswer answer, User user) {
		updateGame(game, answer, user);
	}

	/**
	 * End turn shows while the game runs and the turn is the player's; a right answer keeps the
	 * turn.
	 */
	public void updateGame(Game game, QuestionAnswer answer, User user) {
		boolean myTurn = game.myTurn || (answer != null && answer.correct);
		endTurn.setVisibility(myTurn && game.status == GameState.S ? VISIBLE : GONE);
		coinzView.setCoinzText(user.getCoinz());
	}
}
