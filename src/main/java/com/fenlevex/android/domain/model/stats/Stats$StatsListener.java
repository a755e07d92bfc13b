package com.fenlevex.android.domain.model.stats;

import com.fenlevex.android.domain.model.ModelListener;

public abstract interface Stats$StatsListener extends ModelListener
{
	/**
	 * Gets the failure's two message lines; success arrives as a model refresh instead.
	 */
	public abstract void onFailed(String line1, String line2);
}
