/*
 * Draws the six category shares as a pie. setRatios rebuilds an ordered category list and drops
 * the cached bitmap, and onDraw paints the pie into a fresh bitmap only when that bitmap is gone
 * or the view size has changed. The slices sit on a filled circle in the border color and are
 * finished with a ring in the same color.
 */
package com.fenlevex.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

/**
 * Pie chart of six category ratios. It is rendered into a bitmap that is reused until the view
 * size or the ratios change.
 */
@EView
public class PieView extends ImageView {

	private final Rect rect = new Rect();
	private final RectF rectF = new RectF();

	/**
	 * Both setRatios and drawPie lock on this list, so drawing never sees it half rebuilt.
	 */
	private final List<PieCategory> pieCategories = new ArrayList<PieCategory>(
			6);

	private Bitmap cachedBitmap;

	private int cachedWidth = 0;
	private int cachedHeight = 0;

	@ColorRes
	int categoryBrown;
	@ColorRes
	int categoryOrange;
	@ColorRes
	int categoryGreen;
	@ColorRes
	int categoryBlue;
	@ColorRes
	int categoryYellow;
	@ColorRes
	int categoryPink;

	int borderColor = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// A zero-sized view cannot back a bitmap, so nothing is drawn.
		if (0 == getWidth() || 0 == getHeight()) {
			return;
		}

		int height = getHeight();
		int width = getWidth();

		// The pie is rebuilt only when there is no bitmap (none yet, or the ratios changed) or the
		// view size differs from the cached size.
		if (cachedBitmap == null || cachedWidth == 0 || cachedHeight == 0
				|| cachedWidth != width || cachedHeight != height) {
			cachedBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Config.ARGB_8888);
			drawPie(cachedBitmap);

			canvas.drawBitmap(cachedBitmap, 0, 0, null);

			cachedHeight = getHeight();
			cachedWidth = getWidth();

		} else {
			canvas.drawBitmap(cachedBitmap, 0, 0, null);
		}
	}

	private void drawPie(Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);

		paint.setStyle(Style.FILL);
		paint.setColor(borderColor);

		canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f,
				bitmap.getWidth() * 0.5f, paint);

		canvas.getClipBounds(rect);

		// Slices are inset by one pixel on each side of the clip bounds, which here cover the
		// whole bitmap.
		rectF.bottom = rect.bottom - 1;
		rectF.left = rect.left + 1;
		rectF.right = rect.right - 1;
		rectF.top = rect.top + 1;

		synchronized (pieCategories) {
			// Angles start at -90, the top of the circle, and advance clockwise.
			float start = -90;

			for (int i = 0; i < pieCategories.size(); i++) {
				PieCategory pieCategory = pieCategories.get(i);

				// A NaN ratio adds no slice and does not advance the start angle, so the next
				// category takes its place.
				if (Float.isNaN(pieCategory.ratio)) {
					continue;
				}

				float ratio = pieCategory.ratio * 360;

				paint.setColor(pieCategory.color);
				// Each slice is drawn from its start all the way round to the top, and later
				// slices paint over it, so only its own share stays visible. Example: with ratios
				// 0.25 and 0.75, the first fills the whole disc, then the second covers 0 to 270
				// degrees, leaving the first visible from -90 to 0.
				canvas.drawArc(rectF, start, 360 - (start - -90), true, paint);

				start += ratio;
			}
		}

		// Ring width is 3 percent of the bitmap width; the oval is inset by half of that so the
		// stroke stays inside the bitmap.
		float strokeWidth = rect.width() * 0.03f;

		paint.setStyle(Style.STROKE);
		paint.setColor(borderColor);
		paint.setStrokeWidth(strokeWidth);

		float width = strokeWidth * 0.5f;

		rectF.bottom = rect.bottom - width;
		rectF.left = rect.left + width;
		rectF.right = rect.right - width;
		rectF.top = rect.top + width;

		canvas.drawArc(rectF, 0, 360, true, paint);
	}

	public void setRatios(float historyRatio, float geographyRatio,
			float scienceRatio, float entertainmentRatio, float artRatio,
			float sportsRatio) {

		synchronized (pieCategories) {
			pieCategories.clear();
			// List order, not parameter order, sets the clockwise order of slices from the top:
			// entertainment, arts, sports, science, geography, history.
			pieCategories.add(new PieCategory(entertainmentRatio,
					categoryPink, QuestionCategory.ENTERTAINMENT));
			pieCategories.add(new PieCategory(artRatio, categoryBrown,
					QuestionCategory.ARTS_AND_LITERATURE));
			pieCategories.add(new PieCategory(sportsRatio,
					categoryOrange, QuestionCategory.SPORTS_AND_LEISURE));
			pieCategories.add(new PieCategory(scienceRatio,
					categoryGreen, QuestionCategory.SCIENCE_AND_NATURE));
			pieCategories.add(new PieCategory(geographyRatio,
					categoryBlue, QuestionCategory.GEOGRAPHY));
			pieCategories.add(new PieCategory(historyRatio,
					categoryYellow, QuestionCategory.HISTORY));
		}

		// Dropping the bitmap makes the next onDraw repaint the pie with the new ratios.
		cachedBitmap = null;
		invalidate();
	}

	class PieCategory {
		float ratio;
		int color;
		QuestionCategory category;

		public PieCategory(float ratio, int color,
				QuestionCategory category) {
			super();
			this.ratio = ratio;
			this.color = color;
			this.category = category;
		}
	}

	enum QuestionCategory {
		ENTERTAINMENT, GEOGRAPHY, HISTORY, ARTS_AND_LITERATURE, SCIENCE_AND_NATURE, SPORTS_AND_LEISURE;
	}
}
