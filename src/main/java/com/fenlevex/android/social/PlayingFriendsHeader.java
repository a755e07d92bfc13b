/*
 * Header row view for friends who have the game, titled with the friends_with_game string
 * formatted with the fenlevex string.
 */
package com.fenlevex.android.social;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class PlayingFriendsHeader extends LinearLayout {
    /**
     * Set by the generated subclass from the view with id label_title; it stays null until then.
     */
    @ViewById
    TextView titleView;

    /**
     * Only passes the context on; the layout is inflated by the generated subclass, so building
     * this class directly leaves titleView null.
     */
    public PlayingFriendsHeader(Context context) {
        super(context);
    }

    /**
     * Runs after titleView is bound. The fenlevex string is the format argument of
     * friends_with_game.
     */
    @AfterViews
    void setupTitle() {
        Context context = getContext();
        String redText = context.getString(R.string.fenlevex);
        String text = context.getString(R.string.friends_with_game, redText);

        titleView.setText(text);
    }
}
