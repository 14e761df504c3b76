/*
 * Hosts three coupon lists (available, redeemed and expired) in one container and switches between
 * them with a radio group whose buttons each have an indicator line. onPageReady reads the partner
 * store id, creates the fragments and selects the first tab. After that, onCheckedChanged restyles
 * the tabs, logs a tracking event and swaps the shown fragment. Each fragment is created once and
 * gets partner_store_id in its arguments at creation, so the id has to be read before any getter
 * runs. onDestroy then calls cleanup on each fragment that was created.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.ralredex.ebike.bean.PagerData
import app.clicks.AppFonts
import com.ralredex.ebike.databinding.ActivityCoffeeCouponsBinding
import com.ralredex.ebike.fragment.CoffeeCouponsBaseFragment
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.available.AvailableFragment
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired.ExpiredFragment
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed.RedeemCouponFragment
import java.util.concurrent.atomic.AtomicBoolean
import app.util5.StatusBarHelper
import analytics.EventTracker
import app.mvp.base.CheckoutWebviewView
import app.mvp.base.DefaultPresenter

class CoffeeCouponsActivity : MvpVbActivity<DefaultPresenter, ActivityCoffeeCouponsBinding>(),
    CheckoutWebviewView, RadioGroup.OnCheckedChangeListener {
    private var availableFragment: AvailableFragment? = null
    private var redeemedFragment: RedeemCouponFragment? = null
    private var expiredFragment: ExpiredFragment? = null

    /**
     * Holds the resource id of the checked radio button, not a tab index. It is 0 until initTabs
     * sets it.
     */
    private var selectedTabId = 0
    /**
     * Stays 0 when the intent has no bundle or the bundle has no "partner_store_id" entry.
     */
    private var partnerStoreId: Int = 0

    private val fragments = ArrayList<CoffeeCouponsBaseFragment<*, *>>()
    /**
     * Keyed by radio button id. Each PagerData pairs a button with its indicator line and a
     * position from 0 to 2.
     */
    private val pagerDataMap = HashMap<Int, PagerData>()

    /**
     * Goes from false to true once and is never reset, so only the first navigateOnce call has any
     * effect.
     */
    private val navigating = AtomicBoolean(false)

    override fun initOptionalView() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity, it.llTitleThirdCoupon, it.root,  com.ralredex.ebike.R.color.col_FFFFFF, true)
        }
    }

    override fun initData() {
        // The listener is attached here, but onCheckedChanged returns early while pagerDataMap is
        // empty. Checks that happen before initTabs therefore change nothing.
        binding!!.rgClg.setOnCheckedChangeListener(this)
    }

    override fun initView() {
    }

    override fun onPageReady() {
        // This must run first. The getters copy partnerStoreId into a fragment's arguments only
        // when they create it, so a later read would not reach the fragments.
        readPartnerStoreId()
        initFragments()
        initTabs()
    }

    private fun readPartnerStoreId() {
        val args = intent?.getBundleExtra("action_bundle_data")
        if (args != null) {
            partnerStoreId = args.getInt("partner_store_id", 0)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityCoffeeCouponsBinding {
        return ActivityCoffeeCouponsBinding.inflate(inflater)
    }

    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter(this)
    }

    private fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // replace removes whatever fragment is in fl_pager_clg and adds this one. commit schedules
        // the change instead of applying it immediately.
        ft.replace( com.ralredex.ebike.R.id.fl_pager_clg, fragment)
        ft.commit()
    }

    private fun initFragments() {
        // Clearing first keeps the list at three entries if onPageReady runs again. The getters
        // hand back the same instances each time.
        fragments.clear()
        fragments.add(getAvailableFragment())
        fragments.add(getRedeemedFragment())
        fragments.add(getExpiredFragment())
    }

    private fun initTabs() {
        pagerDataMap.clear()
        pagerDataMap[ com.ralredex.ebike.R.id.rb_challenge_clg] = PagerData(
            binding!!.rbChallengeClg,
            binding!!.indicatorLine1Clg, 0
        )
        pagerDataMap[ com.ralredex.ebike.R.id.rb_badge_clg] = PagerData(
            binding!!.rbBadgeClg, binding!!.indicatorLine2Clg, 1
        )
        pagerDataMap[ com.ralredex.ebike.R.id.rb_reward_clg] = PagerData(
            binding!!.rbRewardClg, binding!!.indicatorLine3Clg, 2
        )

        // Every tab is first reset to unchecked, the normal font and an inactive indicator, so
        // exactly one tab ends up highlighted below.
        for (pagerData in pagerDataMap.values) {
            if (pagerData.rb != null) {
                pagerData.rb!!.isChecked = false
            }
            if (pagerData.rb != null) {
                pagerData.rb!!.typeface = AppFonts.getNormalTypeface(hostActivity)
            }
            if (pagerData.line != null) {
                pagerData.line!!.setIndicatorSelected(false)
            }
        }
        // selectedTabId is set before the button is checked. Any change callback that checking
        // raises then sees an equal id and returns early, instead of logging an event and
        // replacing the fragment a second time.
        selectedTabId =  com.ralredex.ebike.R.id.rb_challenge_clg
        val pagerData = pagerDataMap[selectedTabId]
        if (pagerData?.rb != null) {
            pagerData.rb!!.isChecked = true
        }
        if (pagerData?.rb != null) {
            pagerData.rb!!.typeface = AppFonts.getSelectedTypeface(hostActivity)
        }
        if (pagerData?.line != null) {
            pagerData.line!!.setIndicatorSelected(true)
        }
        showFragment(getAvailableFragment())
    }

    fun getAvailableFragment(): AvailableFragment {
        // Created on first call only. Later calls return the same instance, whose arguments keep
        // the partnerStoreId it was built with.
        if (availableFragment == null) {
            availableFragment = AvailableFragment()
            val bundle = Bundle()
            bundle.putInt("partner_store_id", partnerStoreId)
            availableFragment?.arguments = bundle
        }
        return availableFragment!!
    }

    fun getExpiredFragment(): ExpiredFragment {
        if (expiredFragment == null) {
            expiredFragment = ExpiredFragment()
            val bundle = Bundle()
            bundle.putInt("partner_store_id", partnerStoreId)
            expiredFragment?.arguments = bundle
        }
        return expiredFragment!!
    }

    fun getRedeemedFragment(): RedeemCouponFragment {
        if (redeemedFragment == null) {
            redeemedFragment = RedeemCouponFragment()
            val bundle = Bundle()
            bundle.putInt("partner_store_id", partnerStoreId)
            redeemedFragment?.arguments = bundle
        }
        return redeemedFragment!!
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Re-selecting the tab that is already current does nothing.
        if (checkedId == selectedTabId) {
            return
        }
        if (pagerDataMap.isEmpty()) {
            return
        }
        for (pagerData in pagerDataMap.values) {
            // Only the button whose id matches checkedId gets the selected font and an active
            // indicator. Every other tab is switched back to normal.
            if (pagerData.rb != null && pagerData.rb!!.id == checkedId) {
                if (pagerData.line != null) {
                    pagerData.line!!.setIndicatorSelected(true)
                }
                pagerData.rb.typeface = AppFonts.getSelectedTypeface(hostActivity)
            } else {
                if (pagerData.rb != null) {
                    pagerData.rb.typeface = AppFonts.getNormalTypeface(hostActivity)
                }
                if (pagerData.line != null) {
                    pagerData.line!!.setIndicatorSelected(false)
                }
            }
        }
        // rb_challenge_clg shows available coupons, rb_badge_clg shows redeemed ones and
        // rb_reward_clg shows expired ones. Any other id restyles the tabs but leaves the current
        // fragment in place.
        if (checkedId ==  com.ralredex.ebike.R.id.rb_challenge_clg) {
            EventTracker.getInstance().logEvent(hostActivity,"CLICK_AVAILABLE_COUPONS",null )
            showFragment(getAvailableFragment())
        } else if (checkedId ==  com.ralredex.ebike.R.id.rb_badge_clg) {
            EventTracker.getInstance().logEvent(hostActivity, "CLICK_REDEEMED_COUPONS", null)
            showFragment(getRedeemedFragment())
        } else if (checkedId ==  com.ralredex.ebike.R.id.rb_reward_clg) {
            EventTracker.getInstance().logEvent(hostActivity, "CLICK_EXPIRED_COUPONS", null)
            showFragment(getExpiredFragment())
        }
        // Recorded after the switch, so the next callback with this same id returns early.
        selectedTabId = checkedId
    }

    // Launches the target only once, then closes this page
    fun navigateOnce(target: Class<*>?, bundle: Bundle?) {
        // compareAndSet lets only one caller through, even across threads. With two quick taps,
        // the first sets the flag and launches; the second finds it already set and returns.
        if (!navigating.compareAndSet(false, true)) {
            return
        }
        hostActivity.launchActivity(target, bundle)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A fragment that was never created is still null here and is skipped.
        if (availableFragment != null) {
            availableFragment?.reloadCoupons()
        }
        if (redeemedFragment != null) {
            redeemedFragment?.detachPresenter()
        }
        if (expiredFragment != null) {
            expiredFragment?.detachPresenter()
        }
    }

}
