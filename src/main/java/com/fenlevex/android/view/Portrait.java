/*
 * Shows an image as a circle with a colored border and an optional dark overlay. The first draw
 * after the image changes copies the current bitmap drawable, scales it to cover the view width,
 * crops a centered square into a circle and caches the result. Later draws reuse that result until
 * setImage or reset clears it. The border and overlay are drawn fresh on every pass, so changing
 * them needs no rebuild.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlevex.android.server.ImageDownloadService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class Portrait extends ImageView {

	@ColorRes
	int borderColor;

	@Bean
	ImageDownloadService imageCache;

	private Bitmap cachedScaledBitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawOverlay = false;

	public Portrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cachedScaledBitmap != null && !cachedScaledBitmap.isRecycled()) {
			// Drawn at (1, 1) because the cropped bitmap is two pixels narrower than the view.
			canvas.drawBitmap(cachedScaledBitmap, 1, 1, null);
		} else {
			Drawable drawable = getDrawable();

			if (drawable == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}

			// The drawable must be a BitmapDrawable for this cast to hold.
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			if (b == null) {
				return;
			}

			// The mutable ARGB_8888 copy is recycled once the cropped result exists, leaving the
			// drawable's own bitmap untouched.
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

			Bitmap croppedBitmap = getCroppedBitmap(bitmap, getWidth());
			bitmap.recycle();

			cachedScaledBitmap = croppedBitmap;

			canvas.drawBitmap(cachedScaledBitmap, 1, 1, null);
		}

		// Style is reset each pass because drawOverlay leaves the shared paint in fill mode.
		paint.setStyle(Style.STROKE);
		float w = getWidth() * 0.02f;
		paint.setStrokeWidth(w);
		paint.setColor(borderColor);

		canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f,
				cachedScaledBitmap.getWidth() * 0.5f, paint);

		// draw semi transparent dark cover if requested
		if (this.drawOverlay) {
			drawOverlay(canvas);
		}
	}

	private void drawOverlay(Canvas canvas) {
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1.0f);
		paint.setColor(0x77000000);
		canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f,
				cachedScaledBitmap.getWidth() * 0.5f, paint);
	}

	private Bitmap getCroppedBitmap(Bitmap bitmap, int w) {
		Bitmap result;
		if (bitmap.getWidth() == w && bitmap.getHeight() == w) {
			result = doCrop(bitmap);
		} else {
			Bitmap scaledBitmap = getScaledBitmap(bitmap, w);
			result = doCrop(scaledBitmap);
			scaledBitmap.recycle();
		}

		return result;
	}

	private Bitmap doCrop(Bitmap bitmap) {

		// Example: a 100 x 60 bitmap gives a 58 px output and a source square from x 20 to 80,
		// centered on the long side.
		int w = Math.min(bitmap.getWidth(), bitmap.getHeight()) - 2;
		Bitmap output = Bitmap.createBitmap(w, w, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();

		Rect src;

		if (bitmap.getWidth() > bitmap.getHeight()) {
			float left = (bitmap.getWidth() - bitmap.getHeight()) * 0.5f;
			src = new Rect(Math.round(left), 0, Math.round(left)
					+ bitmap.getHeight(), bitmap.getHeight());
		} else if (bitmap.getWidth() < bitmap.getHeight()) {
			float top = (bitmap.getHeight() - bitmap.getWidth()) * 0.5f;
			src = new Rect(0, Math.round(top), bitmap.getWidth(),
					Math.round(top) + bitmap.getWidth());
		} else {
			// For a square input the source is the top-left output-sized region rather than the
			// full bitmap.
			src = new Rect(0, 0, output.getWidth(), output.getHeight());

		}

		final Rect dst = new Rect(0, 0, output.getWidth(), output.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor("#BAB399"));

		canvas.drawCircle(output.getWidth() / 2f, output.getWidth() / 2f,
				output.getWidth() / 2f, paint);

		// SRC_IN keeps the bitmap only where the circle was painted, so the circle's shape matters
		// and its color never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	private Bitmap getScaledBitmap(Bitmap bitmap, int w) {
		if (bitmap.getWidth() == w && bitmap.getHeight() == w) {
			return bitmap;
		}

		float ratioX = ((float) w) / bitmap.getWidth();
		float ratioY = ((float) w) / bitmap.getHeight();

		// Taking the larger ratio makes both sides at least w. Example: w 100 and a 200 x 400
		// bitmap give ratios 0.5 and 0.25, so 0.5 scales it to 100 x 200.
		float scale = ratioX < ratioY ? ratioY : ratioX;

		return ImageManager.scaleBitmap(bitmap, scale);
	}

	public void setImage(String image) {
		if (image == null || TextUtils.isEmpty(image)) {
			return;
		}

		// Clears the cache so the next draw rebuilds from whatever drawable is present then.
		cachedScaledBitmap = null;

		imageCache.displayImage(image, this);

		invalidate();
	}

	/**
	 * Takes effect on the next draw; this setter does not invalidate.
	 */
	public void setDrawOverlay(boolean drawOverlay) {
		this.drawOverlay = drawOverlay;
	}

	public void reset() {
		cachedScaledBitmap = null;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}
}
