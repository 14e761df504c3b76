package com.ralredex.ebike.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * The outcome of an image load: the drawable, or the failure.
 */
public interface GlideCallBack {
    void onLoadFailed(@Nullable GlideException e);

    void onResourceReady(Drawable drawable);
}
