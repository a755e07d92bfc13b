package com.fenlevex.android.activity.admin;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the launch intent for ServerUrlListActivity_. The response goes under the "environments"
 * key that injectExtras_ reads.
 */
public class ServerUrlListActivity_$IntentBuilder_
    extends ActivityIntentBuilder<ServerUrlListActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public ServerUrlListActivity_$IntentBuilder_(Context context) {
        super(context, ServerUrlListActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // When a support fragment is set, that fragment starts the activity and so receives the
        // result itself.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
        super.startForResult(requestCode);
        }
    }

    public ServerUrlListActivity_$IntentBuilder_ environments(ServerURLsResponse environments) {
        return super.extra("environments", environments);
    }

}
