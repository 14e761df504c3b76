package com.ralredex.ebike.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options (Glide's RequestOptions), built from one bitmap transformation.
 */
public final class GlideOptions extends RequestOptions {

    @NonNull
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) new GlideOptions().transform(transformation);
    }
}
