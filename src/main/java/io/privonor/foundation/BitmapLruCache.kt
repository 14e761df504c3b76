package io.privonor.foundation

import android.graphics.Bitmap
import android.util.LruCache

/** Loaded images by cache key, the least recently used dropped once [maxBytes] is passed. */
internal class BitmapLruCache(maxBytes: Int) : LruCache<String, Bitmap>(maxBytes) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
