package com.fenlevex.android.activity.game;

import android.view.View;

/**
 * Click listener for upgradeButton that calls the activity's upgradeButton method, not the field
 * of the same name.
 */
class UpgradeRemoveAdsPromptActivity_$2 implements View.OnClickListener {

	final UpgradeRemoveAdsPromptActivity_ activity;

	UpgradeRemoveAdsPromptActivity_$2 (UpgradeRemoveAdsPromptActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.upgradeButton();
	}
}
