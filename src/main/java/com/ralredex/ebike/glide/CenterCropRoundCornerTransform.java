/*
 * Glide bitmap transformation that first lets CenterCrop fit the image to the requested size, then
 * paints the cropped bitmap through a shader into a rounded rectangle on a bitmap taken from the
 * pool. equals, hashCode and updateDiskCacheKey all depend only on the radius. Glide therefore
 * treats two instances with the same radius as the same transformation in its memory and disk
 * caches.
 */
package com.ralredex.ebike.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops the image to the target size, then rounds its corners by the given radius in dp.
 */
public class CenterCropRoundCornerTransform extends CenterCrop {
    private static final String ID = "com.ralredex.ebike.glide.CenterCropRoundCornerTransform";

    private final int radiusDp;

    public CenterCropRoundCornerTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        // The radius is converted with the system density, so 8 dp at a density of 3.0 is 24 px.
        float radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader bitmap is the same size as the target, so the clamp mode never has to stretch
        // any edge pixels.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting the radius in the key keeps images rounded by different radii apart in the disk
        // cache.
        messageDigest.update((ID + radiusDp).getBytes(Charset.forName("UTF-8")));
    }
}
