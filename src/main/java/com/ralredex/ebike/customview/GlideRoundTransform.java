/*
 * Glide bitmap transformation that redraws each decoded bitmap with rounded corners at its own
 * size; outWidth and outHeight are not used for scaling. The corner radius is fixed at
 * construction from dp and the system density.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @description: 定义圆角的glide转换器
 */
public class GlideRoundTransform extends BitmapTransformation {
    public float cornerRadius;

    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density rather than the passed context; 10 dp on a density of
        // 3.0 gives a 30-pixel radius.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Reuses a pooled bitmap of the same size when one is returned, otherwise creates one;
        // ARGB_8888 keeps an alpha channel for the corners.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader
                .TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The shader paints source pixels at their own positions, so only the areas outside the
        // corner arcs are left undrawn.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }


    public String getId() {
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
