package com.fenlevex.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fenlevex.android.Utils;
import com.fenlevex.common.android.R;

/**
 * Fills a rectangle inset by the padding with boxColor and casts the paint's shadow layer into the
 * padding around it.
 */
public class DropShadowView extends View {
	
	private int shadowBoxPaddingInPixels;
	private Paint paint;
	private int shadowRadius;
	private int shadowOffsetX;
	private int shadowOffsetY;
	
	private int shadowColor;
	private int boxColor;
	
	public DropShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes must be read first, because the Paint below takes its colour, radius and
		// offsets from them.
		readAttributes(context, attrs);

		//The default Paint object for the view
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(boxColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
		
		turnOffHardwareAcceleration();
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DropShadowView, 0, 0);
		try {
			// Indices 0 to 5 are positions in R.styleable.DropShadowView and must follow that
			// array's attribute order.
			shadowRadius = theme.getInteger(0, 0);
			shadowOffsetX = theme.getInteger(1, 0);
			shadowOffsetY = theme.getInteger(2, 0);
			int shadowPaddingInDSP = theme.getInteger(5, -1);
			shadowColor = Utils.getColor(getResources(), theme, 3);
			boxColor = Utils.getColor(getResources(), theme, 4);
			// A box colour of 0 falls back to the shadow colour.
			if (boxColor == 0) {
				boxColor = shadowColor;
			}
			
			//If padding in DSP is not specified, set the padding value to a value that depends on
			//the shadow radius, X etc values. Otherwise, convert and use the given value.
			if (shadowPaddingInDSP < 0) {
				// Raw pixels, not density-scaled: radius 6 with offsets 2 and 4 gives 6 + 4 = 10
				// px.
				shadowBoxPaddingInPixels = shadowRadius + Math.max(shadowOffsetX, shadowOffsetY);
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(dm);
				
				// For example, 8 dp at density 1.5 gives 12 px.
				shadowBoxPaddingInPixels = Math.round(shadowPaddingInDSP * dm.density);
			}
			
		} finally {
			// Recycled in finally so the TypedArray is released even if reading throws.
			theme.recycle();
		}
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void turnOffHardwareAcceleration() {
		//Enable software rendering for this specific view so that
		//the shadow layer is drawn
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// A shadow layer on a non-text shape is only rendered with a software layer.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}



	@Override
	protected void onDraw(Canvas canvas) {
		//A rectangle specified by the paint is drawn inside the view taking 
		//into account the padding. The shadow is drawn outside of that rect.
		canvas.drawRect(shadowBoxPaddingInPixels, shadowBoxPaddingInPixels, 
				getWidth() - shadowBoxPaddingInPixels, getHeight() - shadowBoxPaddingInPixels, paint);
	}
}
