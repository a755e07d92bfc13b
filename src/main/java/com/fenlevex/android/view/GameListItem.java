/*
 * A list row that shows one of several records: a game overview, a sent invitation, a favourite
 * opponent, an opponent, a social user or a friend. Child views, colours, the app and the user
 * database are supplied through the annotated fields before init applies fonts. Each setter fills
 * the portrait, title, info and time views. For a game not in state S, a long click swaps the time
 * for a remove button, whose click deletes that game's overview.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.game.GameOverview.GameState;
import com.fenlevex.android.domain.model.messages.SentInvitation;
import com.fenlevex.android.domain.model.user.FavoriteOpponent;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.social.dto.Friend;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup
public class GameListItem extends FrameLayout {

	@ViewById
	View viewContainer;
	@ViewById
	TextView title;
	@ColorRes
	int grayedColor;
	@ColorRes
	int whiteColor;
	@ViewById
	TextView info;
	@ViewById
	Portrait image;
	@ViewById
	View forwardArrow;
	@ViewById
	TextView time;
	@App
	Fenlevex app;
	@ViewById
	View removeButton;
	@ViewById
	TextView chatNotification;
	@Bean
	UserDatabase userDatabase;
	/**
	 * Set only by setGame; performLongClick and removeGame read it.
	 */
	private GameOverview game;
	/**
	 * Set only by bind(Friend) and returned by getFriend; the other setters leave it unchanged.
	 */
	private Friend friend;

	public GameListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs after the child views are bound, so fonts reach every text view.
	 */
	@AfterViews
	void init() {
		Utils.applyFonts(this, app.getRegularTypeface(), app.getBoldTypeface());
	}

	public void setTime(String time) {
		this.time.setText(time);
	}

	public void setChatNotification(String notificationText) {
		chatNotification.setVisibility(VISIBLE);
		this.chatNotification.setText(notificationText);
	}

	@Click
	void removeGame() {
		userDatabase.removeGameOverview(game.id);
	}

	/**
	 * Consumes the long click only for a bound game whose state is not S, hiding the time and
	 * showing the remove button; otherwise it returns false.
	 */
	@Override
	public boolean performLongClick() {
		boolean handled = false;
		if (game != null && GameState.S != game.state) {
			time.setVisibility(GONE);
			removeButton.setVisibility(VISIBLE);
			handled = true;
		}
		return handled;
	}

	/**
	 * Greys the row and whites the text. The time comes from getTimeFromSeconds applied to the
	 * invitation's game id.
	 */
	public void setInvitation(SentInvitation invitation) {
		final int backColor = grayedColor;
		viewContainer.setBackgroundColor(backColor);
		image.setImage(Utils.getPortraitUrl(invitation.opponent.pic, image));
		Context context = getContext();
		time.setTextColor(whiteColor);
		title.setTextColor(whiteColor);
		info.setTextColor(whiteColor);
		time.setText(getTimeFromSeconds(invitation.gameId));
		title.setText(context.getString(2131231454, invitation.opponent.name));
		info.setText(context.getString(2131231455, invitation.opponent.name));
	}

	/**
	 * The time shows how long ago the game's ts was. The title and info depend on the state; a
	 * state without a case here leaves them unchanged.
	 */
	public void setGame(GameOverview game) {
		this.game = game;
		image.setImage(Utils.getPortraitUrl(game.opponent.pic, image));
		time.setText(getTimeFromMilliseconds(System.currentTimeMillis() - game.ts));
		Context context = getContext();

		// handle the game state
		switch (game.state) {
			case S:
				title.setText(context.getString(2131231195, game.opponent.name));
				// The info depends on whose turn it is and on lastCorrects: 1, any other count
				// from 0 up, or a negative value, which hides the info view.
				if (game.isPlayer) {
					if (game.lastCorrects == 1) {
						info.setText(context.getString(2131231171,
						                game.opponent.name));
					}
					else
						if (game.lastCorrects >= 0) {
							info.setText(context.getString(2131231172,
							                String.valueOf(game.opponent.name),
							                String.valueOf(game.lastCorrects)));
						}
						else {
							info.setVisibility(View.GONE);
						}
				}
				else {
					if (game.lastCorrects == 1) {
						info.setText(context.getString(2131231462));
					}
					else
						if (game.lastCorrects >= 0) {
							info.setText(context.getString(2131231463,
							                String.valueOf(game.lastCorrects)));
						}
						else {
							info.setVisibility(View.GONE);
						}
				}
				break;
			case P_WIN:
				title.setText(context.getString(2131231476, game.opponent.name));
				info.setText(context.getString(2131231477,
				                game.opponent.name,
				                String.valueOf(game.pScr),
				                String.valueOf(game.oScr)));
				break;
			case O_WIN:
				title.setText(context.getString(2131231468,
				                game.opponent.name));
				info.setText(context.getString(2131231469,
				                game.opponent.name,
				                String.valueOf(game.pScr),
				                String.valueOf(game.oScr)));
				break;
			// Opponent resigned or timed out share the P_WIN title with a different info line;
			// P_RES and P_TO mirror this with the O_WIN title.
			case O_RES:
			case O_TO:
				title.setText(context.getString(2131231476, game.opponent.name));
				info.setText(context.getString(2131230838, game.opponent.name));
				break;
			case P_RES:
			case P_TO:
				title.setText(context.getString(2131231468,
				                game.opponent.name));
				info.setText(context.getString(2131231475));
				break;
			case DRAW:
				title.setText(context.getString(2131231007, game.opponent.name));
				info.setText(context.getString(2131231373));
				break;
		}

		// Only games past state S become long-clickable, matching the check in performLongClick.
		if (game != null && GameState.S != game.state) {
			setLongClickable(true);
		}
	}

	private String getTimeFromMilliseconds(long timeInMilliseconds) {
		return getTimeFromSeconds(timeInMilliseconds / 1000);
	}

	/**
	 * Picks the largest unit using truncating division. For example, 200000 seconds gives 55
	 * hours, because 2 days is under 3, and 300000 seconds gives 3 days.
	 */
	private String getTimeFromSeconds(long timeInSeconds) {
		final long minutes = timeInSeconds / 60;
		final long hours = minutes / 60;
		final long days = hours / 24;

		// A negative time is shown as 0 with the seconds string.
		if (timeInSeconds < 0) {
			return getContext().getString(2131231152, String.valueOf(0));
		}
		else
			if (days >= 3) {
				return getContext().getString(2131231146, String.valueOf(days));
			}
			else
				if (hours > 0) {
					return getContext().getString(2131231148, String.valueOf(hours));
				}
				else
					if (minutes > 0) {
						return getContext()
						                .getString(2131231150, String.valueOf(minutes));
					}
					else {
						return getContext().getString(2131231152,
						                String.valueOf(timeInSeconds));
					}
	}

	public void setFavorite(FavoriteOpponent favorite) {
		info.setVisibility(View.GONE);
		image.setImage(Utils.getPortraitUrl(favorite.pic, image));
		title.setText(favorite.name);
		// A play count of 1 uses its own string; any other count is formatted into another.
		final String playTimes = favorite.playCount == 1 ? getContext().getString(2131231170)
		                : getContext().getString(2131230839,
		                                String.valueOf(favorite.playCount));
		time.setText(playTimes);
	}

	public void setOpponent(Opponent opponent) {
		info.setVisibility(View.GONE);
		time.setVisibility(View.INVISIBLE);
		image.setImage(Utils.getPortraitUrl(opponent.pic, image));
		forwardArrow.setVisibility(View.VISIBLE);
		title.setText(opponent.name);
	}

	public void bind(GraphUser opt) {
		info.setVisibility(View.GONE);
		time.setVisibility(View.INVISIBLE);
		// The URL is built from the user id and the portrait's current size, which is 0 until the
		// portrait has been laid out.
		final String pic = Utils.buildImageUrl(null, opt.getId(), image.getWidth(),
		                image.getHeight());
		image.setImage(pic);
		title.setText(opt.getName());
	}
	
	public void bind(Friend friend) {
		this.friend = friend;
		info.setVisibility(View.GONE);
		time.setVisibility(View.INVISIBLE);
		final String pic = friend.getImageUrl();
		image.setImage(pic);
		title.setText(friend.getDisplayName());
	}

	public Friend getFriend() {
		return friend;
	}
}
