/*
 * A FrameLayout that reads its styled attributes once, inflates its child layout, and shows either
 * a text title or an image title, with the text color and background chosen by a selected flag.
 * The constructor reads the attributes first because every update method works from the fields
 * that step fills. Only after that does it inflate the binding and apply the title mode, text
 * color and background in turn. Later, setRbSelectStatus reapplies only the color and the
 * background, and setTitle only the text, so the title mode (text or picture) is fixed once
 * construction ends.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRbOrPicViewLayoutBinding

class SxRadioButtonOrPic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 默认的样式属性
) : FrameLayout(context, attrs, defStyleAttr){
    /**
     * Stays nullable because getString returns null when the attribute is absent; the title code
     * turns null or "" into an empty text.
     */
    private var titleText:String? = ""
    private var defaultTitleColor = 0
    private var selectTitleColor = 0
    /**
     * Both background drawables stay null unless given in XML, and a null one means the background
     * is not touched for that state.
     */
    private var defaultBg: Drawable? = null
    private var selectBg:Drawable? = null

    private var position = 0

    private var showPic = false
    private var titlePic:Drawable? = null

    /**
     * This is the single source of truth for getRbSelectStatus, and it is read by updateTextColor
     * and updateBackground.
     */
    private var selected = false

    /**
     * Set on both branches of parseAttributes, so it is always initialised before getRbTagDes can
     * run; it is "" when there are no attributes or no rbOpTag.
     */
    private lateinit var tag:String
    private lateinit var binding:SxRbOrPicViewLayoutBinding

    init {
        // Must run before the update calls below, which read the fields it fills; the binding must
        // also exist before them, because they write into its views.
        parseAttributes(context, attrs)

        // 绑定 ViewBinding
        binding = SxRbOrPicViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // 设置值到自定义 View 的子视图中
        updateTitleMode()

        // In picture mode this leaves the text color unset, since updateTextColor returns early
        // when showPic is true.
        updateTextColor()

        updateBackground()
    }

    fun getRbSelectStatus():Boolean{
        return selected
    }

    fun getRbTagDes():String{
        return tag
    }

    /**
     * 设置按钮选中状态
     * @param selectStatus 是否设置选中
     */
    fun setRbSelectStatus(selectStatus :Boolean){
        // The flag is stored first because both update methods branch on it; no listener is called
        // and nothing else in the view changes.
        this.selected = selectStatus
        updateTextColor()
        updateBackground()
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        // With no XML attributes, only the colors get real defaults; both backgrounds and titlePic
        // stay null, so the layout keeps its inflated background and image.
        if(attrs == null){
            titleText = ""
            defaultTitleColor = ContextCompat.getColor(context, R.color.col_30355A)
            selectTitleColor = ContextCompat.getColor(context, R.color.col_fcfcfc)

            position = 0
            showPic = false
            selected = false
            tag = ""
            return
        }


        // Reads the attributes only at construction time; the TypedArray is recycled at the end of
        // this method, so it must not be used after that.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SxRadioButtonOrPic)

        // 标题文本
        titleText = typedArray.getString(R.styleable.SxRadioButtonOrPic_rbOpTitleText)

        // 默认的字体颜色
        defaultTitleColor = typedArray.getColor(
            R.styleable.SxRadioButtonOrPic_rbOpTitleDefaultColor,
            ContextCompat.getColor(context, R.color.col_30355A)
        )

        // 选中的字体颜色
        selectTitleColor = typedArray.getColor(
            R.styleable.SxRadioButtonOrPic_rbOpTitleSelectColor,
            ContextCompat.getColor(context, R.color.col_fcfcfc)
        )

        // 默认的背景
        defaultBg = typedArray.getDrawable(
            R.styleable.SxRadioButtonOrPic_rbOpDefaultBg
        )

        // 选中的背景
        selectBg = typedArray.getDrawable(
            R.styleable.SxRadioButtonOrPic_rbOpSelectBg
        )


        // position 的默认值为 0
        position = typedArray.getInt(R.styleable.SxRadioButtonOrPic_rbOpPosition, 0)

        // showPic 的默认值为 false
        showPic = typedArray.getBoolean(R.styleable.SxRadioButtonOrPic_rbOpShowPic, false)

        // 标题icon
        titlePic = typedArray.getDrawable(R.styleable.SxRadioButtonOrPic_rbOpTitlePic)

        // 默认是否选中
        selected = typedArray.getBoolean(R.styleable.SxRadioButtonOrPic_rbOpSelect, false)

        // 自定义tag
        tag = typedArray.getString(R.styleable.SxRadioButtonOrPic_rbOpTag).orEmpty()
        // 收回TypeArray，回收资源
        typedArray.recycle()
    }

    /**
     * Writes the text even in picture mode, where tvTitle is GONE; the new text then stays hidden.
     */
    fun setTitle(msg:String){
        titleText = msg
        binding?.tvTitle?.text = if(TextUtils.isEmpty(msg)) "" else titleText
    }


    /**
     * When the drawable for the current state is null, the previous background stays. For example,
     * with only selectBg set, deselecting keeps the selected background.
     */
    private fun updateBackground(){
        if(selected){
            if(selectBg != null){
                binding?.layout?.background = selectBg
            }
        }else{
            if(defaultBg != null){
                binding?.layout?.background = defaultBg
            }
        }
    }

    /**
     * Does nothing in picture mode, so there the selection shows only through the background.
     */
    private fun updateTextColor(){
        if(!showPic){
            if(selected){
                binding?.tvTitle?.setTextColor(selectTitleColor)
            }else{
                binding?.tvTitle?.setTextColor(defaultTitleColor)
            }
        }
    }

    /**
     * Called once from init; showPic cannot change afterwards, so the visibility set here is
     * permanent for the view.
     */
    private fun updateTitleMode(){
        if(showPic){
            //显示图片
            binding?.ivTitle?.visibility = VISIBLE
            binding?.tvTitle?.visibility = GONE
            if(titlePic != null){
                binding?.ivTitle?.setImageDrawable(titlePic)
            }
        }else{
            //显示文本
            binding?.ivTitle?.visibility = GONE
            binding?.tvTitle?.visibility = VISIBLE
            binding?.tvTitle?.text = if(TextUtils.isEmpty(titleText)) "" else titleText
        }
    }
}
