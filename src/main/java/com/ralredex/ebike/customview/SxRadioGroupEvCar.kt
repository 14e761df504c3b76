/*
 * Makes three buttons from an inflated layout act as a single-choice group whose entries are
 * reported by the tags "buy", "book" and "faq". A click goes through a throttled listener and is
 * gated by the listener's canSelect. A select method then turns one button on and the others off,
 * and sends its tag to onTagSelected. selectByTag reaches the same methods from a string. The
 * selection lives only in the buttons' select status.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgEvCarViewLayoutBinding

class SxRadioGroupEvCar(mContext: Context, mAttrs: AttributeSet?, mDefStyleAttr: Int) : LinearLayout(mContext,mAttrs,mDefStyleAttr) {


    interface SelectListener{
        fun onTagSelected(rbTag:String)
        fun canSelect():Boolean
    }


    constructor(context: Context, attrs:AttributeSet?) : this(context,attrs,0)
    constructor(context: Context):this(context,null,0)

    var binding: SxRgEvCarViewLayoutBinding? = null
    var mSelectListener:SelectListener?=null

    init {
        // Inflates with attachToParent true, so the buttons become children of this group. This
        // has to run before bindClickListeners, which does nothing while binding is null.
        binding=SxRgEvCarViewLayoutBinding.inflate(LayoutInflater.from(mContext),this,true)
        bindClickListeners()
    }

    fun selectBook(){
        binding?.run {
            // Skips when book is already on, so the listener is not told twice. Direct calls
            // bypass the canSelect check that clicks go through.
            if(!this.rbBook.getRbSelectStatus()){
                this.rbBuy.setRbSelectStatus(false)
                this.rbBook.setRbSelectStatus(true)
                this.rbFaq.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("book")
            }
        }
    }

    fun selectBuy(){
        binding?.run {
            if(!this.rbBuy.getRbSelectStatus()){
                this.rbBuy.setRbSelectStatus(true)
                this.rbBook.setRbSelectStatus(false)
                this.rbFaq.setRbSelectStatus(false)
                mSelectListener?.onTagSelected("buy")
            }
        }
    }

    /**
     * Has no already-selected check, so each call resets all three buttons and sends "faq" to the
     * listener again.
     */
    fun selectFaq(){
        binding?.run {
            this.rbBuy.setRbSelectStatus(false)
            this.rbBook.setRbSelectStatus(false)
            this.rbFaq.setRbSelectStatus(true)
            mSelectListener?.onTagSelected("faq")
        }
    }


    fun isSelectable():Boolean{
        // This is false when no listener is set, so clicks do nothing until mSelectListener is
        // assigned.
        return mSelectListener?.canSelect()?:false
    }

    fun bindClickListeners() {
        binding?.let { b ->
            b.rbBuy?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectBuy()
                }
            })

            b.rbBook?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (isSelectable()) selectBook()
                }
            })

            b.rbFaq?.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    if (isSelectable()) selectFaq()
                }
            })
        }
    }

    // Unknown tags fall back to "buy".
    fun selectByTag(tagDes:String){
        // "faq" is matched here as well.
        if("buy"==tagDes){
            selectBuy()
        }else if("book"==tagDes){
            selectBook()
        }else if("faq"==tagDes){
            selectFaq()
        }else{
            selectBuy()
        }
    }

}
