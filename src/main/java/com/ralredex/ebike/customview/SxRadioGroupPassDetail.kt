/*
 * Implements a four-option, single-choice row of pass buttons that shows the selection by swapping
 * each button's drawable between its select_true and select_false icon. The current choice is held
 * in the selectedTag field. Each select method compares that field, updates it, redraws all four
 * buttons and passes the tag to the SelectListener. Clicks go through the ThrottledClickListener
 * callback and the host's canSelect check, while selectByTag sets a choice from code without that
 * check. Button visibility is decided once during init from PassManager.instance.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.SxRgPassDetailViewLayoutBinding
import app.common.CityConfig as PassManager
import com.ralredex.ebike.strategy.AppTypeTag

class SxRadioGroupPassDetail(
    mContext: Context,
    mAttrs: AttributeSet?,
    mDefStyleAttr: Int
) : LinearLayout(mContext, mAttrs, mDefStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    private var context: Context? = null
    private var binding: SxRgPassDetailViewLayoutBinding? = null

    interface SelectListener{
        fun canSelect(): Boolean
        fun onSelected(rbTag : String)
    }

    /**
     * Clicks are ignored while this is null, because canSelect then returns false. onSelected
     * receives PassBicycle, PassBicycleXTra, PassSuperTh or PassSuperSg.
     */
    var mSelectListener : SelectListener? = null;
    /**
     * Holds the tag of the current choice. Its initial value differs from all four tags, so the
     * first selection, by click or by selectByTag, always goes through and fires onSelected.
     */
    private var selectedTag: String? = ""
    init {
        this.context = mContext
        // Must run before the two calls below, which reach the buttons only through binding and
        // would silently skip their work if it were null.
        binding = SxRgPassDetailViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        bindClickListeners()
        updateVisibility()
    }

    private fun selectBicycle(){
        if(binding!= null){
            // The stored tag, not the drawable, decides whether this is a change; a repeat call
            // returns without redrawing or calling back.
            if(selectedTag != "PassBicycle"){
                selectedTag = "PassBicycle"

                // All four drawables are reset every time, so only the chosen button shows its
                // select_true icon and the previous choice never needs to be looked up.
                binding!!.rbBicycle.setImageResource(R.drawable.pass_detail_bike_pass_select_true_icon)
                binding!!.rbBicycleXtra.setImageResource(R.drawable.pass_detail_extra_bike_pass_select_false_icon)
                binding!!.rbSuperTh.setImageResource(R.drawable.pass_detail_all_ride_pass_select_false_icon)
                binding!!.rbSuperSg.setImageResource(R.drawable.pass_detail_super_pass_select_false_icon)

                // selectedTag was just assigned a non-null tag, so the elvis fallback is never
                // taken here.
                mSelectListener?.onSelected(selectedTag ?: "")
            }
        }
    }

    private fun selectBicycleXTra(){
        if(binding!= null){
            if(selectedTag != "PassBicycleXTra"){
                selectedTag = "PassBicycleXTra"

                binding!!.rbBicycle.setImageResource(R.drawable.pass_detail_bike_pass_select_false_icon)
                binding!!.rbBicycleXtra.setImageResource(R.drawable.pass_detail_extra_bike_pass_select_true_icon)
                binding!!.rbSuperTh.setImageResource(R.drawable.pass_detail_all_ride_pass_select_false_icon)
                binding!!.rbSuperSg.setImageResource(R.drawable.pass_detail_super_pass_select_false_icon)

                mSelectListener?.onSelected(selectedTag ?: "")
            }
        }
    }

    private fun selectSuperTh(){
        if(binding!= null){
            if(selectedTag != "PassSuperTh"){
                selectedTag = "PassSuperTh"

                binding!!.rbBicycle.setImageResource(R.drawable.pass_detail_bike_pass_select_false_icon)
                binding!!.rbBicycleXtra.setImageResource(R.drawable.pass_detail_extra_bike_pass_select_false_icon)
                binding!!.rbSuperTh.setImageResource(R.drawable.pass_detail_all_ride_pass_select_true_icon)
                binding!!.rbSuperSg.setImageResource(R.drawable.pass_detail_super_pass_select_false_icon)

                mSelectListener?.onSelected(selectedTag ?: "")
            }
        }
    }

    private fun selectSuperSg(){
        if(binding!= null){
            if(selectedTag != "PassSuperSg"){
                selectedTag = "PassSuperSg"

                binding!!.rbBicycle.setImageResource(R.drawable.pass_detail_bike_pass_select_false_icon)
                binding!!.rbBicycleXtra.setImageResource(R.drawable.pass_detail_extra_bike_pass_select_false_icon)
                binding!!.rbSuperTh.setImageResource(R.drawable.pass_detail_all_ride_pass_select_false_icon)
                binding!!.rbSuperSg.setImageResource(R.drawable.pass_detail_super_pass_select_true_icon)

                mSelectListener?.onSelected(selectedTag ?: "")
            }
        }
    }

    private fun canSelect():Boolean{
        // A missing listener counts as a refusal.
        return mSelectListener?.canSelect() ?: false
    }

    private fun updateVisibility(){
        // Runs only during init, so later changes in PassManager.instance are not reflected. A
        // hidden button can still be chosen through selectByTag, which swaps its icon and updates
        // selectedTag like any other choice.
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
            // by whether beginTime equals AppTypeTag.Thailand.parintId; with it off, both stay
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
                // canSelect is asked at click time, so the host can veto a change; a vetoed click
                // leaves selectedTag and every icon unchanged.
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


    /**
     * Accepts exactly the tags sent to onSelected, so a stored tag can be fed back to restore a
     * choice; unknown strings are ignored. This path skips canSelect, yet it still calls
     * onSelected when the choice changes.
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
