/*
 * Receives a question tile and guess position as a hint, its end, or a drop.
 */
package com.fenlevex.android.view;

import com.fenlevex.android.domain.model.question.QuestionTile;

public interface DropTarget {
	
	void hint(QuestionTile sourceTile, int guessPosition, int frameY);

	void endHint();
	
	boolean drop(QuestionTile sourceTile, int guessPosition, int frameY);
}
