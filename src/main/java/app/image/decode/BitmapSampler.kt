/*
 * Picks a power-of-two sample size that keeps the decoded bitmap at least as large as the
 * requested size.
 */
package app.image.decode

import android.graphics.BitmapFactory

internal object BitmapSampler {
    internal fun calculateInSampleSize(options: BitmapFactory.Options,
                                       reqWidth: Int,
                                       reqHeight: Int): Int {
        // outHeight and outWidth must already hold the source size, for example from a bounds-only
        // decode.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // The result stays 1 if either request is not positive or the image already fits.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Largest power of two that keeps both halved dimensions at or above the requested size
            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth
            ) {
                // For an 800x1000 image and a 200x200 request: sizes 1 and 2 pass, 4 fails, so the
                // result is 4.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
