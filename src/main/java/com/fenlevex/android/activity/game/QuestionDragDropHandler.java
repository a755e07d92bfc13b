package com.fenlevex.android.activity.game;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.view.DropTarget;
import com.fenlevex.android.view.TransferLayer;
import com.fenlevex.android.view.TransferSource;

/**
 * Makes a playable question tile draggable, and a place to drop other tiles on. It fills the tile
 * view, starts a transfer when the tile is touched (the transfer layer then follows the finger),
 * and a tile dropped on this one is combined with it: this tile is kept and the dropped one
 * consumed.
 */
public class QuestionDragDropHandler implements DropTarget, TransferSource, View.OnTouchListener {

	/**
	 * Told that the tile t2 was dropped on the tile t1.
	 */
	public interface QuestionDragDropListener {
		void onQuestionCombined(QuestionTile t1, QuestionTile t2);
	}

	private final TransferLayer transferLayer;
	private final QuestionTile tile;
	private final QuestionDragDropListener listener;
	private final View tileView;
	private final int normalColor;
	private final int hintColor;

	public QuestionDragDropHandler(TransferLayer transferLayer, QuestionTile tile,
			QuestionDragDropListener listener, View tileView, Resources resources) {
		this.transferLayer = transferLayer;
		this.tile = tile;
		this.listener = listener;
		this.tileView = tileView;
		normalColor = resources.getColor(R.color.question_button_normal);
		hintColor = resources.getColor(R.color.swap_tile_selected);

		((TextView) tileView.findViewById(R.id.title)).setText(tile.getTitle().replace("- ", ""));
		((ImageView) tileView.findViewById(R.id.categoryImage)).setImageResource(tile.getCategory().getIconResId());
		if (tile.getTotalCount() > 1) {
			TextView totalCount = (TextView) tileView.findViewById(R.id.totalCount);
			totalCount.setVisibility(View.VISIBLE);
			totalCount.setText(resources.getString(R.string.total_count, String.valueOf(tile.getTotalCount())));
		}
		if (tile.isSponsored()) {
			tileView.findViewById(R.id.adText).setVisibility(View.VISIBLE);
		}
		tileView.setOnTouchListener(this);
	}

	/**
	 * A touch starts the transfer and is left unhandled, so that the transfer layer takes the
	 * whole gesture from its first event on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && transferLayer.transfer(this, tile)) {
			tileView.setAlpha(0.5f);
		}
		return false;
	}

	@Override
	public void hint(QuestionTile sourceTile, int guessPosition, int frameY) {
		if (sourceTile != tile) {
			tileView.setBackgroundColor(hintColor);
		}
	}

	@Override
	public void endHint() {
		tileView.setBackgroundColor(normalColor);
	}

	@Override
	public boolean drop(QuestionTile sourceTile, int guessPosition, int frameY) {
		endHint();
		if (sourceTile == tile) {
			return false;
		}
		listener.onQuestionCombined(tile, sourceTile);
		return true;
	}

	@Override
	public void onTransferFailed() {
		tileView.setAlpha(1f);
	}

	@Override
	public void onTransferOk() {
		tileView.setAlpha(1f);
	}
}
