package com.fenlevex.android.activity.game;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Zooms a question picture from its on-screen bounds to the full game view. onEnd runs when the
 * zoomed picture is tapped away.
 */
public interface ImageZoom {

	void zoomImage(Bitmap b, Rect startBounds, Runnable onEnd);
}
