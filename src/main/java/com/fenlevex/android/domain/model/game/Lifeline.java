/*
 * One lifeline: its key, icon, current cost and how many uses the user already holds. Changing the
 * cost or the count notifies listeners, and canUse allows use when a held use exists or the user
 * can afford the cost.
 */
package com.fenlevex.android.domain.model.game;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.User;

public class Lifeline extends AbstractModel<ModelListener> {
	private int activeCount = 0;
	private final String key;
	private final int iconResId;
	private int cost;

	protected Lifeline(final String key, final int initialCost, final int iconResId) {
		this.key = key;
		this.cost = initialCost;
		this.iconResId = iconResId;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(final int cost) {
		this.cost = cost;
		notifyModelRefresh();
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setActiveCount(final int activeCount) {
		this.activeCount = activeCount;
		notifyModelRefresh();
	}

	public boolean isActive() {
		return activeCount > 0;
	}

	public int getActiveCount() {
		return activeCount;
	}

	public boolean canUse(final User me) {
		// Held uses are checked first, so the cost matters only once none are left.
		return isActive() || me.canAfford(getCost());
	}

	public String getKey() {
		return key;
	}

	/**
	 * The server refused a use, so nothing was spent: listeners redraw the lifeline as it stands.
	 */
	public void revertUse() {
		notifyModelRefresh();
	}
}
