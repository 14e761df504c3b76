package com.ralredex.ebike.glide;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * The outcome of a bitmap load: the bitmap, or the failure.
 */
public interface GlideCallBitmap {
    void onLoadFailed(@Nullable GlideException e);

    void onResourceReady(Bitmap bitmap);
}
