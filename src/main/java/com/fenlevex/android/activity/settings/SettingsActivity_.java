/*
 * Runs the settings screen on top of SettingsActivity: it fills that class's fields before its own
 * onCreate runs, binds views and click handlers once a layout is set, and controls which thread
 * each of a set of overridden methods runs on. In onCreate, init_ builds the preferences, colours
 * and service objects and reads the launching intent's extras. Setting the layout fires the
 * notifier, which calls onViewChanged to look up views, attach listeners and call initViews.
 * Callbacks that touch the UI are sent to the main thread through handler_. Image and
 * notification-preference work runs on BackgroundExecutor, off the calling thread.
 */
package com.fenlevex.android.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.fb.FacebookHelper_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;
import com.fenlevex.android.view.LanguageDialog;
import com.fenlevex.android.view.Portrait;
import com.fenlevex.android.view.TintedButton;
import com.fenlevex.android.view.TintedCheckboxButton;
import com.fenlevex.android.view.UpgradeView;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds wiring only; behaviour comes from SettingsActivity. Code outside this class should start
 * the screen through intent(context) so this subclass is the one started.
 */
public final class SettingsActivity_
    extends SettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-changed listeners; init_ registers the activity here, and each
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread, whichever
     * thread posted it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the active one while init_ runs, so the static
        // registerOnViewChangedListener call inside init_ adds the listener to
        // onViewChangedNotifier_ and not to some other component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate can already use
        // userPref, the colours and the services.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations elsewhere are not sent to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below fires onViewChangedNotifier_,
        // which runs onViewChanged and, at its end, initViews.
        setContentView(R.layout.settings);
    }

    /**
     * Must run before super.onCreate; it does no view lookups, since no layout has been set yet.
     */
    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the four colours once, so the parent can use them as plain ints without further
        // resource lookups.
        Resources resources_ = this.getResources();
        disabledColor = resources_ .getColor(R.color.disabled_color);
        blackButton = resources_ .getColor(R.color.black_button);
        blueButton = resources_ .getColor(R.color.blue_button);
        black = resources_ .getColor(R.color.black);
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        // store and fenlevexStore are filled by the same call with the same argument.
        store = FenlevexStore_.getInstance_((Context) this);
        serverConnection = ServerConnection_.getInstance_((Context) this);
        userNotifications = UserNotifications_.getInstance_(this);
        fenlevexStore = FenlevexStore_.getInstance_((Context) this);
        tangoHelper = TangoHelper_.build(this);
        userDatabase = UserDatabase_.getInstance_(this);
        facebook = FacebookHelper_.create((Context) this);
        imageCache = ImageDownloadService_.getInstance_(this);
        // Extras are read last, after every service field is set.
        injectExtras_();
    }

    /**
     * Each of the three setContentView overloads fires the notifier after the layout is in place,
     * so onViewChanged runs again and rebinds all views and listeners whenever content is
     * replaced.
     */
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
     * Entry point for starting this screen; the builder aims at SettingsActivity_, so the wiring
     * above always runs.
     */
    public static SettingsActivity_ .IntentBuilder_ intent(Context context) {
        return new SettingsActivity_ .IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on platforms below API level 5, where the framework does not route the back key to
        // onBackPressed by itself. The repeat-count test means holding the key calls onBackPressed
        // once, not once per repeat.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // The event still goes to the default handling even after onBackPressed has been called.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the FOCUS_FIELD extra, if present, into focusField. With no extras, or no such key,
     * focusField keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("FOCUS_FIELD")) {
                // The cast assumes whoever started the screen stored a SettingsActivity.FocusField
                // under this key; any other serializable would throw ClassCastException here.
                this.focusField = ((SettingsActivity.FocusField) extras_.getSerializable("FOCUS_FIELD"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent. An intent without FOCUS_FIELD leaves the value from
        // the previous intent in place.
        injectExtras_();
    }

    /**
     * Ends up calling the parent's onNetworkFailure on the main thread. Called on the main thread
     * it runs at once; from any other thread it is posted to handler_, and the posted Runnable
     * checks the thread again before calling the parent.
     */
    @Override
    public void onNetworkFailure() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        SettingsActivity_.super.onNetworkFailure();
                    }

                });
            }

        } else {
            // Off the main thread, nothing happens until the main looper runs the Runnable, so the
            // caller returns before the failure is handled.
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    // handler_ uses the main looper, so when this Runnable runs, this check holds
                    // and the parent is called directly.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        SettingsActivity_.super.onNetworkFailure();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                SettingsActivity_.super.onNetworkFailure();
                            }

                        });
                    }

                }

            });
        }

    }

    /**
     * Shows the same pattern as the callbacks below: run the parent method inline when already on
     * the UI thread, or else post it to handler_. On a worker thread the call returns at once, and
     * the parent runs later in posting order.
     */
    @Override
    public void onMaintenanceMode(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(text);
        } else {
            // text is final so the anonymous Runnable can capture it; the value is read when the
            // Runnable runs, not when it is posted.
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onMaintenanceMode(text);
                }

            });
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
                    SettingsActivity_.super.onLoginRetryError();
                }

            });
        }

    }

    @Override
    public void onObsoleteProtocol() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onObsoleteProtocol();
                }

            });
        }

    }

    @Override
    public void onPasswordChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onPasswordChanged();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onPasswordChanged();
                }

            });
        }

    }

    @Override
    public void onEmailChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onEmailChanged();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onEmailChanged();
                }

            });
        }

    }

    /**
     * Lets purchase results delivered on any thread refresh the screen, because the parent method
     * always runs on the UI thread.
     */
    @Override
    public void updatePurchases() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updatePurchases();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.updatePurchases();
                }

            });
        }

    }

    @Override
    public void onQuestionLanguageChanged(final QuestionLanguage newLanguage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestionLanguageChanged(newLanguage);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onQuestionLanguageChanged(newLanguage);
                }

            });
        }

    }

    @Override
    public void updateUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUI();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.updateUI();
                }

            });
        }

    }

    /**
     * All four arguments are captured as they are, so changes made to the params map after the
     * call but before the post runs will be seen by the parent.
     */
    @Override
    public void onFailed(final ServerConnection.FenlevexErrorCode errorCode, final String errorMessage, final String userMessage, final Map<String, Object> params) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onFailed(errorCode, errorMessage, userMessage, params);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onFailed(errorCode, errorMessage, userMessage, params);
                }

            });
        }

    }

    /**
     * Posting from the upload worker means the spinner becomes visible only once the main looper
     * gets to the Runnable.
     */
    @Override
    public void showUploadingImageSpinner() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showUploadingImageSpinner();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.showUploadingImageSpinner();
                }

            });
        }

    }

    @Override
    public void onEmailExists(final String email) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onEmailExists(email);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onEmailExists(email);
                }

            });
        }

    }

    /**
     * Keeps the parent's method name as it is spelled there; renaming only one side would stop
     * this override from matching.
     */
    @Override
    public void updateQuestionLangaugesUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateQuestionLangaugesUI();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.updateQuestionLangaugesUI();
                }

            });
        }

    }

    @Override
    public void onProfileImageChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onProfileImageChanged();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.onProfileImageChanged();
                }

            });
        }

    }

    @Override
    public void hideToggleNotificationsSpinner() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideToggleNotificationsSpinner();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SettingsActivity_.super.hideToggleNotificationsSpinner();
                }

            });
        }

    }

    /**
     * Runs on every setContentView. It looks up every view field by id and casts it to the type
     * the parent declares. An id that is absent from the layout leaves its field null; a view of
     * the wrong type throws ClassCastException.
     */
    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.passwordAgainEditText = ((EditText) hasViews.findViewById(R.id.passwordAgainEditText));
        this.standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standard_dialog));
        this.changePasswordSection = hasViews.findViewById(R.id.changePasswordSection);
        this.noAds = ((UpgradeView) hasViews.findViewById(R.id.noAds));
        this.languagePanel = ((LinearLayout) hasViews.findViewById(R.id.settingsQuestionLanguages));
        this.facebookAssociation = hasViews.findViewById(R.id.facebook_association);
        this.personalStatistics = ((UpgradeView) hasViews.findViewById(R.id.personal_statistics));
        this.notificationsText = ((TextView) hasViews.findViewById(R.id.notificationsText));
        this.scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        this.notificationsLightText = ((TextView) hasViews.findViewById(R.id.notificationsLightText));
        this.notificationsSoundLayout = hasViews.findViewById(R.id.notificationsSoundLayout);
        this.notificationsLayout = hasViews.findViewById(R.id.notificationsLayout);
        this.planetoLogo = hasViews.findViewById(R.id.planetoLogo);
        this.accountsHeader = hasViews.findViewById(R.id.accountsHeader);
        this.notificationsSound = ((TintedCheckboxButton) hasViews.findViewById(R.id.notificationsSoundCheckbox));
        this.brandingLogo = hasViews.findViewById(R.id.brandingLogo);
        this.changePicture = hasViews.findViewById(R.id.changePictureButton);
        this.informationText = ((TextView) hasViews.findViewById(R.id.informationText));
        this.informationBuildText = ((TextView) hasViews.findViewById(R.id.informationBuildText));
        this.connectDisconnectFacebook = ((TintedButton) hasViews.findViewById(R.id.connectDisconnectFacebookButton));
        this.tangoAssociation = hasViews.findViewById(R.id.tango_association);
        this.openTos = ((TextView) hasViews.findViewById(R.id.openTos));
        this.connectDisconnectTango = ((TintedButton) hasViews.findViewById(R.id.connectDisconnectTangoButton));
        this.notificationsVibrateLayout = hasViews.findViewById(R.id.notificationsVibrateLayout);
        this.notificationsVibrate = ((TintedCheckboxButton) hasViews.findViewById(R.id.notificationsVibrateCheckbox));
        this.analyticsPanel = hasViews.findViewById(R.id.settingsAnalytics);
        this.notificationsVibrateText = ((TextView) hasViews.findViewById(R.id.notificationsVibrateText));
        this.notificationsLightLayout = hasViews.findViewById(R.id.notificationsLightLayout);
        this.languageSelection = ((LanguageDialog) hasViews.findViewById(R.id.languageSelection));
        this.notifications = ((TintedCheckboxButton) hasViews.findViewById(R.id.notificationsCheckbox));
        this.accountsPanel = hasViews.findViewById(R.id.accountsPanel);
        this.analyticsSettingToggleLabel = ((TintedCheckboxButton) hasViews.findViewById(R.id.settingsAnalyticsCheckbox));
        this.contactImage = ((Portrait) hasViews.findViewById(R.id.contactImage));
        this.emailEditText = ((EditText) hasViews.findViewById(R.id.emailEditText));
        this.notificationsSoundText = ((TextView) hasViews.findViewById(R.id.notificationsSoundText));
        this.notificationsLight = ((TintedCheckboxButton) hasViews.findViewById(R.id.notificationsLightCheckbox));
        this.passwordEditText = ((EditText) hasViews.findViewById(R.id.passwordEditText));
        this.languageCode = ((TintedButton) hasViews.findViewById(R.id.languageCode));
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids just loses that action and does not crash.
        if (changePicture != null) {
            changePicture.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.changePicture();
                }

            });
        }
        if (notificationsLayout != null) {
            notificationsLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // notifications, notificationsSound, notificationsLight and
                    // notificationsVibrateV are given the clicked layout view, not the checkbox
                    // inside it.
                    SettingsActivity_.this.notifications(view);
                }

            });
        }
        if (languagePanel != null) {
            languagePanel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.changeLanguage();
                }

            });
        }
        if (analyticsPanel != null) {
            analyticsPanel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.analyticsPanel();
                }

            });
        }
        if (openTos != null) {
            openTos.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.openTermsOfService();
                }

            });
        }
        if (notificationsSoundLayout != null) {
            notificationsSoundLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.notificationsSound(view);
                }

            });
        }
        if (facebookAssociation != null) {
            facebookAssociation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.facebookAssociation();
                }

            });
        }
        if (notificationsLightLayout != null) {
            notificationsLightLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.notificationsLight(view);
                }

            });
        }
        // The back, logout and restore-purchase buttons are used only to attach listeners, so they
        // are kept in locals and never stored in fields.
        View view_doBackButton = hasViews.findViewById(R.id.doBackButton);
        if (view_doBackButton!= null) {
            view_doBackButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.doBack();
                }

            });
        }
        if (notificationsVibrateLayout != null) {
            notificationsVibrateLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.notificationsVibrateV(view);
                }

            });
        }
        if (tangoAssociation != null) {
            tangoAssociation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.tangoAssociation();
                }

            });
        }
        View view_logoutButton = hasViews.findViewById(R.id.logoutButton);
        if (view_logoutButton!= null) {
            view_logoutButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.logout();
                }

            });
        }
        View view_restorePurchaseButton = hasViews.findViewById(R.id.restorePurchaseButton);
        if (view_restorePurchaseButton!= null) {
            view_restorePurchaseButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.restorePurchase();
                }

            });
        }
        // noAds and personalStatistics both go to purchaseUpgrade with the clicked view, which is
        // how the parent can tell which upgrade was tapped.
        if (noAds != null) {
            noAds.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.purchaseUpgrade(view);
                }

            });
        }
        if (personalStatistics != null) {
            personalStatistics.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.purchaseUpgrade(view);
                }

            });
        }
        // Runs after every field and listener is in place, so initViews can read any view the
        // layout provides.
        initViews();
    }

    /**
     * Returns at once; the parent's scaleAndCropImage runs on a BackgroundExecutor thread, so any
     * UI changes it makes must go through the main-thread methods above, such as
     * showUploadingImageSpinner.
     */
    @Override
    public void scaleAndCropImage(final Uri selectedImage) {
        // Zero delay: the task is queued to run as soon as the executor has a free thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.scaleAndCropImage(selectedImage);
                } catch (Throwable _e) {
                    // A failure in the background task is not swallowed. It is handed to the
                    // process-wide default uncaught-exception handler, just as a crash on that
                    // thread would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    /**
     * The bitmap is captured and passed on unchanged; the caller should not recycle it until the
     * background upload has finished.
     */
    @Override
    public void uploadNewImage(final Bitmap photo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.uploadNewImage(photo);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    /**
     * Saving the notification preference runs in the background. When the call returns, the new
     * value may not be stored yet, and hideToggleNotificationsSpinner is the main-thread way to
     * report the end of the work.
     */
    @Override
    public void setNotificationPrefs(final boolean notificationsEnabled) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.setNotificationPrefs(notificationsEnabled);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    /**
     * Builds the intent that starts SettingsActivity_; the methods it inherits from
     * ActivityIntentBuilder return this type, so calls can be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsActivity_ .IntentBuilder_>
    {

        /**
         * When set, the result of a started activity is sent to this support fragment and not to
         * the activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // With no fragment held, the inherited startForResult starts the activity from the
            // builder's context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
