/*
 * A variant of the tab-style button with an icon, a title and a red dot, built the same way: XML
 * attributes go into fields through initAttrs, the layout is inflated, and the update methods push
 * each piece of state into the bound views. Icons come only from the two XML drawables and are
 * picked by the current selection. setRbSelectStatus redraws title color, typeface and icon. The
 * red dot has no setter here, so its visibility is fixed from the rbECShowRedDot attribute at
 * construction.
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
import com.ralredex.ebike.databinding.SxRbEvCarViewLayoutBinding

class SxRadioButtonEvCar : FrameLayout {
    private var titleText: String? = ""
    private var titleDefaultColor = 0
    private var titleSelectColor = 0
    private var iconDefault: Drawable? = null
    private var iconSelect: Drawable? = null
    private var position = 0
    private var showRedDot: Boolean = false

    private var rbSelectStatus: Boolean = false
    private var rbTag: String? = ""
    lateinit var mContext : Context

    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initAttrs runs before inflation and does not touch binding; the update calls after it
        // depend on binding being set, since each one is a no-op while binding is null.
        initAttrs(context, attrs)

        this.mContext = context
        binding = SxRbEvCarViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        updateTitle()
        updateTitleColor()
        updateTitleTypeface()
        refreshIcon()
        updateRedDot()
    }

    fun setRbSelectStatus(selectStatus: Boolean){
        rbSelectStatus = selectStatus
        updateTitleColor()
        updateTitleTypeface()
        refreshIcon()
    }

    fun initAttrs(
        context: Context,
        attrs: AttributeSet?
    ) {
        attrs?.let {
            // Without attributes, the run branch keeps both drawables null, so refreshIcon leaves
            // the icon view as the layout defines it.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SxRadioButtonEvCar)
            titleText = typedArray.getString(R.styleable.SxRadioButtonEvCar_rbECTitleText)
            titleDefaultColor = typedArray.getColor(R.styleable.SxRadioButtonEvCar_rbECTitleDefaultColor,
                ContextCompat.getColor(context, R.color.col_b0b0b0)
            )
            titleSelectColor = typedArray.getColor(R.styleable.SxRadioButtonEvCar_rbECTitleSelectColor,
                ContextCompat.getColor(context, R.color.col_fcfcfc)
            )
            iconDefault = typedArray.getDrawable(R.styleable.SxRadioButtonEvCar_rbECIconDefault)
            iconSelect  = typedArray.getDrawable(R.styleable.SxRadioButtonEvCar_rbECIconSelect)
            position = typedArray.getInt(R.styleable.SxRadioButtonEvCar_rbECPosition, 0)
            showRedDot = typedArray.getBoolean(R.styleable.SxRadioButtonEvCar_rbECShowRedDot, false)
            rbSelectStatus = typedArray.getBoolean(R.styleable.SxRadioButtonEvCar_rbECSelect, false)
            rbTag = typedArray.getString(R.styleable.SxRadioButtonEvCar_rbECTag)
            typedArray.recycle()
        } ?: run {
            titleText = ""
            titleDefaultColor = ContextCompat.getColor(context, R.color.col_b0b0b0)
            titleSelectColor = ContextCompat.getColor(context, R.color.col_fcfcfc)
            position = 0
            showRedDot = false
            rbSelectStatus = false
            rbTag = ""
        }
    }

    /**
     * When the drawable for the current state is null, the image is not cleared, so the previous
     * icon stays visible.
     */
    fun refreshIcon(){
        if (rbSelectStatus){
            iconSelect?.let {
                binding?.ivIcon?.setImageDrawable(it)
            }
        }else{
            iconDefault?.let {
                binding?.ivIcon?.setImageDrawable(it)
            }
        }
    }

    /**
     * Its null initializer runs before the constructor body, so the inflated binding assigned
     * there is kept.
     */
    private var binding : SxRbEvCarViewLayoutBinding? = null

    fun updateTitle() {
        // The empty check sends null to "" first; in the other branch, prefixing "" just turns the
        // nullable field into a plain String.
        binding?.tvTitle?.setText(if(TextUtils.isEmpty(titleText)) "" else ""+titleText)
    }

    fun updateTitleColor() {
        if (rbSelectStatus){
            binding?.tvTitle?.setTextColor(titleSelectColor)
        }else{
            binding?.tvTitle?.setTextColor(titleDefaultColor)
        }
    }

    fun updateTitleTypeface(){
        if (rbSelectStatus){
            // Semibold marks the selected state and regular marks the default state.
            binding?.tvTitle?.typeface = AppFonts.sfProTextSemibold(context)
        }else{
            binding?.tvTitle?.typeface = AppFonts.sfProTextRegular(context)
        }
    }

    fun updateRedDot() {
        if (showRedDot){
            binding?.flDot?.visibility = View.VISIBLE
        }else{
            // GONE removes the dot from the layout entirely instead of keeping its space.
            binding?.flDot?.visibility = View.GONE
        }
    }

    fun getRbSelectStatus() : Boolean {
        return rbSelectStatus
    }

    fun getRbTagDes() : String {
        // getString returns null when rbECTag is absent, and that is reported as "".
        return rbTag ?: ""
    }
}
