package com.fenlevex.android.view;

import android.graphics.Bitmap;

import org.androidannotations.annotations.EBean;

/**
 * Bitmap helpers for the pictures the app shows.
 */
@EBean
public class ImageManager {

    /**
     * A copy of the bitmap with both sides multiplied by scale (at least one pixel each), filtered.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
