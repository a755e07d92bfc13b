package com.fenlevex.android.activity.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlevex.android.domain.model.user.User;

/**
 * The games list's title in the top bar: the name of the signed-in player.
 */
public class GamesListTitle extends TextView {

    public GamesListTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(User user, Context context) {
        setText(user.name);
    }
}
