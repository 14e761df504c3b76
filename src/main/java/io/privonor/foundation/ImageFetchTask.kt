/*
 * Gets a bitmap for a URL, first from the shared memory cache under a key built from the URL and
 * the optional size, otherwise by downloading and decoding it and caching the result. The bitmap
 * goes to the loader's executor wrapped in BitmapCallbackInvoker. Any exception goes to onError
 * instead.
 */
package io.privonor.foundation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.privonor.internal.imageloader.DefaultImageLoader
import java.net.URL

internal class ImageFetchTask(
    private val imageLoader: DefaultImageLoader,
    private val url: String,
    private val width: Int?,
    private val height: Int?,
    private val onError: (Exception) -> Unit,
    private val onSuccess: (Bitmap) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            val cacheKey = imageLoader.getCacheKey(url, width, height)
            var bitmap = DefaultImageLoader.memoryCache.get(cacheKey)

            if (bitmap == null) {
                bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                // Scaling happens only when both sizes are given. If either is null, the decoded
                // bitmap is cached at its own size.
                if (width != null && height != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
                    DefaultImageLoader.memoryCache.put(cacheKey, bitmap)
                }  else {
                    DefaultImageLoader.memoryCache.put(cacheKey, bitmap)
                }

            }
            imageLoader.exec.cpu(
                BitmapCallbackInvoker(onSuccess, bitmap)
            )
        } catch (ex: Exception) {
            onError(ex)
        }
    }
}
