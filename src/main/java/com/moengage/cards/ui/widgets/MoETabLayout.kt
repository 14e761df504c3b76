/*
 * Makes tabs share the full screen width: before each measure pass, every tab view gets a minimum
 * width equal to the display width divided by the tab count. Any exception is logged and normal
 * measuring continues.
 */
package com.moengage.cards.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.Keep
import com.google.android.material.tabs.TabLayout
import com.moengage.core.internal.logger.Logger

@Keep
class MoETabLayout : TabLayout {

    private val tag = "CardsUI_3.0.0_MoETabLayout"

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // A missing or non-ViewGroup first child throws here and is only logged.
            val tabStrip: ViewGroup = getChildAt(0) as ViewGroup
            val childCount = tabStrip.childCount
            if (childCount != 0) {
                val width: Int = context.resources.displayMetrics.widthPixels
                // Integer division: 1080 pixels over 4 tabs gives 270 each.
                val tabMinimumWidth = width / childCount
                for (index in 0 until childCount) {
                    tabStrip.getChildAt(index).minimumWidth = tabMinimumWidth
                }
            }
        } catch (e: Exception) {
            Logger.print(1, e) { "$tag onMeasure() : " }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
