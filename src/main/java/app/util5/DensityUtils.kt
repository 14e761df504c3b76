package app.util5

import android.content.Context
import android.content.res.Resources

/**
 * Converts sizes between dp, sp and pixels with the display metrics of the given context, rounded
 * to the nearest pixel or unit. The screens call the pixel-to-sp conversion by several names, for
 * text sizes read from dimension resources.
 */
object DensityUtils {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic fun dpToPxFloat(context: Context?, dp: Number): Float = dp.toFloat() * metrics(context).density
    @JvmStatic fun dpToPx(context: Context?, dp: Number): Int = (dpToPxFloat(context, dp) + 0.5f).toInt()
    @JvmStatic fun dp2px(context: Context?, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic fun px2dp(context: Context?, px: Number): Int = (px.toFloat() / metrics(context).density + 0.5f).toInt()
    @JvmStatic fun pxToDp(context: Context?, px: Number): Int = px2dp(context, px)

    @JvmStatic fun scaledSize(context: Context?, px: Number): Float = px.toFloat() / metrics(context).scaledDensity
    @JvmStatic fun px2sp(context: Context?, px: Number): Int = (scaledSize(context, px) + 0.5f).toInt()
    @JvmStatic fun pxToSp(context: Context?, px: Number): Int = px2sp(context, px)
    @JvmStatic fun toPx(context: Context?, px: Number): Int = px2sp(context, px)
    @JvmStatic fun toPixels(context: Context?, px: Number): Int = px2sp(context, px)
}
