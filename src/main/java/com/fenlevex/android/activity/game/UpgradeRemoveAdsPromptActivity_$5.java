package com.fenlevex.android.activity.game;

/**
 * Keeps the message captured when the runnable was posted, so the main-thread call gets that same
 * string.
 */
class UpgradeRemoveAdsPromptActivity_$5 implements Runnable {

	final UpgradeRemoveAdsPromptActivity_ activity;
	final String message;

	UpgradeRemoveAdsPromptActivity_$5 (UpgradeRemoveAdsPromptActivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		UpgradeRemoveAdsPromptActivity_.callSuperOnMaintenanceMode(activity, message);
	}
}
