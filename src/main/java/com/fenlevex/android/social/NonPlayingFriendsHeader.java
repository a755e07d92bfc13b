/*
 * Header row view for friends without the game, titled with the friends_without_game string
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
public class NonPlayingFriendsHeader extends LinearLayout {
    /**
     * Set by the generated subclass from the view with id label_title; it stays null until then.
     */
    @ViewById
    TextView titleView;

    /**
     * Only passes the context on; the layout is inflated by the generated subclass, so building
     * this class directly leaves titleView null and setupTitle unusable.
     */
    public NonPlayingFriendsHeader(Context context) {
        super(context);
    }

    /**
     * Runs after titleView is bound. The fenlevex string is passed as the format argument of
     * friends_without_game.
     */
    @AfterViews
    void setupTitle() {
        Context context = getContext();
        String redText = context.getString(R.string.fenlevex);
        String text = context.getString(R.string.friends_without_game, redText);

        titleView.setText(text);
    }
}
