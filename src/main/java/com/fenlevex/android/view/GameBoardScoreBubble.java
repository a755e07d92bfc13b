/*
 * Draws a score bubble over the image view's own content. A white pill with a downward triangle at
 * its centre is drawn first, then the same shape inset by a border in the stored background
 * colour, then the score in centred white bold text. One fill Paint and two scratch rectangles are
 * shared by every drawing step.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlevex.android.Fenlevex_;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.androidannotations.annotations.EView;

@EView
public class GameBoardScoreBubble  extends ImageView {
	
	/**
	 * Height of the bubble's arrow as a fraction of the view height
	 */
	private final float bubbleArrowHeight = 0.2f;
	/**
	 * Starting text size as a fraction of the inner pill height; drawText may shrink it.
	 */
	private final float textSizeAsPercentOfHeight = 0.4f;
	private final Rect tempRect = new Rect();
	private final RectF tmp = new RectF();
	private final Paint paint = new Paint();
	
	private final int boubleColorBackground = Color.WHITE;
	
	private int score;
	
	private final Paint mTextPaint;
	/**
	 * Fill colour of the inner pill and arrow; it stays 0 until setBackgroundColor stores a
	 * colour.
	 */
	private int backgroundColor = 0;
	/**
	 * Groups digits in threes with the French grouping separator, a space character rather than a
	 * comma.
	 */
	private final DecimalFormat scoreFormat = new DecimalFormat("#,###,###", new DecimalFormatSymbols(
	                Locale.FRENCH));


	public GameBoardScoreBubble(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		final Typeface bold = Fenlevex_.getInstance().getBoldTypeface();
		if (bold == null) {
			mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else {
			mTextPaint.setTypeface(bold);
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Restoring to this count undoes the translates made while drawing.
		final int saveBefore = canvas.save();
		
		drawBouble(canvas);
		
		canvas.restoreToCount(saveBefore);
	}

	private void drawBouble(Canvas canvas) {
		canvas.getClipBounds(tempRect);
		final int width = getWidth();
		final int height = getHeight();
		
		canvas.translate(0,0);
		
		final float displayHeight = height;
		final float displayedWidth = width;
		// The border is 1/55 of the width; a 220 by 100 view gives outside 4, arrowRadius 20 and
		// rectBottom 80.
		final float outside = displayedWidth / 55;
		final float doubleoutside = outside * 2f;
		
		final float arrowRadius = displayHeight * bubbleArrowHeight;
		
		//Height of the bubble without its arrow
		final float rectBottom = 0.8f * displayHeight;
		
		paint.setColor(boubleColorBackground);
		
		//left side
		tmp.set(0, 0, rectBottom, rectBottom);
		// Sweeping 180 degrees from 90 runs bottom, left, top, so the fill makes the left half
		// disc; the right side sweeps -180 instead.
		canvas.drawArc(tmp, 90, 180, false, paint);
		
		//right side
		tmp.set(displayedWidth - rectBottom, 0, displayedWidth, rectBottom);
		canvas.drawArc(tmp, 90, -180, false, paint);

		//center
		tmp.set(rectBottom * 0.5f - 1, 0, displayedWidth - rectBottom * 0.5f + 1, rectBottom);
		canvas.drawRect(tmp, paint);
		
		drawArrow(canvas, rectBottom, displayedWidth, arrowRadius, outside);
		
		final float topRadius = rectBottom - doubleoutside;
		final float rightBis = displayedWidth - doubleoutside;
		
		//DRAW IN THE BACKGROUND COLOR
		canvas.translate(outside, outside);
		// Shifted by outside and shrunk by twice outside, the inner pill leaves a white border; in
		// the example it is 212 wide and 72 high.
		paint.setColor(backgroundColor);
		
		//left
		tmp.set(0, 0, topRadius, topRadius);
		canvas.drawArc(tmp, 90, 180, false, paint);
		
		//right
		tmp.set(rightBis - topRadius, 0, rightBis, topRadius);
		canvas.drawArc(tmp, 90, -180, false, paint);

		//center
		tmp.set(topRadius * 0.5f - 1, 0, rightBis - topRadius * 0.5f + 1, topRadius);
		canvas.drawRect(tmp, paint);
		
		final float textHeight = rectBottom - outside / 2f;
		// With the inner height as base, this triangle sits outside higher than the white one: tip
		// at y 92 against 96 in the example.
		drawArrow(canvas, topRadius, rightBis, arrowRadius, outside);
		
		canvas.translate(-outside, -outside);
		
		//Draw text
		drawText(canvas, rightBis * 0.5f, textHeight * 0.5f, textHeight, rightBis);
		
	}
	
	/**
	 * The baseline is centerY plus half the measured text height. An inner height of 78 gives size
	 * 31.2, shrunk if wider than 90 percent of rectRight.
	 */
	private void drawText(Canvas canvas, final float centerX, final float centerY, 
			final float rectBottom, final float rectRight) {
		
		//text size = 40% vertical, at most 90% horizontal
		float textSize = textSizeAsPercentOfHeight * rectBottom;
		
		String text = scoreFormat.format(score);
		mTextPaint.setTextSize(textSize);
		
		mTextPaint.getTextBounds(text, 0, text.length(), tempRect);
		if (tempRect.width() > rectRight * .9f) {
			setSizeThatFits(text, rectRight, textSize);
		}
		
		mTextPaint.getTextBounds(text, 0, text.length(), tempRect);
		canvas.drawText(text, centerX, centerY + tempRect.height() *0.5f, mTextPaint);
	}


	/**
	 * Lowers the size by one and remeasures until the text is narrower than 90 percent of
	 * rectRight; the final size stays on mTextPaint.
	 */
	private void setSizeThatFits(String text, final float rectRight, float textSize) {
		boolean done = false;
		
		while (!done) {
			textSize = textSize - 1;
			mTextPaint.setTextSize(textSize);
			mTextPaint.getTextBounds(text, 0, text.length(), tempRect);
			if (tempRect.width() < rectRight * 0.9f) {
				done = true;
			}
		}
	}


	/**
	 * Fills a triangle in the current paint colour: base 2 * arrowRadius wide at rectBottom -
	 * outside, tip arrowRadius lower.
	 */
	private void drawArrow(Canvas canvas, float rectBottom, float displayedWidth,
			float arrowRadius, float outside) {
		final Paint arrowPaint = paint;
		
		//Arrow
		Path path = new Path();
		path.reset();
		path.moveTo(displayedWidth * 0.5f - arrowRadius, rectBottom - outside);
		path.lineTo(displayedWidth * 0.5f + arrowRadius, rectBottom - outside);
		path.lineTo(displayedWidth * 0.5f, rectBottom - outside + arrowRadius);
		path.lineTo(displayedWidth * 0.5f - arrowRadius, rectBottom - outside);
		path.close();
		canvas.drawPath(path, arrowPaint);
	}
	
	/**
	 * Keeps the colour only for the inner fill; the superclass is not called.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}
	
	public void setScore(int score) {
		this.score = score;
		invalidate();
	}
}
