package com.fenlevex.android.activity.dialog;

import android.app.NotificationManager;
import android.content.Intent;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.server.ImageDownloadService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * Dialog-style screen for one received invitation; it answers with the invitation id and closes,
 * or closes at once when the id matches no stored invitation.
 */
@EActivity
public class ReceivedInvitationActivity extends FenlevexActivity {

	public ReceivedInvitationActivity() {

	}

	@ViewById
	View backButton;

	@ViewById
	BasicMenu menu;

	@ViewById
	Button accept;

	@ViewById
	Button decline;

	@ViewById
	ImageView boardPic;

	@ViewById
	LinearLayout gameBoardContainer;

	@ViewById
	TextView gameBoardName;

	@ViewById
	TextView questionPackName;

	@ViewById
	TextView questionPackDesc;

	@ViewById
	LinearLayout questionPackContainer;

	@ViewById
	TextView userName;

	@ViewById
	TextView gameDescription;

	@ViewById
	ImageView questionPackPic;

	@ViewById
	ImageView userPic;

	@Bean
	ImageDownloadService imageCache;

	@SystemService
	NotificationManager notificationManager;

	@Bean
	UserDatabase userDatabase;

	@Click
	public void accepted() {
		analytics.trackInvitationAccepted();
		// Result code 101 means accepted and 100 means declined; the caller tells them apart only
		// by this code.
		respondToInvitation(101);
	}

	@Click
	public void declinedInvitation() {
		analytics.trackInvitationDeclined();
		respondToInvitation(100);
	}

	/**
	 * Clearing the invitation before finishing makes a second tap a no-op, so only one result is
	 * ever set.
	 */
	private void respondToInvitation(int resultCode) {
		if (invitation != null) {
			Intent intent = new Intent();
			intent.putExtra("INVITATION_REQUEST_ID", invitation.id);
			setResult(resultCode, intent);
			// The notification id is the opponent name's hash, so this cancels only a notification
			// posted under that same id.
			notificationManager.cancel(invitation.opponent.name.hashCode());
			invitation = null;
			finish();
		}
	}

	/**
	 * Request code 13678 identifies this dialog's result in the caller. Single-top and
	 * reorder-to-front reuse an open instance rather than stacking a second one.
	 */
	public static void showDialog(FenlevexActivity activity, ReceivedInvitation invitation) {
		ReceivedInvitationActivity_.intent(activity).extrasInvitationId(invitation.id)
				.flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.startForResult(13678);
	}

	/**
	 * Runs once the views are bound; everything here assumes menu and buttons are non-null.
	 */
	@AfterViews
	void updateMenuTitle() {
		String username = userDatabase.getUser().name;
		menu.onStart(this, username, userDatabase.getUser());

		menu.disableBuyCoinz();

		backButton.setVisibility(View.GONE);

		adjustButtons();
		adjustImages();
	}

