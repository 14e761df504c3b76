/*
 * Makes two buttons, rbBraze and rbMsg, act as a single-choice group reporting the tags "braze"
 * and "news". It uses the same throttled click, canSelect gate and onTagSelected callback as the
 * other radio groups. updateBadges sets each button's red dot separately from the selection.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.databinding.SxRgNotifyViewLayoutBinding

class SxRadioGroupNotify(mContext: Context, mAttrs: AttributeSet?, mDefStyleAttr: Int) : LinearLayout(mContext,mAttrs,mDefStyleAttr) {

    interface SelectListener{
        fun onTagSelected(rbTag:String)
        fun canSelect():Boolean

    }

    constructor(context: Context, attrs:AttributeSet?) : this(context,attrs,0)
    constructor(context: Context):this(context,null,0)

    var binding: SxRgNotifyViewLayoutBinding? = null
    var mSelectListener:SelectListener?=null

    init {
        binding=SxRgNotifyViewLayoutBinding.inflate(LayoutInflater.from(mContext),this,true)
        bindClickListeners()
    }

    fun updateBadges(bean: AcTipsBean?, brazeMsgCount: Int) {
        // A brazeMsgCount of zero or less hides the rbBraze dot. A null bean counts as zero unread
        // and hides the rbMsg dot.
        binding?.rbBraze?.setShowRedDot(brazeMsgCount > 0)
        val unreadMessage = bean?.unreadMsg ?: 0
        binding?.rbMsg?.setShowRedDot(unreadMessage > 0)
    }

    fun selectBraze(){
        binding?.run {
            // This is a no-op when the button is already on, so the listener hears a tag only on a
            // change. Direct calls skip canSelect.
            if(!this.rbBraze.getRbSelectStatus()){
                this.rbBraze.setRbSelectStatus(true)
                this.rbMsg.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("braze")
            }
        }
    }

    fun selectNews(){
        binding?.run {
            if(!this.rbMsg.getRbSelectStatus()){
                this.rbBraze.setRbSelectStatus(false)
                this.rbMsg.setRbSelectStatus(true)
                mSelectListener?.onTagSelected("news")
            }
        }
    }

    fun isSelectable():Boolean{
        // This is false when no listener is set, so clicks are ignored until one is assigned.
        return mSelectListener?.canSelect()?:false
    }

    fun bindClickListeners() {
        binding?.let { b ->
            b.rbBraze?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectBraze()
                }
            })

            b.rbMsg?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectNews()
                }
            })
        }
    }

    fun selectByTag(tagDes:String){
        // Unknown tags are ignored, leaving the current selection.
        if("braze"==tagDes){
            selectBraze()
        }else if("news"==tagDes){
            selectNews()
        }
    }
}
