package com.fenlevex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.Utils;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.model.store.FenlevexStore;
import com.fenlevex.android.domain.model.user.UserNotifications;
import com.fenlevex.android.server.ConnectionListener;
import com.fenlevex.android.server.ServerConnection;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * Base of the app's screens. It holds the shared beans, receives the server's connection events
 * while it is in the foreground, and hands its lifecycle on to the hooks that helpers add.
 * Subclasses handle back and activity results in handleOnBackPressed and handleOnActivityResult.
 */
@EActivity
public abstract class FenlevexActivity extends FragmentActivity implements ConnectionListener {

    /**
     * Result code that asks the screen below to restart the app at the start screen. The result's
     * extras are passed on to the start screen.
     */
    private static final int RESULT_RESTART = 42999;

    @App
    public Fenlevex app;
    @Bean
    public ServerConnection serverConnection;
    @Bean
    public FenlevexStore store;
    @Bean
    public UserNotifications userNotifications;
    @Bean
    public FenlevexAnalytics analytics;

    private final List<ActivityHook> hooks = new ArrayList<ActivityHook>();
    private final List<BackButtonListener> backButtonListeners = new ArrayList<BackButtonListener>();

    public void addHook(ActivityHook hook) {
        hooks.add(hook);
    }

    public void addBackButtonListener(BackButtonListener listener) {
        backButtonListeners.add(listener);
    }

    public void removeBackButtonListener(BackButtonListener listener) {
        backButtonListeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityHook hook : hooks) {
            hook.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.onStart(this);
        for (ActivityHook hook : hooks) {
            hook.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front gets the connection events.
        serverConnection.addConnectionListener(this);
        analytics.onResume(this);
        for (ActivityHook hook : hooks) {
            hook.onResume();
        }
    }

    @Override
    protected void onPause() {
        serverConnection.removeConnectionListener(this);
        analytics.onPause(this);
        for (ActivityHook hook : hooks) {
            hook.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ActivityHook hook : hooks) {
            hook.onStop();
        }
        analytics.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (ActivityHook hook : hooks) {
            hook.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityHook hook : hooks) {
            hook.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityHook hook : hooks) {
            hook.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityHook hook : hooks) {
            hook.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_RESTART) {
            // Passed down until a screen that restarts the app gets it (the games list).
            setResult(RESULT_RESTART, data);
            finish();
        } else {
            handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Results of the activities this screen started. Does nothing by default.
     */
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back goes first to the back button listeners, the last added first, then to
     * handleOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        for (int i = backButtonListeners.size() - 1; i >= 0; i--) {
            if (backButtonListeners.get(i).onBackPressed()) {
                return;
            }
        }
        handleOnBackPressed();
    }

    protected void handleOnBackPressed() {
        forceBack();
    }

    /**
     * The plain Android back, which closes the screen.
     */
    protected void forceBack() {
        super.onBackPressed();
    }

    /**
     * Drops the views of this screen, so their bitmaps can be freed before the activity goes.
     */
    protected void clearContentView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null) {
            content.removeAllViews();
        }
    }

    @UiThread
    @Override
    public void onNetworkFailure() {
        Utils.showNetworkError(this);
    }

    @UiThread
    @Override
    public void onLoginRetryError() {
        restartAtStartScreen(1, null);
    }

    @UiThread
    @Override
    public void onObsoleteProtocol() {
        // The start screen asks the server again and shows the update dialog.
        restartAtStartScreen(0, null);
    }

    @UiThread
    @Override
    public void onMaintenanceMode(String maintenanceMessage) {
        restartAtStartScreen(2, maintenanceMessage);
    }

    /**
     * Closes this screen with the restart result. The games list restarts the start screen with
     * these extras (see GamesListActivity.onActivityResult and SplashActivity_'s extras).
     */
    private void restartAtStartScreen(int reason, String maintenanceMessage) {
        Intent data = new Intent();
        data.putExtra("REASON_FOR_RESTARTING", reason);
        data.putExtra("MAINTENANCE_ERROR_TEXT", maintenanceMessage);
        setResult(RESULT_RESTART, data);
        finish();
    }
}
