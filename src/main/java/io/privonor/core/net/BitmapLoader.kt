package io.privonor.core.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches the icons that rewards notifications and toasts show: from a URL (kept in memory once
 * fetched, so preloaded icons show at once) or an installed app's own icon. Called off the main
 * thread; a failure gives null.
 */
internal object BitmapLoader {
    private val cache = ConcurrentHashMap<String, Bitmap>()

    /** Fetches each package's icon URL in the background, so later loads find it in memory. */
    fun preload(context: Context, iconURLsByPackageNames: Map<String, String>) {
        ExecutorProvider.runOnIo { iconURLsByPackageNames.values.forEach { loadBitmap(context, it) } }
    }

    fun loadBitmap(context: Context, url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        cache[url]?.let { return it }
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.also { cache[url] = it }
        } catch (e: Exception) {
            null
        }
    }

    /** The image at a URL, or else the icon of the installed app of that package name. */
    fun load(context: Context, urlOrPackageName: String?): Drawable? {
        if (urlOrPackageName.isNullOrEmpty()) return null
        if (urlOrPackageName.startsWith("http://") || urlOrPackageName.startsWith("https://")) {
            return loadBitmap(context, urlOrPackageName)?.let { BitmapDrawable(context.resources, it) }
        }
        return try {
            context.packageManager.getApplicationIcon(urlOrPackageName)
        } catch (e: Exception) {
            null
        }
    }

    fun loadAppIcon(context: Context, packageName: String): Bitmap? = load(context, packageName)?.let { drawableToBitmap(it) }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun toBitmap(drawable: Drawable): Bitmap = drawableToBitmap(drawable)
}
