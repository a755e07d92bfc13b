/*
 * Holds the single shared FenlevexAnalytics instance and fills its injected fields before init
 * runs. The first getInstance call creates it from the application context; every later call
 * returns that same object, whatever context is passed.
 */
package com.fenlevex.android.analytics;

import android.content.Context;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FenlevexAnalytics_
    extends FenlevexAnalytics
{

    private static FenlevexAnalytics_ instance_;
    private Context context_;

    private FenlevexAnalytics_(Context context) {
        context_ = context;
    }

    public static FenlevexAnalytics_ getInstance(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set to null while the bean is built and
            // injected, then restored, so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FenlevexAnalytics_(context.getApplicationContext());
            instance_.inject();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * All fields must be assigned before init, because init reads fenlevex resources and
     * setupAnalytics reads userPref.
     */
    private void inject() {
        userPref = new UserPref_(context_);
        fenlevex = Fenlevex_.getInstance();
        context = context_;
        init();
    }

}
