/*
 * Builds a two-tab coupons and partners selector that follows the same pattern as
 * SxRadioGroupPtsRewards. Throttled taps pass only when mSelectListener exists and its canSelect
 * returns true. Selecting a tab clears the other one, and onTagSelected receives "Coupons" or
 * "PartnerDeals" only when the selection actually changes.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgRewardsViewLayoutBinding

class SxRadioGroupRewards : LinearLayout {
    interface SelectListener{
        fun onTagSelected(rbTag: String)
        fun canSelect(): Boolean
    }

    private var binding: SxRgRewardsViewLayoutBinding? = null

    var mSelectListener: SelectListener? = null

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        mContext: Context,
        mAttrs: AttributeSet?,
        mDefStyleAttr: Int
    ) : super(mContext, mAttrs, mDefStyleAttr) {
        binding = SxRgRewardsViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        setupClickListeners()
    }

    private fun selectCoupons() {
        binding?.apply {
            // An already selected tab means no state change and no callback.
            if (rbCoupons.getRbSelectStatus()) return

            rbPartners.setRbSelectStatus(false)
            rbCoupons.setRbSelectStatus(true)

            mSelectListener?.onTagSelected("Coupons")
        }
    }

    /**
     * Drives rbPartners and reports the tag "PartnerDeals", the same string the three-tab group
     * uses for its partner tab.
     */
    private fun selectPartnerDeals() {
        binding?.apply {
            if (rbPartners.getRbSelectStatus()) return
            rbPartners.setRbSelectStatus(true)
            rbCoupons.setRbSelectStatus(false)
            mSelectListener?.onTagSelected("PartnerDeals")
        }
    }

    // Without a listener no tab can be switched
    private fun isSelectAllowed(): Boolean{
        // A missing listener counts as a refusal, so taps on either tab are ignored until one is
        // assigned.
        return mSelectListener?.canSelect()?: false
    }

    private fun setupClickListeners() {
        binding?.apply {
            rbPartners.setOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    if (isSelectAllowed()) selectPartnerDeals()
                }
            })
            rbCoupons.setOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    if (isSelectAllowed()) selectCoupons()
                }
            })
        }

    }
}
