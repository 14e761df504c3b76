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
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.model.Border
import java.security.MessageDigest

/**
 * Controls how the border needs to be added,
 *
 * @property border The [Border] to be added to the image.
 * @property densityScale The [densityScale] the scale for the device's pixel density
 */
internal class BorderTransformation(
    val border: Border?,
    private val densityScale: Float,
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The result always has the source bitmap's own size, whatever outWidth and outHeight ask
        // for.
        return drawBorderedBitmap(bitmap, border, densityScale)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("BorderTransformation:${border?.radius}:${border?.width}:" +
                "${border?.color?.getColor()}:$densityScale").toByteArray(Charsets.UTF_8)
        )
    }

    /**
     * Draws the rounded corners and border around the bitmap.
     *
     * @param bitmap The [Bitmap] to be modified.
     * @param border The [Border] to be drawn around the image.
     * @return A [Bitmap] with rounded corners and border.
     */
    fun drawBorderedBitmap(
        bitmap: Bitmap,
        border: Border?,
        densityScale: Float
    ): Bitmap {
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded corners stay transparent
        // instead of turning black.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // Border values are scaled by density: radius 8 at 2.75 gives 22px. A null border gives 0,
        // so corners stay square and the stroke has no width.
        val radiusPx = (border?.radius?.times(densityScale) ?: 0.0)
        val borderSize = (border?.width?.times(densityScale) ?: 0.0)

        val paint = Paint().apply {
            isAntiAlias = true
        }

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        // Draw the rounded rectangle for corners
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, radiusPx.toFloat(), radiusPx.toFloat(), paint)

        // Clip the original bitmap to the rounded rectangle
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps source pixels only where the white mask was drawn, so the mask must be
        // drawn first.
        canvas.drawBitmap(bitmap, rect, rect, paint)

        // Draw the border
        paint.color = border?.color?.getColor() ?: Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSize.toFloat()
        // SRC_IN is still set, and the stroke is centred on the bitmap edge, so only its inner
        // half shows. Width 2 at density 3 gives a 6px stroke with 3px visible.
        canvas.drawRoundRect(rectF, radiusPx.toFloat(), radiusPx.toFloat(), paint)

        return output
    }
}
