/*
 * Mutable integer grid position with value equality; offset derives neighbouring positions without
 * changing the original.
 */
package com.fenlevex.android.domain.model.board;

public class Coordinate {
	public int x;
	public int y;
	
	public Coordinate(Coordinate coord) {
		this.x = coord.x;
		this.y = coord.y;
	}

	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Coordinate() {
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals; for example, (2,5) hashes to 2*32713+5 = 65431.
		return x*32713+y;
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof Coordinate) {
			Coordinate otherCoord = (Coordinate) other;
			return x == otherCoord.x && y == otherCoord.y;
		}
		return false;
	}
	
	public Coordinate offset(int dx, int dy) {
		// Copies first, so callers such as getStartCandidates can offset the head without moving
		// it.
		Coordinate newCoord = new Coordinate(this);
		newCoord.x += dx;
		newCoord.y += dy;
		return newCoord;
	}
}
