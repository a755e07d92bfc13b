/*
 * Builds a GameSetup from one Context and runs three of its operations off the calling thread.
 * create makes a new instance on every call, and the constructor fills the inherited fields from
 * that context before calling the superclass's init(). loadGame, storeQuestion and onLoggedOut
 * each wrap the inherited method in a BackgroundExecutor task and return at once, so callers get
 * no result back and see no exception. A Throwable raised inside a task goes to the default
 * uncaught exception handler.
 */
package com.fenlevex.android.domain;

import android.app.NotificationManager;
import android.content.Context;

import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.model.DatabaseRepository_;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated subclass. Each screen gets its own GameSetup through create.
 */
public final class GameSetup_ extends GameSetup {

    /**
     * Held so init_ can pass the same context to each getInstance lookup and to the inherited
     * context field.
     */
    private Context context_;

    private GameSetup_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gives a new GameSetup_ on each call, while the services it wires in come from their own
     * getInstance methods.
     */
    public static GameSetup_ create(Context context) {
        return new GameSetup_(context);
    }

    /**
     * Runs once from the constructor, and every field is assigned before init() so that init() can
     * use all of them.
     */
    private void init_() {
        prefs = new UserPref_(context_);
        notificationManager = ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE));
        context = context_;
        analytics = FenlevexAnalytics_.getInstance(context_);
        imageDownloader = ImageDownloadService_.getInstance(context_);
        database = DatabaseRepository_.getInstance_(context_);
        userDatabase = UserDatabase_.getInstance(context_);
        server = ServerConnection_.getInstance(context_);
        init();
    }

    @Override
    public void loadGame(final GameResponseDTO response) {
        // The caller's thread returns here before the inherited loadGame has run, so nothing after
        // this call may count on the game being loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    GameSetup_.super.loadGame(response);
                } catch (Throwable e) {
                    // Hands the failure to the process's default handler instead of letting it
                    // leave execute; storeQuestion and onLoggedOut do the same.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void storeQuestion(final Question question) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    GameSetup_.super.storeQuestion(question);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onLoggedOut() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    GameSetup_.super.onLoggedOut();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
