package com.ralredex.lib_base.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    /** Scales the bitmap to the given width and height in pixels; null stays null. */
    public static Bitmap getTargetBitmap(Bitmap bitmap, float width, float height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
    }
}