	/**
	 * Forces both images square. A zero width means the view has not been measured yet, so nothing
	 * is recorded. Once both are square, the larger side is applied to both, and only once.
	 */
	private void adjustImages() {
		boardPic.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = boardPic.getWidth();
				int height = boardPic.getHeight();
				if (width != height && width != 0) {
					boardPic.getLayoutParams().height = width;
				}

				if (width == height && width != 0) {
					boardWidth = width;
					if (qpWidth != 0 && !containersHaveBeenAdjusted) {
						setCorrectContainerSizes();
					}
				}
			}
		});

		questionPackPic.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = questionPackPic.getWidth();
				int height = questionPackPic.getHeight();
				if (width != height && width != 0) {
					questionPackPic.getLayoutParams().height = width;
				}

				if (width == height && width != 0) {
					qpWidth = width;
					if (boardWidth != 0 && !containersHaveBeenAdjusted) {
						setCorrectContainerSizes();
					}
				}
			}
		});
	}

	int acceptButtonWidth = 0;
	int declineButtonWidth = 0;
	int qpWidth = 0;
	int boardWidth = 0;
	boolean containersHaveBeenAdjusted = false;
	int boardFooterHeight = 0;
	int qpFooterHeight = 0;

	/**
	 * The flag is set first so the layout passes these changes trigger do not run this again.
	 * Example: qpWidth 240 and boardWidth 200 make both images 240 by 240.
	 */
	final void setCorrectContainerSizes() {
		containersHaveBeenAdjusted = true;
		int size;
		if (qpWidth > boardWidth) {
			size = qpWidth;
		} else {
			size = boardWidth;
		}

		boardPic.getLayoutParams().height = size;
		boardPic.getLayoutParams().width = size;
		questionPackPic.getLayoutParams().height = size;
		questionPackPic.getLayoutParams().width = size;

		adjustFooters((LinearLayout) findViewById(R.id.qp_icon_name_container),
				(TextView) findViewById(R.id.board_name));
	}

	// gives both footers the height of the taller one
	private void adjustFooters(final LinearLayout footerHolder1, final TextView footerHolder2) {
		// Each listener keeps recording its own footer height until both are positive. Then both
		// are set to the larger one, for example 48 and 60 both become 60, and later passes skip
		// the block.
		footerHolder1.requestLayout();
		footerHolder2.requestLayout();
		footerHolder1.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (qpFooterHeight <= 0 || boardFooterHeight <= 0) {
					qpFooterHeight = footerHolder1.getHeight();
					int biggestFooter;
					if (qpFooterHeight > 0 && boardFooterHeight > 0) {
						biggestFooter = qpFooterHeight > boardFooterHeight ? qpFooterHeight : boardFooterHeight;
						footerHolder1.getLayoutParams().height = biggestFooter;
						footerHolder2.getLayoutParams().height = biggestFooter;
						footerHolder1.requestLayout();
						footerHolder2.requestLayout();
					}
				}
			}
		});

		footerHolder2.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (qpFooterHeight <= 0 || boardFooterHeight <= 0) {
					boardFooterHeight = footerHolder2.getHeight();
					int biggestFooter;
					if (qpFooterHeight > 0 && boardFooterHeight > 0) {
						biggestFooter = qpFooterHeight > boardFooterHeight ? qpFooterHeight : boardFooterHeight;
						footerHolder1.getLayoutParams().height = biggestFooter;
						footerHolder2.getLayoutParams().height = biggestFooter;
						footerHolder1.requestLayout();
						footerHolder2.requestLayout();
					}
				}
			}
		});
	}

	/**
	 * Gives both buttons the width of the wider one. A zero width means not measured yet. Copying
	 * the new width into the field makes the next layout pass see equal widths and stop resizing.
	 */
	private void adjustButtons() {
		accept.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				acceptButtonWidth = accept.getWidth();
				if (declineButtonWidth != 0 && acceptButtonWidth != 0) {
					if (declineButtonWidth < acceptButtonWidth) {
						decline.setWidth(acceptButtonWidth);
						declineButtonWidth = acceptButtonWidth;
					} else if (declineButtonWidth > acceptButtonWidth) {
						accept.setWidth(declineButtonWidth);
						acceptButtonWidth = declineButtonWidth;
					}
				}
			}
		});

		decline.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				declineButtonWidth = decline.getWidth();
				if (declineButtonWidth != 0 && acceptButtonWidth != 0) {
					if (declineButtonWidth < acceptButtonWidth) {
						decline.setWidth(acceptButtonWidth);
						declineButtonWidth = acceptButtonWidth;
					} else if (declineButtonWidth > acceptButtonWidth) {
						accept.setWidth(declineButtonWidth);
						acceptButtonWidth = declineButtonWidth;
					}
				}
			}
		});
	}

	@Extra
	long extrasInvitationId;

	@InstanceState
	long instanceInvitationId;

	private ReceivedInvitation invitation;

	@Override
	protected void onResume() {
		super.onResume();

		// The launch extra wins over saved state; saved state covers a recreated activity whose
		// extra is missing or no longer matches.
		setInvitation(getInvitation(userDatabase, extrasInvitationId));
		// if extras are empty, we try instance state
		if (invitation == null) {
			setInvitation(getInvitation(userDatabase, instanceInvitationId));
		}

		// Neither id matches an invitation in the user's list, so there is nothing to show.
		if (invitation == null) {
			finish();
		} else {
			// update instance state so it is retained when the activity is recreated
			instanceInvitationId = invitation.id;
		}

	}

	/**
	 * A null argument only clears the field and leaves the views as they were.
	 */
	private void setInvitation(ReceivedInvitation invitation1) {
		invitation = invitation1;
		if (invitation != null) {

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			imageCache.loadImage(Utils.getPortraitUrl(invitation.opponent.pic, userPic), userPic);
			BasicGameMap basicGameMap = invitation.map;
			QuestionPack qp = invitation.questionPack;
			// Board and pack images are requested at 28% of screen width, for example 302 px on a
			// 1080 px wide screen.
			imageCache.loadImage(app.buildGameMapUrl(basicGameMap, (int) (0.28f * outMetrics.widthPixels)), boardPic);
			String questionPackPic1 = invitation.questionPack.getImageUrl();
			imageCache.loadImage(app.appendSessionParam(questionPackPic1, (int) (0.28f * outMetrics.widthPixels)), questionPackPic);

			String gameModeString = getString(invitation.selectionMode.labelResId);
			String activeString = getString(invitation.pending ? R.string.pending : R.string.active);
			userName.setText(getString(R.string.received_invitation_message, invitation.opponent.name));
			String gameDescString = getString(R.string.invitation_description_message, gameModeString,
					invitation.questionPackName, activeString);

			// The description string is parsed as HTML, so its markup is rendered, not shown as
			// text.
			gameDescription.setText(Html.fromHtml(gameDescString));
			questionPackName.setText(qp.getName());
			questionPackDesc.setText(qp.getShortDescription());
			gameBoardName.setText(basicGameMap.name);
			invitation = invitation1;

		}
	}

	/**
	 * Long.MIN_VALUE or a missing list gives null; otherwise the first invitation with that id is
	 * returned.
	 */
	public ReceivedInvitation getInvitation(UserDatabase userDatabase1, long invitationId) {
		List<ReceivedInvitation> invitations = userDatabase1.getUser().getReceivedInvitations();
		if (invitationId == Long.MIN_VALUE || invitations == null) {
			return null;
		} else {
			for (ReceivedInvitation invitation : invitations) {
				if (invitationId == invitation.id) {
					return invitation;
				}
			}
			return null;
		}
	}

}
