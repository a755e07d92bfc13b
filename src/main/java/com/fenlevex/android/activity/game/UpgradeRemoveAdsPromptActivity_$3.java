package com.fenlevex.android.activity.game;

/**
 * Posted from a non-main thread; runs the superclass onObsoleteProtocol on the main thread.
 */
class UpgradeRemoveAdsPromptActivity_$3 implements Runnable {

	final UpgradeRemoveAdsPromptActivity_ activity;

	UpgradeRemoveAdsPromptActivity_$3 (UpgradeRemoveAdsPromptActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpgradeRemoveAdsPromptActivity_.callSuperOnObsoleteProtocol(activity);
	}
}
