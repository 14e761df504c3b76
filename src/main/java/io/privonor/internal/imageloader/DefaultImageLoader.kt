/*
 * Loads bitmaps by handing exec.io an ImageFetchTask that carries this loader, the requested size
 * and both callbacks. The companion's 10 MB memory cache is shared by every instance. getCacheKey
 * sets the key format and adds width and height only when both are given.
 */
package io.privonor.internal.imageloader

import android.graphics.Bitmap
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.BitmapLruCache
import io.privonor.foundation.ImageFetchTask

internal class DefaultImageLoader(internal val exec: JoExecutorScope) : PrivonorImageLoader {

    companion object {
        // 10 MB
        private const val CACHE_SIZE = 10 * 1024 * 1024

        val memoryCache = BitmapLruCache(CACHE_SIZE)
    }

    fun getCacheKey(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?
    ): String {
        // Example: ("a.png", 100, null) gives "a.png"; ("a.png", 100, 50) gives "a.png-100-50".
        return if (imageWidth == null || imageHeight == null) imageURL else "$imageURL-$imageWidth-$imageHeight"
    }

    override fun loadImage(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?,
        onSuccess: (Bitmap) -> Unit,
        onError: (Exception) -> Unit
    ) {
        exec.io(
            ImageFetchTask(
                imageLoader = this,
                url = imageURL,
                width = imageWidth,
                height = imageHeight,
                onError = onError,
                onSuccess = onSuccess
            )
        )
    }

}
