/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and strokes a border over
 * it. transform ignores the pool and the requested output size and redraws the source at its own
 * size into a new ARGB_8888 bitmap. updateDiskCacheKey folds the same border and density values
 * into the cache key, so images with different borders are cached separately.
 */
package com.moengage.inapp.internal.engine.builder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.moengage.inapp.internal.engine.toIntColor
import model.BorderData
import java.security.MessageDigest

/**
 * @suppress
 */
internal class RoundedBorderTransformation(
    private val border: BorderData?,
    private val densityScale: Float,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return drawBorder(bitmap, border, densityScale)
    }

    private fun drawBorder(source: Bitmap, border: BorderData?, densityScale: Float): Bitmap {
        val width = source.width
        val height = source.height
        val canvasBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        // Radius and width are scaled by densityScale, and a null border gives zero for both; for
        // example, radius 8 at scale 2.5 gives a corner radius of 20 pixels.
        val radius = (border?.radius ?: 0.0) * densityScale
        val borderWidth = (border?.width ?: 0.0) * densityScale
        val borderColor = border?.color
        val paint = Paint()
        val srcRect = Rect(0, 0, width, height)
        val dstRect = RectF(srcRect)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // The canvas is cleared to fully transparent so that pixels outside the rounded rectangle
        // stay transparent.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(dstRect, radius.toFloat(), radius.toFloat(), paint)
        // After a white rounded rectangle is drawn as a mask, SRC_IN keeps source pixels only
        // where that mask is, which produces the rounded clip.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, srcRect, srcRect, paint)
        // The xfermode is still SRC_IN for this stroke pass, so the border paints only where the
        // clipped image already has pixels; a null color makes the stroke transparent.
        paint.color = if (borderColor != null) borderColor.toIntColor() else Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        canvas.drawRoundRect(dstRect, radius.toFloat(), radius.toFloat(), paint)
        return canvasBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key repeats every input that changes the output, plus the class name, so each
        // distinct border and density gets its own cache entry.
        val key = RoundedBorderTransformation::class.java.name + ";" + border?.radius + ";" +
            border?.width + ";" + border?.color?.toIntColor() + ";" + densityScale
        messageDigest.update(key.toByteArray(Charsets.UTF_8))
    }
}
