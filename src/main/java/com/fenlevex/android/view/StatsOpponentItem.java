/*
 * Statistics row for one opponent, with setters that write straight into its child text and image
 * views. The views, the gray and white colors and the UserDatabase bean are injected by the
 * generated StatsOpponentItem_ subclass: the colors and the bean at construction, the views after
 * inflation. Every setter dereferences an injected view, so calling one before inflation has
 * finished throws a NullPointerException.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.domain.UserDatabase;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class StatsOpponentItem extends RelativeLayout {

    @ViewById
    TextView opponentName;

    @ViewById
    ImageView image;

    @ViewById
    TextView won;

    @ViewById
    TextView draw;

    @ViewById
    TextView lost;

    @ViewById
    TextView matches;

    /**
     * Filled from R.color.gray at construction.
     */
    @ColorRes
    int grayedColor;

    /**
     * Filled from R.color.light_color at construction.
     */
    @ColorRes
    int whiteColor;

    @Bean
    UserDatabase userDatabase;

    public StatsOpponentItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter replaces the displayed text as given; no formatting is applied here.
     */
    public void setWon(final String won) {
        this.won.setText(won);
    }

    public void setDraw(final String draw) {
        this.draw.setText(draw);
    }

    public void setLost(final String lost) {
        this.lost.setText(lost);
    }

    public void setMatches(final String matches) {
        this.matches.setText(matches);
    }

    public void setOpponentName(final String opponentName) {
        this.opponentName.setText(opponentName);
    }

    public void setImage(final Drawable image) {
        this.image.setImageDrawable(image);
    }

}
