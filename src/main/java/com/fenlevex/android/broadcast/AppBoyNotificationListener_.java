package com.fenlevex.android.broadcast;

import android.content.Context;
import android.content.Intent;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;

public final class AppBoyNotificationListener_
    extends AppBoyNotificationListener
{

    private Context context;

    private void injectDependencies() {
        fenlevex = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is stored and the fields are injected before super.onReceive, because the
        // base class reads fenlevex and analytics.
        this.context = context;
        injectDependencies();
        super.onReceive(context, intent);
        intent.getAction();
        intent.getScheme();
    }

}
