/*
 * Plain four-way direction enum with no further behaviour.
 */
package com.fenlevex.android.domain.model.game;

public enum Direction {
	UP, DOWN, RIGHT, LEFT
}
