package com.fenlevex.android.activity.game;

/**
 * Posted from a non-main thread; runs the superclass onNetworkFailure on the main thread.
 */
class UpgradeRemoveAdsPromptActivity_$6 implements Runnable {

	final UpgradeRemoveAdsPromptActivity_ activity;

	UpgradeRemoveAdsPromptActivity_$6 (UpgradeRemoveAdsPromptActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpgradeRemoveAdsPromptActivity_.callSuperOnNetworkFailure(activity);
	}
}
