/*
 * Shows the user's Tango friends in a list and turns a tap on one of them into a game invitation.
 * On resume it checks that Tango is available: the first time it is missing the user is sent to
 * install it, and the next time the screen finishes. Otherwise cached friends are loaded into the
 * adapter while a spinner shows. A tapped friend without the game gets a Tango invite and becomes
 * a TangoOpponent; a friend with the game is looked up on the server by Tango id. The invitation
 * then goes to the question-pack chooser and on to the board chooser.
 */
package com.fenlevex.android.tango;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.newgame.ChooseBoardActivity_;
import com.fenlevex.android.activity.newgame.ChooseQuestionPackActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.invitation.InvitationOpponent;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.AvailableSocialNetworks;
import com.fenlevex.android.social.FriendsAdapter;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Friends;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class TangoInviteActivity extends FenlevexActivity {

  @SystemService LayoutInflater inflater;

  @ViewById LinearLayout container;
  @ViewById TextView headerText;
  @ViewById StandardDialogHandler dialogHandler;
  @ViewById BasicMenu menu;
  @ViewById TextView statusText;

  @Bean UserDatabase userDatabase;
  @Bean TangoHelper tangoHelper;
  @Bean FriendsAdapter friendsAdapter;

  @ViewById ListView friendsList;
  /**
   * Kept across activity recreation so that the invitation built before launching the pack chooser
   * is still present when its result comes back.
   */
  @InstanceState PendingInvitation invitation;
  /**
   * Records that the install redirect already happened, so coming back without Tango closes the
   * screen instead of redirecting again.
   */
  private boolean resumedOnce;

  @AfterViews
  protected void setupMenu() {
    String headerText = getResources().getString(2131231087);
    menu.onStart(this, headerText, userDatabase.getUser());
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // The menu is stopped in onStop, so it is started again here with the current user when the
    // activity returns to the foreground.
    setupMenu();
  }

  @Override
  protected void onStop() {
    super.onStop();
    menu.onStop();
  }

  private void startInvitation(InvitationOpponent opponent) {
    // Each chosen friend gets a fresh invitation that replaces any earlier one. Its origin and the
    // Tango account id are fixed here, before the pack chooser sees it.
    invitation = new PendingInvitation();
    invitation.setDetails(opponent, Origin.TANGO, tangoHelper.getAccountId());
    ChooseQuestionPackActivity_.intent(this)
      .invitation(invitation)
      .startForResult(1004);
  }

  @Override
  protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d("TangoConnector", "onActivityResult" + requestCode);
    switch (requestCode) {
    case 1004:
      // Result code 4 continues with the board selection
      if (resultCode == 4) {
        // Results for request 1002 reach only the default branch, which just logs. The chooser hands
        // back the invitation with the chosen pack set.
        invitation = (PendingInvitation) data.getSerializableExtra("invitation");
        ChooseBoardActivity_.intent(this).invitation(invitation).startForResult(1002);
        break;
      }
      // Any other result code, such as RESULT_CANCELED, leaves this screen open on the friend list
      // so another friend can be picked. RESULT_OK is passed on to whoever started this screen.
      if (resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK);
        finish();
      }
      break;
      default:
        Log.d("TangoConnector", "authorizeCallback");
        break;
    }
  }

  @AfterViews
  protected void setupList() {
    friendsList.setAdapter(friendsAdapter);
    // The spinner stays up until friends arrive through showFriends or the cached-friends callback
    // hides it.
    dialogHandler.showSpinner("");
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!tangoHelper.isTangoAvailable()) {
      if (resumedOnce) {
        finish();
      } else {
        resumedOnce = true;
        tangoHelper.redirectToInstall();
      }
    } else {
      // A failure to load friends shows its details and closes the screen, since there is nothing
      // to choose from.
      SocialClosure<Friends> cachedFriendsClosure = new SocialClosure<Friends>() {

        @Override
        public void onSuccess(Friends friends) {
          TangoInviteActivity.this.showFriends(friends);
          dialogHandler.hideSpinner();
        }

        @Override
        public void onError(SocialError error, String details) {
          Toast.makeText(TangoInviteActivity.this.getApplicationContext(), details, Toast.LENGTH_LONG).show();
          finish();
        }
      };

      tangoHelper.fetchCachedFriends(cachedFriendsClosure);
    }

  }

  @UiThread
  public void inviteFriend(final Friend friend) {
    // The spinner shown by onFriendClicked stays visible until this callback hides it, whichever
    // way the send ends.
    tangoHelper.sendInvites(Collections.singletonList(friend.getId()), app.getInviteText(), new SocialClosure<Void>() {
      @Override
      public void onSuccess(Void success) {
        dialogHandler.hideSpinner();
        TangoOpponent tangoOpponent = new TangoOpponent(friend.getId(), friend.getDisplayName());
        startInvitation(tangoOpponent);
      }

      @Override
      public void onError(SocialError error, String details) {
        // A rate-limited send shows no message, while other errors show their details. In either
        // case no invitation is started.
        if (error != SocialError.RATE_LIMITED) {
          Toast.makeText(getApplicationContext(), details, Toast.LENGTH_LONG).show();
        }
        dialogHandler.hideSpinner();
      }
    });
  }

  @UiThread
  void showFriends(Friends friends) {
    friendsAdapter.setFriends(friends);
    dialogHandler.hideSpinner();
  }

  @ItemClick
  void onFriendClicked(final Friend friend) {
    // Taps on friends from any other network are ignored.
    if (friend.getNetwork() == AvailableSocialNetworks.TANGO) {
      dialogHandler.showSpinner("");
      if (!friend.gotGame()) {
        inviteFriend(friend);
      } else {
        // The server is searched with the friend's Tango id behind the "tangoid:" prefix, for
        // example "tangoid:" + "abc" gives "tangoid:abc".
        serverConnection.searchUsers("tangoid:" + friend.getId(), new ResponseListener<List<Opponent>>() {

          @Override
          public void onSuccess(List<Opponent> opponents) {
            if (opponents.isEmpty()) {
              String message =
                  getString(2131230891, getString(2131230872), getString(2131230872));
              dialogHandler.showOKDialog(getString(2131230892), message,
                  null);
            } else {
              analytics.trackTangoFriendSelected();
              // Only the first match is used. It is given the friend's Tango id as socialId before
              // the invitation is built from it.
              Opponent opponent = opponents.get(0);
              opponent.socialId = friend.getId();
              startInvitation(opponent);
              dialogHandler.hideSpinner();
            }
          }

          @Override
          public void onFailed(FenlevexErrorCode code, String errorId, String text, Map extra) {
            dialogHandler.hideSpinner();
            Utils.showNetworkError(TangoInviteActivity.this);
          }

        });
      }
    }
  }

  @Override
  @UiThread
  public void onNetworkFailure() {
    // Shows the network error and clears any spinner left up by a pending request.
    Utils.showNetworkError(this);
    dialogHandler.hideSpinner();
  }

  @Click
  void onBackClicked() {
    onBackPressed();
  }
}
