/*
 * Polls the server every 10 seconds on one background thread for a timestamp and refreshes the
 * stored user when that value is newer than the user's lastUpdated. Each tick does real work only
 * while a user is logged in and pollingEnabled is set. pollingEnabled follows the login and logout
 * events this object receives as a login listener. initPolling must run after injection because it
 * reads userDatabase. pollNow runs the same task straight away on the same executor.
 */
package com.fenlevex.android.domain.model.user;

import android.app.NotificationManager;
import android.content.Context;

import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class UserNotifications implements User.UserLoginListener {
    @Bean UserDatabase userDatabase;
    @Bean ServerConnection serverConnection;

    /**
     * Written by the enable/disable callers and read on the poll thread; volatile makes each write
     * visible to the other thread. It starts false, so nothing is requested until onLoggedIn or
     * enablePolling runs.
     */
    volatile boolean pollingEnabled = false;

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * The server's Long is compared with user.lastUpdated: lastUpdated 100 and a reply of 150
     * refreshes the user, while an equal value does nothing. Failures are ignored, and the next
     * tick simply asks again.
     */
    final ResponseListener<Long> unreadListener = new ResponseListener<Long>() {
        @Override public void onSuccess(Long aLong) { refreshIfStale(aLong); }
        @Override public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String errorMessage, String functionName, Map<String, Object> userData) { }

        public void refreshIfStale(Long aLong) {
            // Checked again because polling may have been disabled while the request was in
            // flight.
            if(pollingEnabled) {
                User user = userDatabase.getUser();
                if(user.lastUpdated < aLong) {
                    user.refresh();
                }
            }
        }
    };

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // When the user is logged out or polling is off, the tick stays scheduled and simply
            // does nothing.
            if(userDatabase.getUser().isLoggedIn() && pollingEnabled) {
                serverConnection.getNotifications(unreadListener);
            }
        }
    };

    private final Context context;

    UserNotifications(Context context) {
        this.context = context;
    }

    /**
     * Takes the app's notifications off the status bar.
     */
    public void cancelAll() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @AfterInject void initPolling() {
        // The first run comes 10 s after injection, then one every 10 s. The pool has a single
        // thread, so runs never overlap.
        executor.scheduleAtFixedRate(pollTask, 10000, 10000, TimeUnit.MILLISECONDS);
        userDatabase.getUser().addLoginListener(this);
    }

    public void enablePolling() {
        pollingEnabled = true;
    }

    public void disablePolling() {
        pollingEnabled = false;
    }

    @Override
    public void onLoggedOut() {
        disablePolling();
    }

    @Override
    public void onLoggedIn() {
        enablePolling();
    }

    @Override
    public void onGetMeError() { }

    public void pollNow() {
        // The task is queued on the poll executor rather than run on the caller's thread, so it
        // waits behind any tick already running.
        executor.execute(pollTask);
    }
}
