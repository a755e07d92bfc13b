/*
 * Static helpers over a protocol Board: decoding one from its transfer form, locating cells, and
 * deciding which neighbouring cells can be entered. The locators scan the columns from left to
 * right, each column from top to bottom, and return the first match or null. getStartCandidates
 * and getDirection both rely on findHead, so on a board with no head cell the first lists the
 * start cells and the second returns null.
 */
package com.fenlevex.android.domain.model.board;

import android.util.Base64;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.Category;
import com.evdevio.fenlevex.protocol.board.CategorySet;
import com.evdevio.fenlevex.protocol.board.Cell;
import com.evdevio.fenlevex.protocol.board.CellType;
import com.evdevio.fenlevex.protocol.response.structs.BoardDTO;
import com.fenlevex.android.domain.model.game.Direction;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BoardUtils {
	
	public static Board parseBoard(BoardDTO boardDTO, CategorySet categories) {
		try {
			// The DTO carries the cell data as Base64 text; its ASCII bytes are decoded and then
			// parsed with the DTO's width and height.
			byte[] data = Base64.decode(boardDTO.data.getBytes("ascii"), Base64.DEFAULT);
			Board board = Board.parse(boardDTO.w, boardDTO.h, data, categories);
			return board;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("No ascii support in Android? Not bloody likely!");
		}
	}
	
	public static Coordinate findHead(Board board) {
		// The scan is column by column: with heads at (0,3) and (1,0), (0,3) is returned because
		// column 0 is finished first.
		for (int x=0; x<board.getWidth(); x++) {
			for (int y=0; y<board.getHeight(); y++) {
				Cell cell = board.getCell(x, y);
				if (cell.getState().isHead()) {
					return new Coordinate(x, y);
				}
			}
		}
		
		return null;
	}
	
	public static Coordinate findStart(Board board) {
		for (int x=0; x<board.getWidth(); x++) {
			for (int y=0; y<board.getHeight(); y++) {
				Cell cell = board.getCell(x, y);
				if (cell.getType() == CellType.START) {
					return new Coordinate(x, y);
				}
			}
		}
		
		return null;
	}
	
	public static Coordinate findGoal(Board board) {
		for (int x=0; x<board.getWidth(); x++) {
			for (int y=0; y<board.getHeight(); y++) {
				Cell cell = board.getCell(x, y);
				if (cell.getType() == CellType.GOAL) {
					return new Coordinate(x, y);
				}
			}
		}
		
		return null;
	}
	
	// Without a head every start cell is a candidate, otherwise the passable neighbours of the head
	public static List<Coordinate> getStartCandidates(Board board) {
		List<Coordinate> candidates;
		Coordinate head = findHead(board);
		if (head == null) {
			candidates = new ArrayList<Coordinate>();
			for (int x=0; x<board.getWidth(); x++) {
				for (int y=0; y<board.getHeight(); y++) {
					Cell cell = board.getCell(x, y);
					if (cell.getType() == CellType.START) {
						candidates.add(new Coordinate(x, y));
					}
				}
			}
		} else {
			candidates = new ArrayList<Coordinate>();
			// y grows downward, so offset(0, -1) is the cell above the head. Candidates are added
			// in the order top, bottom, left, right.
			Coordinate top = head.offset(0, -1);
			Coordinate bottom = head.offset(0, 1);
			Coordinate left = head.offset(-1, 0);
			Coordinate right = head.offset(1, 0);
			
			if (isPassable(board, top)) {
				candidates.add(top);
			}
			if (isPassable(board, bottom)) {
				candidates.add(bottom);
			}
			if (isPassable(board, left)) {
				candidates.add(left);
			}
			if (isPassable(board, right)) {
				candidates.add(right);
			}
		}
		return candidates;
	}
	
	public static boolean isPassable(Board board, Coordinate coord) {
		// Coordinates outside the board count as not passable and are never looked up.
		if (coord.x < board.getWidth() && coord.x >= 0 && coord.y < board.getHeight() && coord.y >= 0) {
			return isWalkable(board.getCell(coord.x, coord.y));
		}
		return false;
	}
	
	public static Direction getDirection(Board board, Coordinate candidate) {
		Coordinate head = findHead(board);
		if (head == null) {
			return null;
		} else {
			int x = head.x;
			int y = head.y;
			// Assumes the candidate touches the head. With head (2,2), the candidate (2,3) gives
			// DOWN and (3,2) gives RIGHT; any other x or y difference falls to UP or LEFT.
			if (candidate.x == x) {
				if (candidate.y == y + 1) {
					return Direction.DOWN;
				} else {
					return Direction.UP;
				}
			} else {
				if (candidate.x == x + 1) {
					return Direction.RIGHT;
				} else {
					return Direction.LEFT;
				}
			}
		}
	}

	public static boolean isWalkable(Cell c) {
		// A cell is walkable when its state is free and it is either not a wall, or a wall whose
		// category is neither ANY nor NOTHING.
		return (c.getState().isFree()) && 
			(c.getType() != CellType.WALL || (c.getCategory() != Category.ANY && c.getCategory() != Category.NOTHING));
	}
	
	public static boolean isWalkableFor(Cell c, Category category) {
		// Also requires a wall cell to carry exactly the given category.
		return isWalkable(c) && (c.getType() != CellType.WALL || (c.getCategory() == category));
	}
}
