/*
 * Subclass built by create: its constructor runs the superclass constructor, which casts the
 * context, then init_, which assigns analytics from FenlevexAnalytics_ for that same context.
 */
package com.fenlevex.android.ads;

import android.content.Context;

import com.fenlevex.android.analytics.FenlevexAnalytics_;

public final class MopubFenlevexAdsManager_
    extends MopubFenlevexAdsManager
{

    private Context context_;

    private MopubFenlevexAdsManager_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static MopubFenlevexAdsManager_ create(Context context) {
        return new MopubFenlevexAdsManager_(context);
    }

    private void init_() {
        analytics = FenlevexAnalytics_.getInstance(context_);
    }

}
