package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.analytics.FenlevexAnalytics_;

/**
 * Generated subclass. Each board view gets its own builder through getInstance_; the colours and
 * beans are set before init loads the cell bitmaps.
 */
public final class BoardBitmapBuilder_ extends BoardBitmapBuilder {

    private Context context_;

    private BoardBitmapBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static BoardBitmapBuilder_ getInstance_(Context context) {
        return new BoardBitmapBuilder_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        colorTankMe = resources_.getColor(R.color.color_tank_me);
        colorTankOpponent = resources_.getColor(R.color.color_tank_opponent);
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(context_);
        init();
    }
}
