package com.fenlevex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.User;

/**
 * The bar at the top of most screens: back button, title, a spinner while the screen loads, the
 * news, settings and statistics buttons of the games list, and the player's coinz, which open the
 * coin shop. The back button has the id "back", so a screen's click handler for back gets it;
 * without one it calls the activity's onBackPressed.
 */
public class BasicMenu extends LinearLayout implements ModelListener {

    private final Button back;
    private final FrameLayout titleContainer;
    private final ProgressBar spinner;
    private final Button appboyIcon;
    private final Button settingsIcon;
    private final Button statsIcon;
    private final Button coinz;
    private User user;

    public BasicMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        back = addButton("<", VISIBLE);
        back.setId(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });

        titleContainer = new FrameLayout(context);
        addView(titleContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setTitle(new TextView(context));

        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        spinner.setVisibility(GONE);
        addView(spinner);

        appboyIcon = addButton("News", GONE);
        settingsIcon = addButton("Settings", GONE);
        statsIcon = addButton("Stats", GONE);
        settingsIcon.setId(R.id.settingsIcon);
        statsIcon.setId(R.id.statsIcon);
        coinz = addButton("", VISIBLE);
        coinz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyCoinsDialog();
            }
        });
        coinz.setId(R.id.menu_coinz_icon);
    }

    private Button addButton(String text, int visibility) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setVisibility(visibility);
        // As wide as its text (the game menu's MenuButton style), so that the title keeps room.
        float density = getResources().getDisplayMetrics().density;
        button.setMinWidth((int) (48 * density));
        button.setMinimumWidth((int) (48 * density));
        button.setPadding((int) (8 * density), button.getPaddingTop(), (int) (8 * density), button.getPaddingBottom());
        addView(button);
        return button;
    }

    /**
     * Shows the title and follows the player's coinz until onStop.
     */
    public void onStart(FenlevexActivity activity, String title, User user) {
        setTitle(title);
        this.user = user;
        user.addListener(this);
        showCoinz();
    }

    public void onStop() {
        if (user != null) {
            user.removeListener(this);
        }
    }

    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        post(new Runnable() {
            @Override
            public void run() {
                showCoinz();
            }
        });
    }

    private void showCoinz() {
        coinz.setText(String.valueOf(user.getCoinz()));
    }

    public void setTitle(String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        setTitle(titleView);
    }

    /**
     * Replaces the title with the view.
     */
    public void setTitle(View title) {
        titleContainer.removeAllViews();
        if (title.getParent() != null) {
            ((ViewGroup) title.getParent()).removeView(title);
        }
        titleContainer.addView(title);
    }

    public void showSpinner(boolean show) {
        spinner.setVisibility(show ? VISIBLE : GONE);
    }

    public void hideBackButton() {
        back.setVisibility(GONE);
    }

    public void hideAllCoinzStuff() {
        coinz.setVisibility(GONE);
    }

    /**
     * The coinz stay shown but no longer open the shop.
     */
    public void disableBuyCoinz() {
        coinz.setEnabled(false);
    }

    public void showBuyCoinsDialog() {
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.fenlevex.android.activity.dialog.BuyCoinzActivity_");
        getContext().startActivity(intent);
    }

    public void showAppboyIcon(OnClickListener listener) {
        appboyIcon.setOnClickListener(listener);
        appboyIcon.setVisibility(VISIBLE);
    }

    /**
     * Shows the number of unread news on the news button.
     */
    public void setUnreadAppboyMessages(int count) {
        appboyIcon.setText(count > 0 ? "News (" + count + ")" : "News");
    }

    public void showSettingsIcon(OnClickListener listener) {
        settingsIcon.setOnClickListener(listener);
        settingsIcon.setVisibility(VISIBLE);
    }

    public void showStatsIcon(OnClickListener listener) {
        statsIcon.setOnClickListener(listener);
        statsIcon.setVisibility(VISIBLE);
    }
}
