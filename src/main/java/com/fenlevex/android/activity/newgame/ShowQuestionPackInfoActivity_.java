/*
 * Subclass of the question-pack info activity that fills its service fields, intent extra and
 * views around the base class's lifecycle, and runs several callbacks on the main thread. In
 * onCreate, init_ runs while this instance's notifier is installed, so the base onCreate already
 * sees the services and the pack id. The later setContentView fires the notifier, which calls
 * onViewChanged to look up views, attach the back handler and call initViews. The static intent
 * method returns a builder that sets the pack id extra and can start the screen from a support
 * fragment.
 */
package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowQuestionPackInfoActivity_
    extends ShowQuestionPackInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; every setContentView overload fires it, so onViewChanged runs again
     * after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper; the callback overrides below post to it when called from another
     * thread.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the old one, so the
        // registerOnViewChangedListener call in init_ attaches this activity to
        // onViewChangedNotifier_; restoring the old one afterwards limits the swap to injection
        // and the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so the fields filled by init_ are already present
        // when onViewChanged and initViews run.
        setContentView(2130903117);
    }

    /**
     * Each service field comes from its singleton accessor before extras are read; this all
     * happens before super.onCreate, so the base class can rely on these fields there.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(this);
        serverConnection = ServerConnection_.getInstance_(this);
        store = FenlevexStore_.getInstance_(this);
        userNotifications = UserNotifications_.getInstance_(this);
        imageCache = ImageDownloadService_.getInstance_(this);
        questionPacks = QuestionPacks_.getInstance_(this);
        userDatabase = UserDatabase_.getInstance_(this);
        // Reads getIntent(), which is already the launching intent at this point in onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers, for example intent(context).questionPackIdentity(id) followed by
     * startForResult(code).
     */
    public static ShowQuestionPackInfoActivity_.IntentBuilder_ intent(Context context) {
        return new ShowQuestionPackInfoActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the back key is mapped to onBackPressed by hand, and only on its first
        // press (repeat count 0); the event is still passed to super.onKeyDown in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can yield null if the current layout lacks that id; only the back-to-menu
        // view is null-checked before use.
        question_pack_info_footer = ((TextView) hasViews.findViewById(2131296639));
        menu = ((BasicMenu) hasViews.findViewById(2131296627));
        question_pack_info_language_warning_text = ((TextView) hasViews.findViewById(2131296635));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(2131296471));
        question_pack_info_name = ((TextView) hasViews.findViewById(2131296630));
        question_pack_buy_button = ((Button) hasViews.findViewById(2131296633));
        question_pack_info_spinner = ((ProgressBar) hasViews.findViewById(2131296640));
        question_pack_info_icon = ((ImageView) hasViews.findViewById(2131296629));
        question_pack_info_played_warning = hasViews.findViewById(2131296636);
        question_pack_info_button = ((Button) hasViews.findViewById(2131296632));
        question_pack_info_played_warning_text = ((TextView) hasViews.findViewById(2131296637));
        question_pack_info_short_desc = ((TextView) hasViews.findViewById(2131296631));
        question_pack_info_language_warning = hasViews.findViewById(2131296634);
        question_pack_info_long_desc = ((TextView) hasViews.findViewById(2131296638));
        View view_back_to_menu = hasViews.findViewById(2131296299);
        // The listener is attached only when the view exists, and a click calls back() on this
        // activity.
        if (view_back_to_menu!= null) {
            view_back_to_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShowQuestionPackInfoActivity_.this.back();
                }

            }
            );
        }
        // Runs last so it sees every field assigned above.
        initViews();
    }

    private void injectExtras_() {
        // Extras may be absent; a missing bundle or key leaves questionPackIdentity at its current
        // value rather than resetting it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("questionPackIdentity")) {
                questionPackIdentity = extras_.getLong("questionPackIdentity");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps the field in step with a replacing intent; new extras are read only when setIntent
        // itself is invoked.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onObsoleteProtocol() {
        // The same pattern holds for the callbacks below: on the main thread the base method runs
        // at once; otherwise it is posted to handler_, so the caller returns before the base
        // method has run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ShowQuestionPackInfoActivity_.super.onObsoleteProtocol();
                }

            }
            );
        }
    }

    @Override
    public void onLoginRetryError() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ShowQuestionPackInfoActivity_.super.onLoginRetryError();
                }

            }
            );
        }
    }

    @Override
    public void onMaintenanceMode(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(message);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ShowQuestionPackInfoActivity_.super.onMaintenanceMode(message);
                }

            }
            );
        }
    }

    @Override
    public void onNetworkFailure() {
        // On the main thread the inner check is true as well, so the base method runs at once.
        // From another thread the posted runnable executes on the main looper, where its own check
        // is true, so the base method runs once there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        ShowQuestionPackInfoActivity_.super.onNetworkFailure();
                    }

                }
                );
            }
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ShowQuestionPackInfoActivity_.super.onNetworkFailure();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                ShowQuestionPackInfoActivity_.super.onNetworkFailure();
                            }

                        }
                        );
                    }
                }

            }
            );
        }
    }

    @Override
    public void updateView() {
        // Any thread may call this; the base update always executes on the main thread, either
        // directly or after posting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateView();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ShowQuestionPackInfoActivity_.super.updateView();
                }

            }
            );
        }
    }

    @Override
    public void showConfirmOrInsufficentFundsDialog() {
        // The base dialog method is likewise called only on the main thread, either directly or
        // after posting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showConfirmOrInsufficentFundsDialog();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ShowQuestionPackInfoActivity_.super.showConfirmOrInsufficentFundsDialog();
                }

            }
            );
        }
    }

    /**
     * Parameterized on itself, so chained extra calls return this builder type.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ShowQuestionPackInfoActivity_.IntentBuilder_> {

        /**
         * When non-null, startForResult starts through this fragment so the result is delivered to
         * it; when null, the builder's own start path is used.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShowQuestionPackInfoActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        /**
         * Writes the id under the same key that injectExtras_ reads. For example,
         * questionPackIdentity(42) stores long 42 under "questionPackIdentity", and the started
         * activity copies it into its field during init_.
         */
        public ShowQuestionPackInfoActivity_.IntentBuilder_ questionPackIdentity(long questionPackIdentity) {
            return super.extra("questionPackIdentity", questionPackIdentity);
        }

    }
}
