/*
 * A span that sets one fixed typeface on the paint.
 */
package com.ralredex.ebike.customview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    private fun applyTypeface(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint) {
        applyTypeface(paint)
    }

    /**
     * Setting the typeface when measuring as well as when drawing keeps the measured width
     * matching the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}
