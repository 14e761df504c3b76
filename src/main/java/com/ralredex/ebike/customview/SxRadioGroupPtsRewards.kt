/*
 * Builds a three-tab selector for any, shop and partner deals, where each tab acts like a radio
 * button: selecting one clears the other two and reports a fixed tag string to mSelectListener.
 * User taps go through throttled listeners and are gated by the listener's canSelect. selectByTag
 * switches tabs from code without that gate. updateVisibility shows or hides the shop and partner
 * tabs from app config flags; the constructor does not call it, so the owner must.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.SxRgPtsRewardsViewLayoutBinding
import app.config.AppConfigStore

class SxRadioGroupPtsRewards : LinearLayout {
    interface SelectListener{
        fun onTagSelected(rbTag: String)
        fun canSelect(): Boolean
    }

    private var binding: SxRgPtsRewardsViewLayoutBinding? = null

    /**
     * Must be set for taps to do anything, since isSelectAllowed is false while it is null;
     * selectByTag still switches tabs without it but then reports to no one.
     */
    var mSelectListener: SelectListener? = null

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        mContext: Context,
        mAttrs: AttributeSet?,
        mDefStyleAttr: Int
    ) : super(mContext, mAttrs, mDefStyleAttr) {
        // Inflating with attachToParent true makes the layout a child of this view; the listeners
        // are wired afterwards because they need the binding.
        binding = SxRgPtsRewardsViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        setupClickListeners()
    }

    private fun selectAnyDeals() {
        binding?.apply {
            // Tapping or requesting the tab that is already selected returns here, so
            // onTagSelected is not sent twice for the same tab.
            if (rbAnyDeal.getRbSelectStatus()) return
            rbAnyDeal.setRbSelectStatus(true)
            rbShopDeal.setRbSelectStatus(false)
            rbPartnerDeal.setRbSelectStatus(false)

            mSelectListener?.onTagSelected("AnyDeals")
        }
    }

    private fun selectShopDeals() {
        binding?.apply {
            if (rbShopDeal.getRbSelectStatus()) return
            rbAnyDeal.setRbSelectStatus(false)
            rbShopDeal.setRbSelectStatus(true)
            rbPartnerDeal.setRbSelectStatus(false)
            mSelectListener?.onTagSelected("ShopDeals")
        }
    }

    private fun selectPartnerDeals() {
        binding?.apply {
            if (rbPartnerDeal.getRbSelectStatus()) return
            rbAnyDeal.setRbSelectStatus(false)
            rbShopDeal.setRbSelectStatus(false)
            rbPartnerDeal.setRbSelectStatus(true)
            mSelectListener?.onTagSelected("PartnerDeals")
        }
    }

    // Without a listener no tab can be switched
    private fun isSelectAllowed(): Boolean{
        return mSelectListener?.canSelect()?: false
    }

    private fun setupClickListeners() {
        binding?.apply {
            rbAnyDeal.setOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    if (isSelectAllowed()) selectAnyDeals()
                }
            })
            rbShopDeal.setOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    if (isSelectAllowed()) selectShopDeals()
                }
            })
            rbPartnerDeal.setOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    if (isSelectAllowed()) selectPartnerDeals()
                }
            })
        }

    }


    /**
     * Only the exact strings "AnyDeals", "ShopDeals" and "PartnerDeals" match; anything else is
     * ignored, and canSelect is not consulted.
     */
    fun selectByTag(tagDes: String){
        if ("AnyDeals" == tagDes){
            selectAnyDeals()
        }else if ("ShopDeals" == tagDes){
            selectShopDeals()
        }else if ("PartnerDeals" == tagDes){
            selectPartnerDeals()
        }
    }

    /**
     * Hiding a tab does not clear its selection, so a hidden tab can stay selected.
     */
    fun updateVisibility(){

        val isChallengeStore = AppConfigStore.getInstance().isChallengeStore
        val isShopFeature = AppConfigStore.getInstance().isShopFeature

        if (isShopFeature) {
            binding?.rbShopDeal?.visibility = View.VISIBLE
        }else {
            binding?.rbShopDeal?.visibility = View.GONE
        }

        if (isChallengeStore) {
            binding?.rbPartnerDeal?.visibility = View.VISIBLE
        }else {
            binding?.rbPartnerDeal?.visibility = View.GONE
        }
    }

}
