package com.fenlevex.android.activity.game;

/**
 * Posted from a non-main thread; runs the superclass onLoginRetryError on the main thread.
 */
class UpgradeRemoveAdsPromptActivity_$4 implements Runnable {

	final UpgradeRemoveAdsPromptActivity_ activity;

	UpgradeRemoveAdsPromptActivity_$4 (UpgradeRemoveAdsPromptActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpgradeRemoveAdsPromptActivity_.callSuperOnLoginRetryError(activity);
	}
}
