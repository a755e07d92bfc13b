/*
 * Subclass of ServerUrlListActivity that performs the AndroidAnnotations wiring its parent
 * declares. It fills in preferences, the string resource, the application and connection beans and
 * the intent extra, binds the list view and routes item clicks to handleClick. During onCreate a
 * per-instance OnViewChangedNotifier is made current so init_ can register this activity.
 * setContentView then fires that notifier, which calls onViewChanged, which binds views and runs
 * afterViews. Callers start the screen through the static intent builder, which puts the
 * environments response under the "environments" key that injectExtras_ reads back.
 */
package com.fenlevex.android.activity.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.model.billing.admin.Environment;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServerUrlListActivity_ extends ServerUrlListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own only while init_ and the parent
        // onCreate run, so listener registration lands on this activity; the previous notifier is
        // restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before the parent onCreate because that method reads the environments
        // extra and the app bean.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after the parent's onCreate, so the adapter built there already exists
        // when afterViews attaches it.
        setContentView(2130903135);
    }

    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionError = getResources().getString(2131230925);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners once the view exists, which leads to
        // onViewChanged here.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ServerUrlListActivity_.IntentBuilder_ intent(Context context) {
        return new ServerUrlListActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the back key is mapped to onBackPressed by hand; the event is
        // still passed on to the parent.
        if ((SdkVersionHelper.getSdkInt() <5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves the field null, and then no click listener is set.
        urlList = ((ListView) hasViews.findViewById(2131296739));
        if (urlList!= null) {
            urlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the clicked position is cast to Environment, so the list
                    // must be backed by an adapter whose items are Environment objects.
                    handleClick(((Environment) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Runs even when the list view was not found, a case afterViews tolerates.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the key, the field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey("environments")) {
                environments = ((ServerURLsResponse) extras_.getSerializable("environments"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again whenever the intent is replaced, so the field follows the newest
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ServerUrlListActivity_.IntentBuilder_>
    {

        /**
         * When set, startForResult launches through this support fragment instead of the builder's
         * context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ServerUrlListActivity_.class);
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
         * Stores the response as a Serializable extra under the key that injectExtras_ reads.
         */
        public ServerUrlListActivity_.IntentBuilder_ environments(ServerURLsResponse environments) {
            return super.extra("environments", environments);
        }

    }
}
