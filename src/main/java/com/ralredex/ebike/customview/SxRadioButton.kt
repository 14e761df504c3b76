/*
 * A tab-style selectable view that shows an icon, a title and an optional red dot, and switches
 * title color, font weight and icon between a default look and a selected look. initAttrs copies
 * the XML attributes into private fields, the layout is inflated, and then each update method
 * pushes one part of that state into the bound views. After construction, setRbSelectStatus is the
 * main entry point: it redraws color, typeface and icon together, while the title text is set only
 * once. Icons come either from XML drawables or from cached bitmaps keyed by paths given through
 * setIcons.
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
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRbViewLayoutBinding

class SxRadioButton : FrameLayout {

    private var titleText : String? = ""
    private var titleDefaultColor = 0
    private var titleSelectColor = 0
    private var iconDefault : Drawable? = null
    private var iconSelect  : Drawable? = null
    private var position    = 0
    private var showRedDot: Boolean = false

    private var rbSelectStatus: Boolean = false
    private var rbTag: String? = ""
    /**
     * Set in the constructor only after initAttrs returns, so initAttrs uses its own context
     * parameter; reading this field earlier throws.
     */
    lateinit var mContext : Context

    constructor(context : Context) : this(context, null)

    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    /**
     * Order matters: the fields must be filled and binding must exist before the update calls,
     * because every update method goes through binding?. and silently does nothing while it is
     * null.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initAttrs(context, attrs)

        this.mContext = context
        binding = SxRbViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        updateTitle()
        updateTitleColor()
        updateTitleTypeface()
        // Uses the XML drawables only; path-based bitmaps are applied later by refreshIcon.
        applyIconDrawable()
        updateRedDot()
    }

    fun setShowRedDot(showDotTemp : Boolean){
        showRedDot = showDotTemp
        updateRedDot()
    }

    /**
     * Leaves the title text and the red dot alone; only the parts that depend on selection are
     * redrawn.
     */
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
        // With no attributes the drawables stay null, so the icon view keeps whatever the layout
        // itself provides.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SxRadioButton)
            // getString may return null; updateTitle turns null or empty into an empty text.
            titleText = typedArray.getString(R.styleable.SxRadioButton_rbTitleText)
            titleDefaultColor = typedArray.getColor(R.styleable.SxRadioButton_rbTitleDefaultColor,
                ContextCompat.getColor(context, R.color.col_b0b0b0)
            )
            titleSelectColor = typedArray.getColor(R.styleable.SxRadioButton_rbTitleSelectColor,
                ContextCompat.getColor(context, R.color.col_fcfcfc)
            )
            iconDefault = typedArray.getDrawable(R.styleable.SxRadioButton_rbIconDefault)
            iconSelect  = typedArray.getDrawable(R.styleable.SxRadioButton_rbIconSelect)
            position = typedArray.getInt(R.styleable.SxRadioButton_rbPosition, 0)
            showRedDot = typedArray.getBoolean(R.styleable.SxRadioButton_rbShowRedDot, false)
            rbSelectStatus = typedArray.getBoolean(R.styleable.SxRadioButton_rbSelect, false)
            rbTag = typedArray.getString(R.styleable.SxRadioButton_rbTag)
            // Returns the typed array to the framework once its values have been copied into
            // fields.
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

    private var iconDefaultPath:String? = ""
    private var iconSelectPath:String? = ""
    /**
     * Only stores the paths; the icon changes on the next refreshIcon call, for example through
     * setRbSelectStatus.
     */
    fun setIcons(icon : String?, selectIcon : String?) {
        iconDefaultPath = icon
        iconSelectPath = selectIcon
    }

    // Prefer the cached bitmap for the icon path, fall back to the drawable from attributes
    fun refreshIcon(){
        if (rbSelectStatus){
            // An empty or null path means the attribute drawable is used; if that drawable is also
            // null, the image is left as it was.
            if (TextUtils.isEmpty(iconSelectPath)){
                iconSelect?.let {
                    binding?.ivIcon?.setImageDrawable(it)
                }
            }else {
                // Only the cache is consulted and nothing is loaded here, so a path whose bitmap
                // is not cached yet shows the fallback drawable until refreshIcon runs again.
                val bitmapTemp = ImageLoader.getInstance().getCachedBitmap(iconSelectPath)
                if (bitmapTemp == null || bitmapTemp.isRecycled){
                    iconSelect?.let {
                        binding?.ivIcon?.setImageDrawable(it)
                    }
                }else{
                    binding?.ivIcon?.setImageBitmap(bitmapTemp)
                }
            }
        }else{
            if (TextUtils.isEmpty(iconDefaultPath)){
                iconDefault?.let {
                    binding?.ivIcon?.setImageDrawable(it)
                }
            }else {
                val bitmapTemp           = ImageLoader.getInstance().getCachedBitmap(iconDefaultPath)
                if (bitmapTemp == null || bitmapTemp.isRecycled){
                    iconDefault?.let {
                        binding?.ivIcon?.setImageDrawable(it)
                    }
                }else{
                    binding?.ivIcon?.setImageBitmap(bitmapTemp)
                }
            }
        }
    }

    /**
     * Although declared after the constructor, its null initializer runs before the constructor
     * body, so the binding assigned in the constructor is not overwritten.
     */
    private var binding : SxRbViewLayoutBinding? = null
    fun applyIconDrawable() {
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

    fun updateTitle() {
        // A null title and an empty title both end up as an empty text.
        binding?.tvTitle?.text = if(TextUtils.isEmpty(titleText)) "" else titleText
    }


    fun getRbSelectStatus() : Boolean {
        return rbSelectStatus
    }

   fun getRbTagDes() : String {
       // A missing rbTag attribute gives null from getString, and that is returned as "".
       return rbTag ?: ""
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
            // Selected uses semibold and unselected uses regular, so the font weight marks
            // selection alongside the color.
            binding?.tvTitle?.typeface = AppFonts.sfProTextSemibold(context)
        }else{
            binding?.tvTitle?.typeface = AppFonts.sfProTextRegular(context)
        }
    }

    fun updateRedDot() {
        if (showRedDot){
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            binding?.flDot?.visibility = View.VISIBLE
        }else{
            binding?.flDot?.visibility = View.GONE
        }
    }
}
