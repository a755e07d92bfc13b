package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ReceivedInvitationActivity_$IntentBuilder_ extends ActivityIntentBuilder<ReceivedInvitationActivity_$IntentBuilder_> {
	private Fragment fragmentSupport_;

	public ReceivedInvitationActivity_$IntentBuilder_(Context context) {
		super(context, ReceivedInvitationActivity_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		// With a support fragment set, the fragment starts the screen and receives the result.
		if (fragmentSupport_ != null) {
			fragmentSupport_.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

	public ReceivedInvitationActivity_$IntentBuilder_ extrasInvitationId(long invitationId) {
		// The key must match the one read by injectExtras_ and returned in the result intent.
		return super.extra("INVITATION_REQUEST_ID", invitationId);
	}
}
