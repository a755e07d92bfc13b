/*
 * Holds the name of a lifeline, fixed at construction.
 */
package com.fenlevex.android.domain.model.game;

public class ActiveLifeline {
	private final String name;

	public ActiveLifeline(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
