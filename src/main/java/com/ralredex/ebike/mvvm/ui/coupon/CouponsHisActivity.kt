/*
 * Hosts two coupon-history fragments in fl_coupons_his and switches between them by the tag the
 * SxRadioGroupCoupon reports. loadData shows or hides the radio group according to the
 * challenge-store config. It then picks a saved or default tab and selects it with selectByTag.
 * onSelect shows the matching fragment, which is created lazily, and records navPosition.
 * onSaveInstanceState stores navPosition, and restoreNavPosition reads it back from savedBundle.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfigStore
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.SxRadioGroupCoupon
import com.ralredex.ebike.databinding.ActivityCouponsHisBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class CouponsHisActivity : MVVMVbActivity<EmptyVM, ActivityCouponsHisBinding>(), SxRadioGroupCoupon.CouponSelectListener {

    /**
     * Lazy, so each fragment is only built the first time its tab is selected.
     */
    val partnerFragment: PartnerHisCouponFragment by lazy {
        createPartnerFragment()
    }
    val anyFragment: AnyHisCouponFragment by lazy {
        createAnyFragment()
    }

    private var currentFragment: Fragment? = null
    /**
     * Stays empty until onSelect receives one of its two known tags.
     */
    private var navPosition: String = ""

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCouponsHisBinding {
        return ActivityCouponsHisBinding.inflate(inflater)
    }

    override fun initViews() = Unit

    override fun initObservers() {
        binding?.sxRg?.mSelectListener = this
    }

    override fun initOptionalData() {
        StatusBarUtils.applyDefaultStatusBar(this)
    }

    override fun loadData() {
        updatePartnerTabVisibility()
        restoreNavPosition()
    }

    /**
     * Any other tag is ignored and leaves the shown fragment and navPosition unchanged.
     */
    override fun onSelect(rbTag: String) {
        if ("partnerDeals" == rbTag) {
            switchFragment(partnerFragment, "partnerDeals")
            navPosition = "partnerDeals"
        } else if ("anywheelDeals" == rbTag) {
            switchFragment(anyFragment, "anywheelDeals")
            navPosition = "anywheelDeals"
        }
    }

    override fun canSelect(): Boolean {
        // When hostActivity is null, tab selection is refused.
        return hostActivity?.checkLoginWithDialog() == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selected tab is saved; the framework gets an empty bundle
        super.onSaveInstanceState(Bundle())
        // restoreNavPosition reads this key back from savedBundle.
        outState.putString("couponsCurrentNavPosition", navPosition)
    }

    private fun createPartnerFragment(): PartnerHisCouponFragment {
        return PartnerHisCouponFragment.newInstance()
    }

    private fun createAnyFragment(): AnyHisCouponFragment {
        return AnyHisCouponFragment.newInstance()
    }

    /**
     * Empty saved value: "partnerDeals" in the challenge store, otherwise "anywheelDeals". A saved
     * "partnerDeals" outside the challenge store falls back to "anywheelDeals", since the radio
     * group is hidden there. Any other saved value is kept.
     */
    private fun restoreNavPosition() {
        val isChallengeStore = AppConfigStore.getInstance().isChallengeStore
        var currentNavPosition = savedBundle?.getString("couponsCurrentNavPosition") ?: ""

        if (TextUtils.isEmpty(currentNavPosition)) {
            currentNavPosition = if (isChallengeStore) {
                "partnerDeals"
            } else {
                "anywheelDeals"
            }
        } else if ("partnerDeals" == currentNavPosition && !isChallengeStore) {
            currentNavPosition = "anywheelDeals"
        }

        binding?.sxRg?.selectByTag(currentNavPosition)
    }

    /**
     * Hides the current fragment and adds the target under its tag only the first time; after that
     * it is just shown. commitAllowingStateLoss lets a switch after state saving go through
     * without throwing.
     */
    private fun switchFragment(targetFragment: Fragment, tagDes: String) {
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(R.id.fl_coupons_his, targetFragment, tagDes).show(targetFragment)
        }
        @Suppress("DEPRECATION")
        transaction.commitAllowingStateLoss()
        currentFragment = targetFragment
    }

    /**
     * Outside the challenge store the whole radio group is hidden, so users cannot switch tabs.
     */
    fun updatePartnerTabVisibility() {
        if (AppConfigStore.getInstance().isChallengeStore) {
            binding?.sxRg?.visibility = android.view.View.VISIBLE
        } else {
            binding?.sxRg?.visibility = android.view.View.GONE
        }
    }
}
