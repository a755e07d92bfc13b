/*
 * Extends ReportBadQuestionActivity to supply its collaborators, bind its views and move chosen
 * callbacks onto the right thread. onCreate fills the service fields and calls init() before the
 * parent's onCreate, then sets the layout. That setContentView call triggers onViewChanged, which
 * looks up the dialog, pager, page indicator and empty-state text, attaches the close handler and
 * calls initPager. getLatestQuestions runs the parent's work on a background executor, while
 * result and error callbacks are routed to the main looper through handler_.
 */
package com.fenlevex.android.activity.game.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.GameSetup_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.view.PageIndicatorView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportBadQuestionActivity_ extends ReportBadQuestionActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * This activity's notifier is made current only around init_ and the parent's onCreate, so the
     * listener registered in init_ attaches to onViewChangedNotifier_. The previous notifier is
     * restored before setContentView, which then fires onViewChanged, so views are still unbound
     * while super.onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(2130903131);
    }

    /**
     * Every collaborator field is assigned before init() runs, so init() can use them; gameSetup
     * comes from create(this), the others from getInstance.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        gameSetup = GameSetup_.create(this);
        userDatabase = UserDatabase_.getInstance(this);
        init();
    }

    /**
     * Each overload notifies only after the parent has installed the content, so onViewChanged
     * finds views in the new hierarchy; a later call rebinds the fields and runs initPager again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Below SDK level 5, key code 4 without repeat calls onBackPressed; the event still goes to
     * the parent handler in every case.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A field stays null when its id is absent from the layout, and the close handler is attached
     * only if its view exists. initPager runs last so it sees viewPager and pageIndicator already
     * assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        this.standardDialog = (StandardDialogHandler) hasViews.findViewById(2131296471);
        this.nothingToReport = (TextView) hasViews.findViewById(2131296725);
        this.pageIndicator = (PageIndicatorView) hasViews.findViewById(2131296726);
        this.viewPager = (ViewPager) hasViews.findViewById(2131296724);
        View view = hasViews.findViewById(2131296727);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ReportBadQuestionActivity_.this.closeBadQuestion();
                }
            });
        }
        initPager();
    }

    /**
     * Runs the parent handler directly on the main thread; from any other thread it is posted to
     * handler_, so the call returns before the handler runs. The wrappers below follow the same
     * pattern.
     */
    public void onMaintenanceMode(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(message);
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    ReportBadQuestionActivity_.super.onMaintenanceMode(message);
                }
            });
        }
    }

    public void onLoginRetryError() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    ReportBadQuestionActivity_.super.onLoginRetryError();
                }
            });
        }
    }

    /**
     * On the main thread the parent method runs at once; from elsewhere the posted runnable
     * rechecks on the main looper and runs it there once.
     */
    public void onNetworkFailure() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                this.handler_.post(new Runnable() {
                    public void run() {
                        ReportBadQuestionActivity_.super.onNetworkFailure();
                    }
                });
            }
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ReportBadQuestionActivity_.super.onNetworkFailure();
                    } else {
                        ReportBadQuestionActivity_.this.handler_.post(new Runnable() {
                            public void run() {
                                ReportBadQuestionActivity_.super.onNetworkFailure();
                            }
                        });
                    }
                }
            });
        }
    }

    public void onObsoleteProtocol() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    ReportBadQuestionActivity_.super.onObsoleteProtocol();
                }
            });
        }
    }

    public void onReportSent() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onReportSent();
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    ReportBadQuestionActivity_.super.onReportSent();
                }
            });
        }
    }

    public void showLatestQuestions() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showLatestQuestions();
        } else {
            this.handler_.post(new Runnable() {
                public void run() {
                    ReportBadQuestionActivity_.super.showLatestQuestions();
                }
            });
        }
    }

    /**
     * Returns immediately; the parent's method runs on BackgroundExecutor, and any Throwable it
     * raises goes to the default uncaught-exception handler with the worker thread.
     */
    public void getLatestQuestions() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ReportBadQuestionActivity_.super.getLatestQuestions();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Targets this class rather than the parent, so the wiring above takes effect on launch.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportBadQuestionActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // With a support fragment set, the fragment starts the activity so the result is
            // delivered to it; otherwise the base builder starts it.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }
    }
}
