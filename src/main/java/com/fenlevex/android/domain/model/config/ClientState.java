/*
 * Wraps a key-value map of client state and reads the tutorial progress flag from it as a boolean.
 */
package com.fenlevex.android.domain.model.config;

import java.util.HashMap;
import java.util.Map;

public class ClientState {
	public Map<String, Object> values = new HashMap<String, Object>();
	private static final String TUTORIAL_PROGRESS = "tutorialProgress";

	public ClientState(final Map<String, Object> values) {
		super();
		// A null map keeps the empty HashMap, so lookups never run on null.
		if (values != null)
			this.values = values;
	}

	private boolean getBoolean(final String key) {
		final Object o = values.get(key);
		// Only the text "true", in any letter case, gives true; a missing key gives false.
		return o != null && Boolean.valueOf(o.toString());
	}

	public boolean isTutorialProgress() {
		return getBoolean(TUTORIAL_PROGRESS);
	}
}
