package com.fenlevex.android.activity.create.usernameonly;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Starts the activity, optionally for a result.
 */
public class CreateUserSetupUsernameOnlyActivity_$IntentBuilder_
	extends ActivityIntentBuilder<CreateUserSetupUsernameOnlyActivity_$IntentBuilder_>
{

	private Fragment fragmentSupport_;

	public CreateUserSetupUsernameOnlyActivity_$IntentBuilder_(Context context) {
		super(context, CreateUserSetupUsernameOnlyActivity_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		// Once a fragment is set, the result goes to that fragment's onActivityResult.
		if (fragmentSupport_!= null) {
			fragmentSupport_.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
