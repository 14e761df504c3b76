/*
 * Runs the points-rewards screen. It shows the user's points and their money value in a collapsing
 * header, and uses a tab group to swap three reward fragments into one container. loadData reads
 * any requested tab from the intent, sets which sections are visible from config and city checks,
 * and picks a starting tab. Each onResume asks the view model for the cart count and points, and
 * the observers push the results into the badge and points texts. App bar offset events show a
 * compact points row only when the header is fully collapsed, and updateAppBarScrollable locks the
 * header when the content cannot scroll.
 */
package com.ralredex.ebike.mvvm.ui.ptsrewards

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.PointsExchangeRateActivity
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.customview.SxRadioGroupPtsRewards
import com.ralredex.ebike.databinding.ActivityPtsRewardsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import app.util.AppEvents
import app.util.NumberUtils
import app.common.CityConfig
import app.common.ShareEventHelper
import app.state2.StateHolder
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import config2.UserInfoCache
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import kotlin.math.abs

class PtsRewardsActivity : MVVMVbActivity<PtsRewardsVM, ActivityPtsRewardsBinding>(),
    SxRadioGroupPtsRewards.SelectListener {

    /**
     * Taken from the app bar's CoordinatorLayout params in initViews; while null,
     * updateAppBarScrollable skips installing the drag callback.
     */
    private var appBarBehavior: AppBarLayout.Behavior? = null
    /**
     * Set by updateViewVisibility; when false, handleAppBarOffset always hides the compact points
     * row and never shows it.
     */
    private var rewardValueVisible = false
    /**
     * isCollapsed and isExpanded both start false, so the first offset event of either kind always
     * applies its visibility change; after that they limit changes to real transitions.
     */
    private var isCollapsed = false
    private var isExpanded = false


    /**
     * Each fragment is built lazily once and reused, so switching back to a tab replaces in the
     * same instance rather than a new one.
     */
    val partnerFragment: PtsRewardsPartnerFragment by lazy {
        PtsRewardsPartnerFragment.create()
    }
    val couponRedeemFragment: PtsRewardsCouponRedeemFragment by lazy {
        PtsRewardsCouponRedeemFragment.createInstance()
    }
    val shopFragment: PtsRewardsShopFragment by lazy {
        PtsRewardsShopFragment.newInstance()
    }

    /**
     * Empty means no tab was requested; otherwise it holds "PartnerDeals", "ShopDeals" or
     * "AnyDeals", and selectDefaultTab may still override it based on enabled features.
     */
    private var selectedRewardsTag: String = ""

    /**
     * The tab group consults this before changing selection, so a logged-out user cannot switch
     * tabs; the check itself may show a login dialog.
     */
    override fun canSelect(): Boolean =checkLoginWithDialog()

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun onTagSelected(rbTag: String) {
        onRewardsTabSelected(rbTag)


    }
    /**
     * setIntent must come first because readRewardsTypeExtra reads the activity's intent property;
     * without it, the old extras would be read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readRewardsTypeExtra()
        selectDefaultTab()
    }

    /**
     * The tag is only overwritten when the bundle exists; a bundle without the key yields "",
     * which makes selectDefaultTab fall back to its feature-based choice.
     */
    private fun readRewardsTypeExtra() {
        val bundle = intent.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            selectedRewardsTag = bundle.getString("rewards_item_types_tag", "")
        }
    }

    override fun initObservers() {
        binding?.sxRg?.mSelectListener = this

        binding?.sxRg?.updateVisibility()

        binding?.ivCoupon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppEvents.trackCouponClick(mActivity)
                goToActivity(RedeemCodeActivity::class.java, null)
            }
        })

        binding?.flBack?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })

        binding?.flCar?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                ShopOrderUtils.openShoppingCart(mActivity)
            }
        })

        // Swaps the cart icon for a pressed look on down and restores it on up or cancel;
        // returning false leaves the event unconsumed, so the throttled click listener above still
        // fires.
        binding?.flCar?.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    binding?.ivGoods?.setImageResource(R.drawable.goods_cart_click_icon)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding?.ivGoods?.setImageResource(R.drawable.goods_cart_default_icon)
                }
            }
            false
        }

        binding?.llMyPts?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                goToActivity(PointsHistoryActivity::class.java, null)
            }
        })

        binding?.llBuySuperPassShop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassPageUtils.openPassPageWithDuration(mActivity, 30, 9)
            }
        })

        binding?.llMyPointsTop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                goToActivity(PointsExchangeRateActivity::class.java, null)
            }
        })

        binding?.appBarLayout?.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                appBarLayout?.let { handleAppBarOffset(it, verticalOffset) }
            }
        })
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and grows negative as it collapses,
     * hence abs. For example, with totalRange 300, an offset of -300 counts as collapsed and shows
     * the compact row, while -120 counts as expanded and hides it. visibleHeigth is only logged.
     */
    fun handleAppBarOffset(appBarLayout: AppBarLayout,verticalOffset: Int ){
        if(!rewardValueVisible){
            binding?.slMyPointsTop?.visibility = View.GONE
            return
        }
        val totalRange = appBarLayout.totalScrollRange
        val offset = abs(verticalOffset)

        val visibleHeigth = binding?.flPtsRewards?.measuredHeight ?: 0
        Logger.logTagged("request_pts","PtsRewardsActivity appBar ---------------------->visibleHeigth = $visibleHeigth")
        Logger.logTagged("request_pts","PtsRewardsActivity appBar ---------------------->totalRange = $totalRange")
        Logger.logTagged("request_pts","PtsRewardsActivity appBar ---------------------->offset = $offset")
        // Zero and partial offsets both map to expanded, so the compact row appears only at full
        // collapse.
        when {
            offset == 0 -> setAppBarExpanded()
            offset >= totalRange -> setAppBarCollapsed()
            else -> setAppBarExpanded()
        }

    }
    /**
     * Only acts on a change of state. The early return in handleAppBarOffset hides the row without
     * touching these flags.
     */
    fun setAppBarExpanded() {
        if (!isExpanded) {
            isExpanded = true
            isCollapsed = false
            binding?.slMyPointsTop?.visibility = View.GONE
        }
    }
    fun setAppBarCollapsed() {
        if (!isCollapsed) {
            isCollapsed = true
            isExpanded = false
            binding?.slMyPointsTop?.visibility = View.VISIBLE
        }
    }
    /**
     * Tags other than the three known ones are ignored and leave selectedRewardsTag unchanged.
     */
    fun onRewardsTabSelected(rbTag: String){
        Logger.logTagged("request_pts","PtsRewardsActivity onSelectChange ---------------------->$rbTag")
        when(rbTag){
            "PartnerDeals"->{
                AppEvents.trackPartnerDealsSelected(mActivity)
                replaceFragment(partnerFragment, "PartnerDeals")
                selectedRewardsTag="PartnerDeals"
            }
            "ShopDeals"->{
                replaceFragment(shopFragment, "ShopDeals")
                selectedRewardsTag="ShopDeals"
            }
            "AnyDeals"->{
                AppEvents.trackAnyDealsSelected(mActivity)
                replaceFragment(couponRedeemFragment, "AnyDeals")
                selectedRewardsTag="AnyDeals"
            }

        }
    }
    /**
     * Every tab shares the fl_rewards_ptss container. commitAllowingStateLoss lets the swap
     * proceed even after the activity state has been saved, at the cost of that transaction
     * possibly not being restored.
     */
    fun replaceFragment(fragment: Fragment, tagDes:String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_rewards_ptss, fragment,tagDes)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The extra must be read before selectDefaultTab, and updateViewVisibility sets
     * rewardValueVisible before any offset handling relies on it.
     */
    override fun loadData() {
        readRewardsTypeExtra()
        updateViewVisibility()
        updateShopSectionVisibility()
        selectDefaultTab()
    }

    /**
     * Cart count and points are refetched on every resume, so returning from the cart or redeem
     * screens refreshes them.
     */
    override fun onResume() {
        super.onResume()
        requestUserData()
        requestPointsData()
    }

    private fun updateViewVisibility() {
        // Shows the cached points count immediately; the challengePoints observer later overwrites
        // it with the fetched value.
        val myPoints = StateHolder.getInstance().firstCount
        showPoints(myPoints)

        // ----SuperPass Shop Browse Display----
        val countryId =CityConfig.getInstance().beginTime
        val appConfig = AppConfigStore.getInstance()
        // the super pass entry is limited to a single country
        if (AppTypeTag.AnywheelApp.parintId == countryId) {
            val superPassEnable = appConfig.isPassFeature
            val pointsFeatureEnable = CityConfig.getInstance().isFeatureLEnabled
            val isSuperPassValid = UserInfoCache.getInstance().isPass9Valid()
            // The buy entry needs the pass feature and the points feature enabled, and the user
            // must not already hold a valid pass.
            if (superPassEnable && pointsFeatureEnable && !isSuperPassValid) {// user not has super pass
                binding?.llBuySuperPassShop?.visibility = View.VISIBLE
                showUnlockPointsText()
            } else {
                binding?.llBuySuperPassShop?.visibility = View.GONE
            }
        } else {

            binding?.llBuySuperPassShop?.visibility = View.GONE
        }

        // show reward value
        if(AppTypeTag.AnywheelApp.parintId == countryId || AppTypeTag.Thailand.parintId == countryId){
            binding?.tvPtsChangeAmount?.visibility = View.VISIBLE
            rewardValueVisible = true
        } else {
            binding?.tvPtsChangeAmount?.visibility = View.GONE
            rewardValueVisible = false
        }

        // show shopfeature
        if (appConfig.isShopFeature) {
            binding?.flCar?.visibility = View.VISIBLE
        } else {
            binding?.flCar?.visibility = View.GONE
        }
    }

    private fun updateShopSectionVisibility() {
        val appConfig = AppConfigStore.getInstance()
        // The tab bar is hidden only when neither the shop feature nor the challenge store is
        // enabled.
        if (appConfig.isShopFeature || appConfig.isChallengeStore) {
            binding?.llSxRg?.visibility = View.VISIBLE
        } else {
            binding?.llSxRg?.visibility = View.GONE
        }
    }

    /**
     * Worked examples: with an empty tag, the challenge store off and the shop on, the result is
     * "ShopDeals". If "PartnerDeals" is requested while the challenge store is off, the result is
     * "AnyDeals" even with the shop on. "AnyDeals" is the fallback in every case.
     */
    private fun selectDefaultTab() {
        val appConfig = AppConfigStore.getInstance()
        val isChallengeStoreEnabled = appConfig.isChallengeStore
        val isShopFeatureEnabled = appConfig.isShopFeature
        if (TextUtils.isEmpty(selectedRewardsTag)) {
            selectedRewardsTag = if (isChallengeStoreEnabled) {
                "PartnerDeals"
            } else if (isShopFeatureEnabled) {
                "ShopDeals"
            } else {
                "AnyDeals"
            }
        } else {
            // Adjust the selected tab based on feature availability
            selectedRewardsTag =
                if (selectedRewardsTag == "ShopDeals" && isShopFeatureEnabled) {
                    "ShopDeals"
                } else if (selectedRewardsTag == "PartnerDeals" && isChallengeStoreEnabled) {
                    "PartnerDeals"
                } else {
                    "AnyDeals"
                }
        }

        binding?.sxRg?.selectByTag(selectedRewardsTag)
    }

    /**
     * The cart count is only fetched when the shop feature is on, matching the cart button's
     * visibility in updateViewVisibility.
     */
    fun requestUserData() {
        val appConfig = AppConfigStore.getInstance()

        if (appConfig.isShopFeature) {
            val param = BaseParam()
            param.netValid = AppHelper.isNetworkAvailable(this)
            param.loginToken = getUserToken()
            vm?.loadCartCount(param)
        }

    }

    /**
     * Results arrive asynchronously through the challengePoints LiveData observed in
     * observeViewModel.
     */
    private fun requestPointsData() {
        val pointsParam = PointRewardParam()
        pointsParam.loginToken = getUserToken()
        pointsParam.netValid = AppHelper.isNetworkAvailable(this)
        vm?.loadChallengePoints(pointsParam)
    }

    /**
     * For a positive count, the value is pointsRedeemRate times the points, formatted as money.
     * Zero or a negative count shows "0" points and a formatted 0.0 value, so negative values
     * never reach the multiplication.
     */
    private fun showPoints(pointsQty: Int) {
        if (pointsQty > 0) {
            binding?.tvValidPoints?.text = pointsQty.toString()
            var rewadeValue = NumberUtils.multiplyNonNegative(
                AppConfigStore.getInstance().pointsRedeemRate,
                pointsQty.toLong()
            )

            val moneyStr = PriceFormatter.formatMoneyDefault(rewadeValue)
            binding?.tvPtsChangeAmount?.text =
                String.format(getString(R.string.common_text_rewardvalue), moneyStr)
            binding?.tvMyPointsTop?.text =
                String.format(getString(R.string.common_text_rpp), pointsQty.toString())
        } else {
            binding?.tvValidPoints?.text = "0"
            val money0Str = PriceFormatter.formatMoneyDefault(0.0)
            binding?.tvPtsChangeAmount?.text =
                String.format(getString(R.string.common_text_rewardvalue), money0Str)
            binding?.tvMyPointsTop?.text =
                String.format(getString(R.string.common_text_rpp), "0")
        }
    }

    fun showUnlockPointsText() {
        val unlockPointsTxt = getString(R.string.common_text_unlockpts)
        binding?.tvSuperPassDisTip?.text = unlockPointsTxt
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emitted cart count goes straight to the badge.
        vm?.cartCount?.observe(this, object : Observer<Int> {
            override fun onChanged(count: Int) {
                updateBadgeCount(count)
            }
        })
        // After the fetched points are shown, ShareEventHelper refresh flags are set with
        // mActivity.
        vm?.challengePoints?.observe(this, object : Observer<ChallengePoints> {
            override fun onChanged(pointBean: ChallengePoints) {
                showPoints(pointBean.point)

                ShareEventHelper.setRefreshNinth(mActivity, true)
                ShareEventHelper.setUserRefresh(
                    mActivity,UserRefreshWrap(false,true,)
                )
            }
        })
    }

    /**
     * Worked examples: 0 or less clears and hides the badge, 5 shows "5", and 12 shows "9+".
     */
    fun updateBadgeCount(count: Int) {
        if (count <= 0) {
            binding?.tvGoodsCount?.text = ""
            binding?.tvGoodsCount?.visibility = View.GONE
        } else if (count <= 9) {
            binding?.tvGoodsCount?.text = count.toString()
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        } else {
            binding?.tvGoodsCount?.text = "9+"
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        }
    }

    /**
     * Content counts as scrollable if the nested scroll view can move either down (1) or up (-1);
     * contentHeight is only logged. Work is done only when that result differs from
     * isAppBarScrollable. When scrolling is turned off, the header is first expanded without
     * animation so it cannot stay stuck collapsed.
     */
    fun updateAppBarScrollable(contentHeight: Int) {
        Logger.logTagged("request_pts","PtsRewardsActivity updateAppBarScrollable ---------------------->contentHeight = $contentHeight")
        val canScrollY1 = binding?.nestedScrollViewPts?.canScrollVertically(1) ?: false
        Logger.logTagged("request_pts","PtsRewardsActivity updateAppBarScrollable ---------------------->canScrollY1 = $canScrollY1")
        val canScrollY2 = binding?.nestedScrollViewPts?.canScrollVertically(-1) ?: false
        Logger.logTagged("request_pts","PtsRewardsActivity updateAppBarScrollable ---------------------->canScrollY2 = $canScrollY2")

        val shouldScroll = canScrollY1 || canScrollY2
        val scrollFlags = if (shouldScroll) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }

        // Change while state changed
        if (isAppBarScrollable != shouldScroll) {
            isAppBarScrollable = shouldScroll

            if(!shouldScroll){
                binding?.appBarLayout?.setExpanded(true, false)
            }

            // Refresh Behavior
            appBarBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return shouldScroll
                }
            })
            // UpdateScrollFlags
            val layoutParams =
                binding?.flPtsRewards?.layoutParams as? AppBarLayout.LayoutParams
            layoutParams?.scrollFlags = scrollFlags
            binding?.flPtsRewards?.layoutParams = layoutParams
        }
    }

    /**
     * Starts true, so a first call that finds scrollable content changes nothing.
     */
    private var isAppBarScrollable:Boolean = true

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivityPtsRewardsBinding.inflate(layoutInflater)

    override fun createViewModel(): PtsRewardsVM = ViewModelProvider(this)[PtsRewardsVM::class.java]

    /**
     * The behavior stays null if the app bar's params carry no AppBarLayout.Behavior at this
     * point.
     */
    override fun initViews() {
        val params = binding?.appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
        appBarBehavior = params?.behavior as? AppBarLayout.Behavior
    }
}
