/*
 * Loads card images on a pool of five threads. load queues an AsyncImageLoader, which looks the
 * url up in the instance's image cache from CardAdapterProvider: first in memory, then on disk
 * under the card id, then by download. Each source that yields a bitmap is passed to the caller's
 * scaler with the view dimensions, and a downloaded bitmap is saved to the cache before it is
 * scaled.
 */
package com.moengage.cards.ui.internal

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.moengage.core.internal.utils.DeviceUtils
import g6.ThreadFactoryProvider
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.Dimensions
import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ImageLoader(private val sdkInstance: SdkInstance) {

  private val tag = "CardsUI_3.0.0_ImageLoader"

  private val executor: ExecutorService = Executors.newFixedThreadPool(5,
    ThreadFactoryProvider.createThreadFactory("CardUI-ImageLoad", sdkInstance))

  inner class AsyncImageLoader(
    private val context: Context,
    private val imageUrl: String,
    private val imageView: ImageView,
    private val viewDimension: Dimensions,
    private val cardId: String,
    private val scaler: (ImageView, Bitmap, Dimensions) -> Unit
  ) : Runnable {

    private val tag = "CardsUI_3.0.0_AsyncImageLoader"

    override fun run() {
      try {
        val imageCache = CardAdapterProvider.imageCache(context, sdkInstance)
        val memoryBitmap = imageCache.getBitmapFromMemory(imageUrl)
        if (memoryBitmap != null) {
          scaler(imageView, memoryBitmap, viewDimension)
        }

        val diskBitmap = imageCache.getBitmapFromDisk(cardId, imageUrl)
        if (diskBitmap != null) {
          scaler(imageView, diskBitmap, viewDimension)
        }

        // A failed download ends the task without saving. Any exception is logged and not
        // rethrown, so the pool thread goes on to later queued loads.
        val networkBitmap = DeviceUtils.downloadBitmap(imageUrl) ?: return
        imageCache.saveBitmap(imageUrl, networkBitmap, cardId)
        scaler(imageView, networkBitmap, viewDimension)
      } catch (e: Exception) {
        Logger.print(1, e) { "$tag run() : " }
      }
    }
  }

  fun load(
    context: Context,
    imageUrl: String,
    imageView: ImageView,
    viewDimension: Dimensions,
    cardId: String,
    scaler: (ImageView, Bitmap, Dimensions) -> Unit
  ) {
    executor.execute(
      AsyncImageLoader(
        context,
        imageUrl,
        imageView,
        viewDimension,
        cardId,
        scaler
      )
    )
  }
}
