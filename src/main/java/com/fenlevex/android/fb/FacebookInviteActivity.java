/*
 * Lists the user's Facebook friends and turns a chosen friend into a game invitation. When the
 * views are ready, loadFriends fetches friends and showFriends renders them as tappable rows. A
 * tap searches the server for "fbid:" plus that friend's Facebook id, and the first match becomes
 * the opponent of a PendingInvitation. Its id comes from the GraphUser that fetchMe returns. The
 * pendingInvitation field is shared between those callbacks and handleOnActivityResult, which
 * forwards it from the question pack chooser to the board chooser or finishes with RESULT_OK.
 * onPickFriendClick is a second path, which builds a FacebookOpponent from the ids a Facebook
 * request returns.
 */
package com.fenlevex.android.fb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.newgame.ChooseBoardActivity_;
import com.fenlevex.android.activity.newgame.ChooseQuestionPackActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.view.GameListItem;
import com.fenlevex.android.view.GameListItem_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FacebookInviteActivity
    extends FenlevexActivity
{

    @ViewById
    TextView titleView;

    @ViewById
    TextView subtitleView;

    @ViewById
    TextView hintView;

    @ViewById
    LinearLayout friendList;

    @ViewById
    BasicMenu menu;

    @Bean
    UserDatabase userDatabase;

    @Bean
    FacebookHelper facebookHelper;

    @ViewById
    StandardDialogHandler dialogHandler;

    @ViewById
    View listContainer;

    /**
     * Saved and restored across activity recreation under the "invitation" key, so it survives
     * while a chooser activity is in front.
     */
    @InstanceState
    PendingInvitation pendingInvitation;

    /**
     * Runs once the views are bound and again from onRestart, paired with menu.onStop in onStop,
     * so the menu restarts each time the activity comes back.
     */
    @AfterViews
    protected void setupMenu() {
        String menuTitle = getResources().getString(R.string.NewMatchTitle);
        menu.onStart(this, menuTitle, userDatabase.getUser());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setupMenu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        menu.onStop();
    }

    /**
     * Each of the three strings takes the app name as its single format argument.
     */
    @AfterViews
    public void setupLabels() {
        String title = getString(R.string.FriendListIntro, getString(R.string.AppName));
        titleView.setText(title);
        String subtitle = getString(R.string.FriendListIntro2, getString(R.string.AppName));
        subtitleView.setText(subtitle);
        String hint = getString(R.string.FriendListInviteHint, getString(R.string.AppName));
        hintView.setText(hint);

    }

    /**
     * Two steps: fetchMe first loads a GraphUser, and only then is the invitation built and the
     * question pack chooser started with request code 1004, which handleOnActivityResult matches.
     */
    private void inviteOpponent(final Opponent opponent) {
        facebookHelper.fetchMe(new FacebookClosure()
        {
            @Override
            public void onSuccess(Object result) {
                inviteUser((GraphUser) result);
            }

            public void inviteUser(GraphUser user) {
                String id = user.getId();
                sendInvitation(id);
            }

            public void sendInvitation(String id) {
                pendingInvitation = new PendingInvitation();
                pendingInvitation.setDetails(opponent, Origin.FACEBOOK, id);
                ChooseQuestionPackActivity_.intent(FacebookInviteActivity.this)
                    .invitation(pendingInvitation).startForResult(1004);
            }

            @Override
            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                // On failure the invitation still goes ahead, with an empty id instead of the
                // fetched user's id, so the flow is not blocked.
                sendInvitation("");
            }
        });
    }

    /**
     * Only request code 1004 is acted on. Result code 4 starts the board chooser with 1002,
     * RESULT_OK closes this screen, and any other result does nothing. Every other request code,
     * 1002 included, is only logged.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FacebookConnector", "onActivityResult" + requestCode);
        switch (requestCode) {
            case 1004:
                // result code 4 continues the invitation with choosing a board
                if (resultCode == 4) {

                    // the chooser hands back the invitation with the chosen pack set
                    pendingInvitation = (PendingInvitation) data.getSerializableExtra("invitation");
                    ChooseBoardActivity_.intent(this).invitation(pendingInvitation)
                        .startForResult(1002);

                } else if (resultCode == Activity.RESULT_OK) {

                    // Passes the success on to whichever activity started this one.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                return;
            default:
                Log.d("FacebookConnector", "authorizeCallback");
                return;
        }
    }

    /**
     * The spinner is shown before the asynchronous fetch. The success path hides it after the rows
     * are built, and the failure path closes the activity.
     */
    @AfterViews
    protected void loadFriends() {
        dialogHandler.showSpinner("");
        facebookHelper.fetchFriends(new FacebookClosure()
        {
            @Override
            public void onSuccess(Object result) {
                handleFriends((List<GraphUser>) result);
            }

            public void handleFriends(List<GraphUser> friendList) {
                showFriends(friendList);
                dialogHandler.hideSpinner();
            }

            @Override
            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                finish();
                dialogHandler.hideSpinner();
            }
        });
    }

    /**
     * The post's title, image URI and description come from string resources, with the current
     * user's name formatted into the description. The outcome is ignored through noOpClosure.
     */
    @Click
    @UiThread
    public void inviteFacebookFriends() {
        facebookHelper.postToWall(
            getString(R.string.FriendListFBInviteDefaultTitle),
            Uri.parse(getString(R.string.FacebookPostImage)),
            getString(R.string.FriendListFBInviteDefaultDescription, userDatabase
                .getUser().name), FacebookHelper.noOpClosure);

    }

    /**
     * Sorts the caller's list in place by display name using String.compareTo, which is
     * case-sensitive, so "Zoe" sorts before "adam".
     */
    @UiThread
    void showFriends(List<GraphUser> friends) {

        Collections.sort(friends, new Comparator<GraphUser>()
        {
            @Override
            public int compare(GraphUser left, GraphUser right) {
                return left.getName().compareTo(right.getName());
            }
        });

        listContainer.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        friendList.setVisibility(View.VISIBLE);

        // Clears the rows from any earlier call so that repeated loads do not duplicate entries.
        friendList.removeViews(0, friendList.getChildCount());
        dialogHandler.showSpinner(getString(R.string.Loading));
        int i = 0;
        for (final GraphUser user : friends) {
            // Each row is bound to one GraphUser, and its click handler captures that user so the
            // lookup uses that user's Facebook id.
            final GameListItem item = GameListItem_.build(this, null);
            item.bind(user);
            item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    String id = user.getId();
                    fetchOpponentByFbid(id);
                }
            });
            friendList.addView(item);
            // at most 101 friends are listed
            if (++i > 100) {
                break;
            }
        }
        // With no friends, the hint and the list are hidden again, but listContainer stays
        // visible.
        if (friends.isEmpty()) {
            hintView.setVisibility(View.GONE);
            friendList.setVisibility(View.GONE);
        }
        // Fonts are applied after all rows are added so that every new row gets them.
        Utils.applyFonts(friendList, app.getBoldTypeface(), app.getRegularTypeface());
        dialogHandler.hideSpinner();
    }

    /**
     * Builds the search query by prefixing the Facebook id, so id "123" becomes "fbid:123". Only a
     * non-null id is searched.
     */
    private void fetchOpponentByFbid(String id) {
        dialogHandler.showSpinner("");
        if (id != null) {
            serverConnection.searchUsers("fbid:" + id, new ResponseListener<List<Opponent>>()
            {
                @Override
                public void onSuccess(List<Opponent> opponents) {
                    handleLookupResult(opponents);
                }

                public void handleLookupResult(List<Opponent> opponents) {
                    dialogHandler.hideSpinner();
                    // No account matches that Facebook id, so an error dialog is shown, with the
                    // app name filling both format arguments.
                    if (opponents.isEmpty()) {
                        String msg = getString(
                            R.string.ErrorFetchFriendToInviteMessage,
                            getString(R.string.AppName), getString(R.string.AppName)
                        );
                        dialogHandler.showOKDialog(
                            getString(R.string.ErrorFetchFriendToInviteTitle),
                            msg, null
                        );
                    } else {
                        analytics.trackFacebookFriendSelected();
                        // Only the first match is used, even when the search returns several.
                        Opponent opponent = opponents.get(0);
                        inviteOpponent(opponent);
                    }
                }

                @Override
                public void onFailed(ServerConnection.FenlevexErrorCode error,
                                     String error_type, String reason,
                                     Map extra) {
                    // The spinner is hidden before the network error is shown, so the two do not
                    // overlap.
                    dialogHandler.hideSpinner();
                    Utils.showNetworkError(FacebookInviteActivity.this);

                }
            });
        }
    }

    /**
     * Also reached from the parent's network error handling; FacebookInviteActivity_ routes the
     * call onto the main thread.
     */
    @Override
    @UiThread
    public void onNetworkFailure() {
        Utils.showNetworkError(this);
        dialogHandler.hideSpinner();
    }

    @Click
    void onBackClick() {
        onBackPressed();
    }

    /**
     * The request's result is a map entry: its key becomes the invitation's id and its value
     * becomes the friend ids of a FacebookOpponent. The name is the NameUnknown placeholder.
     * onFailure is empty, so a failed or cancelled request leaves the screen unchanged.
     */
    @Click
    public void onPickFriendClick() {
        facebookHelper.sendRequest(getString(R.string.FriendListFBInviteDefaultTitle),
            getString(R.string.FriendListFBInviteDefaultDescription, userDatabase.getUser().name),
            new FacebookClosure()
            {
                @Override
                public void onSuccess(Object result) {
                    handleFriendPick((Map.Entry<String, List<String>>) result);
                }

                public void handleFriendPick(Map.Entry<String, List<String>> keyAndFriends) {
                    pendingInvitation = new PendingInvitation();
                    String name = getString(R.string.NameUnknown);
                    FacebookOpponent opponent = new FacebookOpponent(keyAndFriends.getValue(), name);
                    pendingInvitation.setDetails(opponent, Origin.FACEBOOK, keyAndFriends.getKey());
                    ChooseQuestionPackActivity_.intent(FacebookInviteActivity.this)
                        .invitation(pendingInvitation).startForResult(1004);
                }

                @Override
                public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                }
            });

    }

}
