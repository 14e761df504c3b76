/*
 * Converts dp to pixels with the system density and places indicator items along a row.
 */
package indicator

import android.content.res.Resources
import ci.IndicatorOptions

object IndicatorUtils {
  @JvmStatic
  fun dpToPx(dpValue: Float): Int {
    return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
  }

  fun getRadius(maxDiameter: Float): Float {
    return maxDiameter / 2
  }

  fun calculateItemX(indicatorOptions: IndicatorOptions, maxDiameter: Float, index: Int): Float {
    val radius = maxDiameter / 2
    // For example, maxDiameter 10, sliderGap 4, sliderWidth 6 and index 2 give 5 + 10 × 2 = 25.
    return radius + (indicatorOptions.sliderGap + indicatorOptions.sliderWidth) * index
  }

}
