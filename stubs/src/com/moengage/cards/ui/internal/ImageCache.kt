// Stand-in for the cards UI's image cache: bitmaps in memory and, per card, in the cache folder.
package com.moengage.cards.ui.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.moengage.core.internal.model.SdkInstance
import java.io.File
import java.io.FileOutputStream

internal class ImageCache(private val context: Context, private val sdkInstance: SdkInstance) {
    private val memory = LruCache<String, Bitmap>(20)

    private fun file(cardId: String, url: String) =
        File(context.cacheDir, "moe_cards/${sdkInstance.instanceMeta.instanceId}/$cardId/${url.hashCode()}")

    fun getBitmapFromMemory(url: String): Bitmap? = memory.get(url)

    fun getBitmapFromDisk(cardId: String, url: String): Bitmap? =
        file(cardId, url).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.absolutePath) }

    fun saveBitmap(url: String, bitmap: Bitmap, cardId: String) {
        memory.put(url, bitmap)
        val f = file(cardId, url)
        f.parentFile?.mkdirs()
        FileOutputStream(f).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
