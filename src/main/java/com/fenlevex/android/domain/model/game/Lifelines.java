/*
 * Keeps the two lifelines "ff" and "xt", with costs read from preferences at start. Price updates
 * from products go through setLifelineCount, which writes the new cost back to preferences so it
 * survives restarts, and applyCounts sets how many uses of each the user holds.
 */
package com.fenlevex.android.domain.model.game;

import com.evdevio.fenlevex.protocol.response.product.VirtualProductDTO;
import com.evdevio.fenlevex.protocol.response.product.VirtualProductsResponseDTO;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Lifelines extends AbstractModel<ModelListener> {
	private final UserPref_ prefs;
	private final List<Lifeline> lifelines;
	private final ServerConnection connection;

	public Lifelines(final ServerConnection connection, final UserPref_ prefs) {
		this.connection = connection;
		this.prefs = prefs;

		lifelines = new ArrayList<Lifeline>();
		lifelines.add(new Lifeline("ff", prefs.ffCost().get(), R.drawable.fiftyfifty));
		lifelines.add(new Lifeline("xt", prefs.xtCost().get(), R.drawable.timeextension));
	}

	public List<Lifeline> getLifelines() {
		return lifelines;
	}

	public void setLifelineCount(final int newCost, final String lifelineName) {
		// Changes only the lifeline whose key matches and whose cost differs, so a repeated price
		// causes no preference write or listener refresh.
		for (final Lifeline lifeline : lifelines)
			if (lifeline.getCost() != newCost && lifeline.getKey().equals(lifelineName)) {
				if (lifelineName.equals("ff"))
					prefs.ffCost().put(newCost);
				else if (lifelineName.equals("xt"))
					prefs.xtCost().put(newCost);
				lifeline.setCost(newCost);
			}
	}

	public void applyCounts(final Map<String, Integer> lifelineCounts) {
		for (final Lifeline lifeline : lifelines) {
			// Keys missing from the map leave that lifeline's count untouched.
			final Integer newCount = lifelineCounts.get(lifeline.getKey());
			if (newCount != null) {
				lifeline.setActiveCount(newCount.intValue());
			}
		}
	}

	public void sync() {
		connection.fetchLifelinePrices(this, null);
	}

	public void applyProducts(final VirtualProductsResponseDTO productsDTO) {
		for (final VirtualProductDTO p : productsDTO.prods) {
			// Each product's p is passed as the new cost and n as the lifeline key; keys other
			// than "ff" and "xt" change nothing.
			setLifelineCount(p.p, p.n);
		}
	}
}
