/*
 * Keeps a weakly referenced set of listeners and tells each of them when the model refreshes, with
 * every access made under one lock on the listener map.
 */
package com.fenlevex.android.domain.model;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class AbstractModel<E extends ModelListener> {

	private final WeakHashMap<E, Void> listeners = new WeakHashMap<E, Void>();

	public void addListener(E listener) {
		synchronized (listeners) {
			listeners.put(listener, null);
		}
	}

	public void removeListener(E listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void notifyModelRefresh() {
		synchronized (listeners) {
			// Loops over a snapshot copy, so a listener may add or remove listeners during its own
			// callback.
			for (E listener : getListeners()) {
				listener.onModelRefresh(this);
			}
		}
	}

	public List<E> getListeners() {
		synchronized (listeners) {
			return new ArrayList<E>(listeners.keySet());
		}
	}
}
