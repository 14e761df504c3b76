/*
 * Implements a four-option, single-choice strip of pass buttons inflated from
 * SxRgPassViewLayoutBinding. A click reaches the ThrottledClickListener callback, asks the host's
 * SelectListener.canSelect, and then runs the matching select method. That method turns its own
 * button on and the other three off, then reports a tag string through onSelected. The current
 * choice lives in the buttons themselves, read through getRbSelectStatus, not in a field.
 * selectByTag runs the same select methods from code without asking canSelect, while which buttons
 * show and the first button's title are fixed once in init from PassManager.instance.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRgPassViewLayoutBinding
import app.common.CityConfig as PassManager
import com.ralredex.ebike.strategy.AppTypeTag

class SxRadioGroupPass(
    mContext: Context,
    mAttrs: AttributeSet?,
    mDefStyleAttr: Int
) : LinearLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * Both secondary constructors delegate to the primary one, so init runs exactly once whether
     * the view is built from code or inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Kept from the primary constructor so setLabels can resolve string resources; init assigns it
     * before anything reads it.
     */
    private var context: Context? = null
    private var binding: SxRgPassViewLayoutBinding? = null

    interface SelectListener{
        fun canSelect(): Boolean
        fun onSelected( rbTag : String)
    }

    /**
     * Clicks do nothing until this is set, because canSelect returns false for a null listener.
     * onSelected receives one of PassBicycle, PassBicycleXTra, PassSuperTh or PassSuperSg.
     */
    var mSelectListener : SelectListener? = null;

    init {
        this.context = mContext
        // Inflation must come first: the three calls after it reach the buttons only through
        // binding, and their safe calls would silently do nothing if it were still null.
        binding = SxRgPassViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        bindClickListeners()
        updateVisibility()
        setLabels()
    }

    private fun selectBicycle(){
        if(binding!= null){
            // Reselecting the button that is already on is a no-op, so onSelected fires only on a
            // real change; two calls of selectByTag("PassBicycle") give one callback.
            if(!binding!!.rbBicycle.getRbSelectStatus()){
                binding!!.rbBicycle.setRbSelectStatus(true)
                binding!!.rbBicycleXtra.setRbSelectStatus(false)
                binding!!.rbSuperTh.setRbSelectStatus(false)
                binding!!.rbSuperSg.setRbSelectStatus(false)
                mSelectListener?.onSelected("PassBicycle")
            }
        }
    }

    private fun selectBicycleXTra(){
        if(binding!= null){
            if(!binding!!.rbBicycleXtra.getRbSelectStatus()){
                binding!!.rbBicycle.setRbSelectStatus(false)
                binding!!.rbBicycleXtra.setRbSelectStatus(true)
                binding!!.rbSuperTh.setRbSelectStatus(false)
                binding!!.rbSuperSg.setRbSelectStatus(false)
                mSelectListener?.onSelected("PassBicycleXTra")
            }
        }
    }

    private fun selectSuperTh(){
        if(binding!= null){
            if(!binding!!.rbSuperTh.getRbSelectStatus()){
                binding!!.rbBicycle.setRbSelectStatus(false)
                binding!!.rbBicycleXtra.setRbSelectStatus(false)
                binding!!.rbSuperTh.setRbSelectStatus(true)
                binding!!.rbSuperSg.setRbSelectStatus(false)
                mSelectListener?.onSelected("PassSuperTh")
            }
        }
    }

    private fun selectSuperSg(){
        if(binding!= null){
            if(!binding!!.rbSuperSg.getRbSelectStatus()){
                binding!!.rbBicycle.setRbSelectStatus(false)
                binding!!.rbBicycleXtra.setRbSelectStatus(false)
                binding!!.rbSuperTh.setRbSelectStatus(false)
                binding!!.rbSuperSg.setRbSelectStatus(true)
                mSelectListener?.onSelected("PassSuperSg")
            }
        }
    }

    private fun canSelect():Boolean{
        // A missing listener counts as a refusal.
        return mSelectListener?.canSelect() ?: false
    }

    private fun updateVisibility(){
        // Visibility is decided only here during init, so later changes in PassManager.instance
        // are not picked up. A hidden button can still be turned on through selectByTag.
        if(PassManager.instance.isTripSupported){
            binding?.rbBicycle?.visibility = VISIBLE
        }else{
            binding?.rbBicycle?.visibility = GONE
        }
        if(PassManager.instance.isReturnEnabled){
            binding?.rbBicycleXtra?.visibility = VISIBLE
        }else{
            binding?.rbBicycleXtra?.visibility = GONE
        }
        if(PassManager.instance.isFeatureLEnabled){
            // With isFeatureLEnabled on, exactly one of rbSuperTh and rbSuperSg is shown, chosen
            // by whether beginTime equals AppTypeTag.Thailand.parintId; with it off, both are
            // hidden.
            if(AppTypeTag.Thailand.parintId == PassManager.instance.beginTime){
                binding?.rbSuperSg?.visibility = GONE
                binding?.rbSuperTh?.visibility = VISIBLE
            }else{
                binding?.rbSuperSg?.visibility = VISIBLE
                binding?.rbSuperTh?.visibility = GONE
            }


        }else{
            binding?.rbSuperSg?.visibility = GONE
            binding?.rbSuperTh?.visibility = GONE
        }
    }


    private fun bindClickListeners() {
        binding?.rbBicycle?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // canSelect is asked on every click, so the host can veto a change at that moment;
                // a veto leaves all four buttons as they were.
                if(canSelect()){
                    selectBicycle()
                }
            }

        })

        binding?.rbBicycleXtra?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectBicycleXTra()
                }
            }

        })

        binding?.rbSuperTh?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectSuperTh()
                }
            }

        })

        binding?.rbSuperSg?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectSuperSg()
                }
            }

        })
    }


    private fun setLabels(){
        context?.let {
            // Uses the same beginTime test as updateVisibility to choose between two string
            // resources for the rbBicycle title.
            if(AppTypeTag.Thailand.parintId == PassManager.instance.beginTime){
                binding?.rbBicycle?.setTitle(it.getString(R.string.common_text_bike))
            }else{
                binding?.rbBicycle?.setTitle(it.getString(R.string.common_text_pass_bikepass))
            }
        }
    }


    /**
     * Matches the exact strings sent to onSelected, so a tag received from the listener can be fed
     * back to restore a choice; any other string, a case variant included, is ignored. This path
     * skips canSelect but still reports through onSelected, just as a click does.
     */
    fun selectByTag(tagDes : String){
        if("PassBicycle" == tagDes){
            selectBicycle()
        }else if("PassBicycleXTra" == tagDes){
            selectBicycleXTra()
        }else if("PassSuperTh" == tagDes){
            selectSuperTh()
        }else if("PassSuperSg" == tagDes){
            selectSuperSg()
        }
    }
}
