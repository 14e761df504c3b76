/*
 * A text view that always reports itself as focused, so effects that run only while the view has
 * focus, such as a marquee ellipsize, keep scrolling without real focus.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun isFocused() = true
}
