package com.fenlevex.android.activity.game;

import android.view.View;

/**
 * Click listener for showAdButton that forwards every click to the activity's showAd.
 */
class UpgradeRemoveAdsPromptActivity_$1 implements View.OnClickListener {

	final UpgradeRemoveAdsPromptActivity_ activity;

	UpgradeRemoveAdsPromptActivity_$1 (UpgradeRemoveAdsPromptActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showAd();
	}
}
