/*
 * Implements a two-option toggle between a received button and a used button: turning one on
 * always turns the other off and reports pointsReceived or pointsUsed to the host's
 * SelectListener. The state is read back from the buttons through getRbSelectStatus. Clicks must
 * pass the canSelect check first, while selectByTag sets a choice from code without it.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgPointsViewLayoutBinding

class SxRadioGroupPoints(
    mContext: Context,
    mAttrs: AttributeSet?,
    mDefStyleAttr: Int
) : LinearLayout(mContext, mAttrs, mDefStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    private var binding: SxRgPointsViewLayoutBinding? = null

    interface SelectListener{
        fun canSelect(): Boolean
        fun onSelected(rbTag : String)
    }

    /**
     * While this is null, canSelect returns false and both buttons ignore clicks.
     */
    var mSelectListener : SelectListener? = null;

    init {
        binding = SxRgPointsViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        bindClickListeners()
    }

    private fun selectReceived(){
        if(binding!= null){
            // A button that is already on is left alone, so no duplicate onSelected is sent.
            if(!binding!!.rbReceived.getRbSelectStatus()){
                binding!!.rbReceived.setRbSelectStatus(true)
                binding!!.rbUsed.setRbSelectStatus(false)
                mSelectListener?.onSelected("pointsReceived")
            }
        }
    }


    private fun selectUsed(){
        if(binding!= null){
            if(!binding!!.rbUsed.getRbSelectStatus()){
                binding!!.rbReceived.setRbSelectStatus(false)
                binding!!.rbUsed.setRbSelectStatus(true)

                mSelectListener?.onSelected("pointsUsed")
            }
        }
    }

    private fun canSelect():Boolean{
        return mSelectListener?.canSelect() ?: false
    }

    private fun bindClickListeners() {
        binding?.rbReceived?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectReceived()
                }
            }

        })

        binding?.rbUsed?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectUsed()
                }
            }

        })
    }


    /**
     * Only the exact tags pointsReceived and pointsUsed have an effect; any other string is
     * ignored. The call bypasses canSelect but still reports a change through onSelected.
     */
    fun selectByTag(tagDes : String){
        if("pointsReceived" == tagDes){
            selectReceived()
        }else if("pointsUsed" == tagDes){
            selectUsed()
        }
    }
}
