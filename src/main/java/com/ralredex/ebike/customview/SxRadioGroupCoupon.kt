/*
 * A two-button bar that switches between "partnerDeals" and "anywheelDeals". Clicks pass through a
 * ThrottledClickListener and then through the listener's canSelect, which counts as false when no
 * listener is set. The select methods mark one button, clear the other, and report the tag to
 * onSelect. selectByTag maps a tag string back to the same methods, so a caller can restore the
 * selection from a stored tag.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgCouponViewLayoutBinding

class SxRadioGroupCoupon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 默认的样式属性
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: SxRgCouponViewLayoutBinding? = null

    /**
     * Until this is set, clicks do nothing; the select methods can still be called directly.
     */
    var mSelectListener:CouponSelectListener? = null
    init {
        // 绑定 ViewBinding
        binding = SxRgCouponViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.rbPartner?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectPartner()
                }
            }

        })

        binding?.rbAny?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectAnywhere()
                }
            }

        })
    }

    /**
     * Returns false when there is no listener, which disables user clicks until one is attached.
     */
    private fun canSelect():Boolean{
        if(mSelectListener != null){
            return mSelectListener!!.canSelect()
        }
        return false
    }

    /**
     * Returns early when partner is already selected, so onSelect fires only when the selection
     * actually changes.
     */
    fun selectPartner(){
        binding?.let {
            if(it.rbPartner.getRbSelectStatus()){
                return
            }
            it.rbPartner.setRbSelectStatus(true)
            it.rbAny.setRbSelectStatus(false)

            // These tag strings must match the ones selectByTag compares against.
            mSelectListener?.onSelect("partnerDeals")
        }
    }

    fun selectAnywhere(){
        binding?.let {
            if(it.rbAny.getRbSelectStatus()){
                return
            }
            it.rbPartner.setRbSelectStatus(false)
            it.rbAny.setRbSelectStatus(true)

            mSelectListener?.onSelect("anywheelDeals")
        }
    }


    /**
     * Any tag other than the two known strings is ignored, and the selection stays as it was.
     */
    fun selectByTag(tagDes:String){
        if("partnerDeals" == tagDes){
            selectPartner()
        }else if("anywheelDeals" == tagDes){
            selectAnywhere()
        }
    }

    interface CouponSelectListener{
        fun onSelect(rbTag:String)

        fun canSelect():Boolean
    }
}
