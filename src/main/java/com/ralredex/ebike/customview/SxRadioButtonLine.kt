/*
 * A tab-style text button that marks selection with a line under its title instead of an icon.
 * initAttrs copies the XML attributes into fields, the layout is inflated, and then the title,
 * color, typeface and background updates push that state into the bound views. After construction,
 * setRbSelectStatus changes the selection and redraws color, typeface and line together; the title
 * text is set only once. This variant has no red dot.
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
import app.clicks.AppFonts
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRbBottomLineViewLayoutBinding

class SxRadioButtonLine : FrameLayout {
    private var titleText : String? = ""
    private var titleDefaultColor = 0
    private var titleSelectColor  = 0
    private var defaultBg         : Drawable? = null
    private var selectBg          : Drawable? = null
    private var position    = 0

    private var rbSelectStatus: Boolean = false
    private var rbTag: String? = ""

    constructor(context: Context) : this(context, null)

    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    /**
     * Fields are filled before inflation and the update calls come after it, since each update
     * reads binding through ?. and would do nothing while it is null.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initAttrs(context, attrs)

        binding = SxRbBottomLineViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        updateTitle()
        updateTitleColor()
        updateTitleTypeface()
        updateBackground()
    }

    fun setRbSelectStatus(selectStatus: Boolean){
        rbSelectStatus = selectStatus
        updateTitleColor()
        updateTitleTypeface()
        updateBackground()
    }

    fun initAttrs(
        context: Context,
        attrs: AttributeSet?
    ) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SxRadioButtonLine)
            titleText = typedArray.getString(R.styleable.SxRadioButtonLine_rbLineTitleText)
            // When the attributes are absent, unselected titles default to col_30355A and selected
            // ones to col_fcfcfc.
            titleDefaultColor = typedArray.getColor(R.styleable.SxRadioButtonLine_rbLineTitleDefaultColor,
                ContextCompat.getColor(context, R.color.col_30355A)
            )
            titleSelectColor = typedArray.getColor(R.styleable.SxRadioButtonLine_rbLineTitleSelectColor,
                ContextCompat.getColor(context, R.color.col_fcfcfc)
            )
            defaultBg = typedArray.getDrawable(R.styleable.SxRadioButtonLine_rbLineDefaultBg)
            selectBg  = typedArray.getDrawable(R.styleable.SxRadioButtonLine_rbLineSelectBg)
            position = typedArray.getInt(R.styleable.SxRadioButtonLine_rbLinePosition, 0)
            rbSelectStatus = typedArray.getBoolean(R.styleable.SxRadioButtonLine_rbLineSelect, false)
            rbTag = typedArray.getString(R.styleable.SxRadioButtonLine_rbLineTag)
            typedArray.recycle()
        } ?: run {
            titleText = ""
            titleDefaultColor = ContextCompat.getColor(context, R.color.col_30355A)
            titleSelectColor = ContextCompat.getColor(context, R.color.col_fcfcfc)
            // Both drawables are reset to null, so updateBackground keeps the line's background
            // from the layout.
            defaultBg = null
            selectBg  = null
            position = 0
            rbSelectStatus = false
            rbTag = ""
        }
    }

    private var binding : SxRbBottomLineViewLayoutBinding? = null

    /**
     * Selection shows mainly through visibility: selected makes the line VISIBLE and unselected
     * makes it GONE, so defaultBg is applied to a hidden view. A null drawable for the current
     * state leaves the previous background in place.
     */
    fun updateBackground() {
        if (rbSelectStatus){
            selectBg?.let {
                binding?.viewLine?.background  = it
            }
            binding?.viewLine?.visibility = View.VISIBLE
        }else{
            defaultBg?.let {
                binding?.viewLine?.background  = it
            }
            binding?.viewLine?.visibility = View.GONE
        }
    }

    fun updateTitle() {
        // Null and empty titles become ""; otherwise the "" prefix just yields a non-null String.
        binding?.title?.setText(if(TextUtils.isEmpty(titleText)) "" else ""+titleText)
    }

    fun updateTitleColor() {
        if (rbSelectStatus){
            binding?.title?.setTextColor(titleSelectColor)
        }else{
            binding?.title?.setTextColor(titleDefaultColor)
        }
    }

    fun updateTitleTypeface(){
        if (rbSelectStatus){
            // Semibold for the selected state, regular otherwise.
            binding?.title?.typeface = AppFonts.sfProTextSemibold(context)
        }else{
            binding?.title?.typeface = AppFonts.sfProTextRegular(context)
        }
    }

    fun getRbSelectStatus() : Boolean {
        return rbSelectStatus
    }

    fun getRbTagDes() : String {
        // A missing rbLineTag gives null from getString, and that is returned as "".
        return rbTag ?: ""
    }

}
