/*
 * A text-only selectable button whose background drawable, title color and optional red dot
 * reflect its state. initAttrs copies the XML attributes into fields before the layout is
 * inflated, and the constructor then applies the title, color, background and dot.
 * setRbSelectStatus redraws only color and background, and setShowRedDot only the dot, so each
 * setter touches just the views tied to its field. The title keeps the font from the layout, since
 * nothing here sets a typeface.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRbNoPicViewLayoutBinding

class SxRadioButtonNoPic : FrameLayout {
    private var titleText : String? = ""
    private var titleDefaultColor = 0
    private var titleSelectColor  = 0
    private var defaultBg         : Drawable? = null
    private var selectBg          : Drawable? = null
    private var position    = 0
    private var showRedDot  : Boolean = false

    private var rbSelectStatus: Boolean = false
    private var rbTag: String? = ""

    constructor(context: Context) : this(context, null)

    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    /**
     * The update calls must follow inflation, because each goes through binding?. and is skipped
     * while binding is null.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initAttrs(context, attrs)

        binding = SxRbNoPicViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        updateTitle()
        updateTitleColor()
        updateBackground()
        updateRedDot()
    }

    /**
     * Only the dot view is refreshed; selection, color and background are untouched.
     */
    fun setShowRedDot(showDotTemp : Boolean){
        showRedDot = showDotTemp
        updateRedDot()
    }

    fun setRbSelectStatus(selectStatus: Boolean){
        rbSelectStatus = selectStatus
        updateTitleColor()
        updateBackground()
    }

    fun initAttrs(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Without attributes the drawables keep their null starting values, so updateBackground
        // leaves the container's background from the layout.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SxRadioButtonNoPic)
            titleText = typedArray.getString(R.styleable.SxRadioButtonNoPic_rbNpTitleText)
            titleDefaultColor = typedArray.getColor(R.styleable.SxRadioButtonNoPic_rbNpTitleDefaultColor,
                ContextCompat.getColor(context, R.color.col_30355A)
            )
            titleSelectColor = typedArray.getColor(R.styleable.SxRadioButtonNoPic_rbNpTitleSelectColor,
                ContextCompat.getColor(context, R.color.col_fcfcfc)
            )
            defaultBg = typedArray.getDrawable(R.styleable.SxRadioButtonNoPic_rbNpDefaultBg)
            selectBg  = typedArray.getDrawable(R.styleable.SxRadioButtonNoPic_rbNpSelectBg)
            position = typedArray.getInt(R.styleable.SxRadioButtonNoPic_rbNpPosition, 0)
            showRedDot = typedArray.getBoolean(R.styleable.SxRadioButtonNoPic_rbNpShowRedDot, false)
            rbSelectStatus = typedArray.getBoolean(R.styleable.SxRadioButtonNoPic_rbNpSelect, false)
            rbTag = typedArray.getString(R.styleable.SxRadioButtonNoPic_rbNpTag)
            typedArray.recycle()
        } ?: run {
            titleText = ""
            titleDefaultColor = ContextCompat.getColor(context, R.color.col_30355A)
            titleSelectColor = ContextCompat.getColor(context, R.color.col_fcfcfc)
            position = 0
            showRedDot = false
            rbSelectStatus = false
            rbTag = ""
        }
    }

    private var binding : SxRbNoPicViewLayoutBinding? = null

    /**
     * A null drawable for the current state is skipped rather than cleared, so the container keeps
     * whatever background it had before.
     */
    fun updateBackground() {
        if (rbSelectStatus){
            selectBg?.let {
                binding?.container?.background  = it
            }
        }else{
            defaultBg?.let {
                binding?.container?.background  = it
            }
        }
    }

    fun updateTitle() {
        // Null or empty titles show as ""; otherwise the "" prefix only converts the nullable
        // field to a String.
        binding?.title?.setText(if(TextUtils.isEmpty(titleText)) "" else ""+titleText)
    }

    fun updateTitleColor() {
        if (rbSelectStatus){
            binding?.title?.setTextColor(titleSelectColor)
        }else{
            binding?.title?.setTextColor(titleDefaultColor)
        }
    }

    fun updateRedDot() {
        if (showRedDot){
            // VISIBLE shows the dot; GONE removes it from the layout so it takes no space.
            binding?.viewPot?.visibility = View.VISIBLE
        }else{
            binding?.viewPot?.visibility = View.GONE
        }
    }

   fun getRbSelectStatus() : Boolean {
       return rbSelectStatus
   }

    fun getRbTagDes() : String {
        // getString yields null when rbNpTag is missing, and that comes back as "".
        return rbTag ?: ""
    }
}
