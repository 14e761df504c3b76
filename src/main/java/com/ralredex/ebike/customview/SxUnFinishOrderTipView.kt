/*
 * A frame layout that inflates a title text and a time text into itself. setTitleMsg records a
 * type tag along with the title. refreshTime changes the time only when its type matches the last
 * tag recorded, so updates for another type are ignored. Null text shows "-".
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralredex.ebike.databinding.SxUnfinishOrderTipViewLayoutBinding

class SxUnFinishOrderTipView : FrameLayout {
    private var binding: SxUnfinishOrderTipViewLayoutBinding? = null
    private var currentType = ""
    constructor(context: Context, attrs: AttributeSet?, mDefStyleAttr: Int) : super(context, attrs, mDefStyleAttr) {
        binding = SxUnfinishOrderTipViewLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true)
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    /**
     * 刷新时间
     */
    fun refreshTime(time: String?,type: String) {
        // Until setTitleMsg is called, currentType is empty, so only an empty type matches.
        if (currentType == type) {
            binding?.tvOrderTime?.setText(time ?: "-")
        }
    }

    /**
     * 刷新顶部标题信息
     */
    fun setTitleMsg(titleMsg: String?,type: String) {
        currentType = type
        binding?.tvOrderTitle?.setText(titleMsg ?: "-")
    }
}
