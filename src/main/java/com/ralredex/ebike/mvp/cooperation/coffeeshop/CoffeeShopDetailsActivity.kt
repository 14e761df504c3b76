/*
 * Shows one partner store's profile and its paged list of coupons, and runs the flows for
 * redeeming and buying them. loadData reads the store id from the intent, then asks PartnerStoreVM
 * for store details, the first coupon page, the user's points and the expiring-coupon count. The
 * LiveData observers registered in observeViewModel pass each result to a bind or set method.
 * couponList, pageNum and totalCount are shared by page loads, the adapter and the help-bubble
 * timer, and reloadList resets them. A coupon tap, or the reward dialogs, lead to view-model
 * requests whose results open purchase or coupon-detail screens.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.EventPoster
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.dialog.CenterConfirmDialog
import app.dialog.PointsNotEnoughDialog
import app.dialog.RedeemTipDialog
import app.navigation.LocationCache
import app.state2.StateHolder
import app.storage2.PrefsStore
import app.util.AppEvents
import app.util.NavigationHelper
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.StatusBarHelper
import analytics.AnalyticsManager
import config2.UserInfoCache
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.CoffeeShopRedeemAdapter
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.parms.StoreParam
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.databinding.ActivityCoffeeShopDetailsBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.partner.coupon.buy.PartnerBuyCouponActivity
import com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem.PartnerUnRedeemCouponDetailActivity
import com.ralredex.ebike.mvvm.ui.shop.patner.store.PartnerStoreVM
import calc.MinutesCalculator

/**
 * The view model comes from createViewModel, and the view binding from createBinding. binding may
 * be null, so most view access goes through safe calls.
 */
class CoffeeShopDetailsActivity :
    MVVMVbActivity<PartnerStoreVM, ActivityCoffeeShopDetailsBinding>() {
    /**
     * Copied from the details bean's type. 0 means in-store and 1 means online, as bindDetails
     * treats them. The value is stamped onto a coupon before its screen opens.
     */
    private var storeType: Int = 0
    private var storeId: Int = 0
    /**
     * The contact link fields hold "" rather than null once bindDetails has run. An empty value
     * also hides the matching icon.
     */
    private var facebook: String = ""
    private var instagram: String = ""
    private var tiktok: String = ""
    private var website: String = ""
    private var showCondition: Boolean = false
    private var logo: String = ""
    /**
     * The one list object that the adapter was built with. Later changes mutate it in place and
     * then call setItems, so the adapter and this list stay the same instance.
     */
    private val couponList = ArrayList<CoffeeShopRedeemBean>()
    private var redeemAdapter: CoffeeShopRedeemAdapter? = null
    /**
     * A 1-based page index. Load-more increments it, and a failed load rolls it back by one.
     */
    private var pageNum: Int = 1
    private var earnPointsDialog: PointsNotEnoughDialog? = null
    /**
     * The message code for the delayed auto-hide of the help bubbles. Both removeMessages and
     * sendEmptyMessageDelayed use it, so only this message is cancelled.
     */
    private val helpMessageWhat = 1
    private val helpDelayMillis = 3000L
    private var redeemDialog: RedeemTipDialog? = null
    /**
     * The total number of coupons reported by the view model. The load-more check compares it
     * against pageNum times 10.
     */
    private var totalCount: Int = 0
    /**
     * Set from showStoreReward in bindDetails. hideSvgAnimation clears it, so that method does
     * nothing on later calls.
     */
    private var showTip: Boolean = false
    private var coachMarkDialog: CenterConfirmDialog? = null
    private var shopAddress: String = ""
    /**
     * isTitleVisible and isTitleHidden guard the two branches of onScrollYChanged. Each branch's
     * view changes run once per threshold crossing, not on every scroll event.
     */
    private var isTitleVisible: Boolean = false
    private var location: String = ""
    private var isTitleHidden: Boolean = false
    private var cc: String = ""
    private var contactNumber: String = ""
    private var showBrand = false
    private var titleAnimator: AnimatorSet? = null
    /**
     * The coupon id handed to the redeem dialog when the coach mark is cancelled.
     */
    private var rewardCouponId: Int = 0
    /**
     * The coupon from the last tap. onStoreSubmitted fills it with amounts after the submit
     * response arrives.
     */
    private var selectedCoupon: CoffeeShopRedeemBean? = null
    private var isSuperReward: Boolean = false
    /**
     * Kept as one instance so that removeCallbacks in the load-more listener can cancel the
     * previously posted timeout.
     */
    private val stopRefreshLoadRunnable = Runnable { stopRefreshLoad() }

    /**
     * Runs on the main looper, so hideHelpDescriptions touches the list and adapter on the UI
     * thread. Any message that arrives hides all help bubbles.
     */
    private var helpHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            hideHelpDescriptions()
        }
    }

    /**
     * Clears the store-specific fields before a new intent is loaded. couponList and pageNum are
     * not touched here; setupRecyclerView and reloadList reset them during loadData.
     */
    private fun resetState() {
        storeId = 0
        facebook = ""
        instagram = ""
        tiktok = ""
        website = ""
        showCondition = false
        logo = ""
        storeType = 0
        showBrand = false
        rewardCouponId = 0
        selectedCoupon = null
        shopAddress = ""
        location = ""
        cc = ""
        contactNumber = ""
        isSuperReward = false
    }

    /**
     * Stops and hides the redeem-tip GIF and dismisses the coach mark, but only while the tip is
     * showing. It runs after a shared reset event and after a successful redeem.
     */
    private fun hideSvgAnimation() {
        if (showTip) {
            showTip = false
            coachMarkDialog?.dismissDialog()
            binding?.ivRedeemTipGif?.stopAnimation()
            binding?.ivRedeemTipGif?.visibility = View.GONE
        }
    }

    /**
     * Removes pending help messages and nulls the handler. Later calls through helpHandler? then
     * do nothing instead of posting to a finished screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (helpHandler != null) {
            helpHandler?.removeCallbacksAndMessages(null)
            helpHandler = null
        }
    }

    /**
     * Dismisses both point dialogs when leaving the screen. They are kept and shown again on the
     * next request.
     */
    override fun onPause() {
        super.onPause()
        earnPointsDialog?.dismiss()
        redeemDialog?.dismissDialog()
    }

    /**
     * Refreshes the points balance when the user comes back from another screen, for example after
     * earning points in PointsTaskActivity.
     */
    override fun onRestart() {
        super.onRestart()
        loadRewardInfo()
    }

    /**
     * setIntent must come before loadData, because readIntentData reads the intent property to get
     * the new store id. Without it, the old store would load again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        resetState()
        setIntent(intent)
        loadData()
    }


    /**
     * Builds a fresh adapter over the cleared couponList and then loads page 1. Because loadData
     * calls this, a new intent also replaces the adapter.
     */
    private fun setupRecyclerView() {
        binding?.recycleView?.layoutManager = LinearLayoutManager(hostActivity)
        couponList.clear()
        redeemAdapter = CoffeeShopRedeemAdapter(hostActivity, couponList)
        redeemAdapter!!.setOnclickRedeemItemListener(object : CoffeeShopRedeemAdapter.RedeemItemListener {
            override fun onCouponClicked(position: Int) {
                onRedeemItemClicked(position)
            }

            // Logs the event and shows only the help bubble for that row; showHelpDescription
            // later auto-hides it.
            override fun onRedeemProgressClicked(position: Int) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CHECK_REDEEM_PROGRESS", null)
                showHelpDescription(position)
            }
        })
        binding?.recycleView?.adapter = redeemAdapter
        reloadList()
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh is turned off and only load-more is used. Auto load-more fires even when
        // the list does not fill the screen.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableLoadMoreWhenContentNotFull(true)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14F)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30F)
        binding?.refreshFoot?.setDrawableMarginRight(10F)
    }

    /**
     * Despite being user-related, the only request made here is for the expiring-coupon count,
     * which arrives in updateExpiringCoupons.
     */
    private fun requestUserInfo() {
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.fetchExpCoupon(baseParam)
    }

    /**
     * When the shared refreshCouponEvent emits true, the tip is hidden and the list reloads from
     * page 1. Emissions of false are ignored.
     */
    private fun observeShareData() {
        AppViewModelManager.getProvider(hostActivity)
            .get(ShareViewModel::class.java).refreshCouponEvent().observe(this
            ) { reset: Boolean -> onDataReset(reset) }
    }

    private fun onDataReset(reset: Boolean) {
        if (reset) {
            hideSvgAnimation()
            reloadList()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        // Dials the store's country code and contact number joined by a space. The phone icon is
        // visible only when contactNumber is not empty.
        AppHelper.dialPhone("$cc $contactNumber", hostActivity)
    }

    private fun onCoachMarkClick(view: View) {
        showCoachMark()
    }

    /**
     * Logs the raw scroll offsets and uses only scrollY to decide the title style.
     */
    private fun onScrollChanged(
        netView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        Logger.logTagged("netv", "scrollX --------------->$scrollX")
        Logger.logTagged("netv", "scrollY --------------->$scrollY")
        Logger.logTagged("netv", "oldScrollX --------------->$oldScrollX")
        Logger.logTagged("netv", "oldScrollY --------------->$oldScrollY")
        onScrollYChanged(scrollY)
    }

    private fun onFacebookClick(view: View) {
        openProtocolPage(facebook)
    }

    private fun onInstagramClick(view: View) {
        openProtocolPage(instagram)
    }

    private fun onTiktokClick(view: View) {
        openProtocolPage(tiktok)
    }

    private fun onWebsiteClick(view: View) {
        AppHelper.openLinkInBrowser(hostActivity, website)
    }

    private fun onCallClick(view: View) {
        // splitLatLng returns the two parts of the stored location string, which are passed as the
        // first and second coordinates. flGuide is shown only when location is not empty.
        val coordinate = LocationCache.getInstance().splitLatLng(location)
        NavigationHelper.getInstance().navigateTo(hostActivity, coordinate[0], coordinate[1], shopAddress)
    }

    private fun onMyCouponsClick(view: View) {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_MY_COUPONS", null)
        startActivityIfExists(
            RedeemCodeActivity::class.java,
            null
        )
    }

    /**
     * Opens MainActivity and closes this screen.
     */
    private fun onHomeClick(view: View) {
        // Return to home page
        startActivityIfExists(MainActivity::class.java, null)
        finish()
    }

    override fun createViewModel(): PartnerStoreVM {
        return ViewModelProvider(this)[PartnerStoreVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each LiveData is observed with this activity as the lifecycle owner, so callbacks stop
        // when the activity is destroyed. submitInfo answers redeemCoupon, and redeemResult
        // answers purchaseCoupon.
        viewModel?.submitInfo?.observe(this, this::onStoreSubmitted)
        viewModel?.shopDetails?.observe(
            this
        ) { details: CoffeeShopDetailsBean -> bindDetails(details) }
        viewModel?.loadFailed?.observe(this, this::onLoadFinished)
        viewModel?.totalCount?.observe(this, this::onRedeemCountLoaded)
        viewModel?.noMoreData?.observe(this, this::onRefreshFinished)
        viewModel?.redeemList?.observe(this, this::onCouponListChanged)
        viewModel?.moreRedeemList?.observe(this, this::onMoreCouponsLoaded)
        viewModel?.redeemResult?.observe(
            this
        ) { info: CouponRedeemResultBean -> onCouponRedeemed(info) }
        viewModel?.errorMsg?.observe(this, this::onRedeemMessage)
        viewModel?.challengePoints?.observe(this, this::onPointsChanged)
        viewModel?.expCoupon?.observe(this) { expCoupon: ExpCouponBean ->
            updateExpiringCoupons(
                expCoupon
            )
        }
    }

    /**
     * Only a true value ends the load-more spinner. A false value leaves the spinner to the
     * 30-second timeout or to the next page result.
     */
    private fun onRefreshFinished(noMoreData: Boolean) {
        if (noMoreData) {
            stopRefreshLoad()
        }
    }

    private fun stopRefreshLoad() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun onCouponListChanged(list: List<CoffeeShopRedeemBean>) {
        setCoupons(list)
    }

    private fun onMoreCouponsLoaded(list: List<CoffeeShopRedeemBean>) {
        appendCoupons(list)
    }

    private fun onCouponRedeemed(result: CouponRedeemResultBean) {
        onRedeemSuccess(result)
    }

    private fun onRedeemMessage(message: String) {
        showErrorMessage(message)
    }

    /**
     * The label is read from StateHolder's firstCount rather than from the delivered
     * ChallengePoints. The list is then pushed to the adapter again so that rows redraw with the
     * new state.
     */
    private fun onPointsChanged(points: ChallengePoints) {
        binding?.tvValidPoints?.text = String.format(
            getString(R.string.common_text_xpoints),
            StateHolder.getInstance().firstCount.toString()
        )
        redeemAdapter?.setItems(couponList)
    }

    /**
     * A null bean changes nothing. A count of 0 or less hides the label. A count of 3 would show
     * the expiring text filled with "3".
     */
    private fun updateExpiringCoupons(expCoupon: ExpCouponBean?) {
        if (expCoupon != null) {
            if (expCoupon.expireSoonCount > 0) {
                binding?.tvCoupons?.visibility = View.VISIBLE
                val text = String.format(
                    getString(R.string.common_text_couponsexpiring),
                    expCoupon.expireSoonCount.toString()
                )
                binding?.tvCoupons?.text = text
            } else {
                binding?.tvCoupons?.visibility = View.GONE
            }
        }
    }

    private fun stopRefreshRetry() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun onRedeemCountLoaded(totalCount: Int) {
        this.totalCount = totalCount
    }

    /**
     * On failure, pageNum steps back so the next load-more asks for the same page again. For
     * example, if page 3 fails, pageNum becomes 2 and the next load-more requests 3 again. If
     * nothing has loaded yet, the empty layout is shown.
     */
    private fun onLoadFinished(loadError: Boolean) {
        if (loadError) {
            updateDealsText()
            if (pageNum > 1) {
                pageNum--
            }
            if (couponList.isEmpty()) {
                binding?.llHaveCoupon?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The empty-state text depends on isSuperReward, so it is refreshed after details load and
     * after every list result.
     */
    private fun updateDealsText() {
        if (isSuperReward) {
            binding?.tvEmptyTip?.text = getString(R.string.common_text_enjoydeals)
        } else {
            binding?.tvEmptyTip?.text = getString(R.string.common_text_nodeals)
        }
    }

    /**
     * Out-of-range positions are ignored. The store-level fields are copied onto the bean so that
     * the next screen can show them without another request.
     */
    private fun onRedeemItemClicked(position: Int) {
        if (couponList.isEmpty() || position >= couponList.size || position < 0) {
            return
        }
        selectedCoupon = couponList[position]
        if (selectedCoupon != null) {
            selectedCoupon!!.showTermsCondition = showCondition
            selectedCoupon!!.storeType = storeType
            selectedCoupon!!.tempStoreId = storeId
            selectedCoupon!!.logo = logo
            selectedCoupon!!.showBrand = showBrand
            // A getType of 1 first submits store info, and onStoreSubmitted opens the purchase
            // screen. Any other value opens the unredeemed-coupon detail straight away.
            if (selectedCoupon!!.getType == 1) {
                redeemCoupon(selectedCoupon!!.couponId, storeId)
            } else {
                val coffeeBundle = Bundle()
                coffeeBundle.putSerializable("partner_coupon", selectedCoupon)
                startActivityIfExists(
                    PartnerUnRedeemCouponDetailActivity::class.java,
                    coffeeBundle
                )
            }
        }
    }

    private fun redeemCoupon(couponId: Int, tempStoreId: Int) {
        val storeParam = StoreParam()
        storeParam.couponId = couponId
        storeParam.partnerStoreId = tempStoreId
        storeParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
        storeParam.loginToken = userToken
        viewModel?.submitStoreInfo(storeParam)
    }

    /**
     * Runs only if a coupon was selected. It fills in the server's total, reward and max-point
     * amounts before the bean is passed to PartnerBuyCouponActivity.
     */
    private fun onStoreSubmitted(storeSubmitInfo: StoreSubmitInfo) {
        if (selectedCoupon != null) {
            selectedCoupon!!.couponOriginAmount = storeSubmitInfo.totalAmount
            selectedCoupon!!.couponRewardAmount = storeSubmitInfo.rewardAmount
            selectedCoupon!!.couponMaxUsedPoint = storeSubmitInfo.maxUsedPoint
            selectedCoupon!!.tempStoreId = storeId
            val couponBundle = Bundle()
            couponBundle.putSerializable("partner_coupon", selectedCoupon)
            startActivityIfExists(
                PartnerBuyCouponActivity::class.java,
                couponBundle
            )
        }
    }

    /**
     * Marks only the tapped row to show its help text and clears the flag on all other rows. It
     * then restarts the 3000 ms timer, so a second tap within that time gives a full 3 seconds
     * again.
     */
    private fun showHelpDescription(position: Int) {
        if (couponList.isEmpty() || position >= couponList.size) {
            return
        }
        helpHandler?.removeMessages(helpMessageWhat)
        val size = couponList.size
        for (i in 0 until size) {
            val coffeeShopRedeemBean = couponList[i]
            coffeeShopRedeemBean?.showHelpDes = position == i
        }
        redeemAdapter?.setItems(couponList)
        helpHandler?.removeMessages(helpMessageWhat)
        helpHandler?.sendEmptyMessageDelayed(helpMessageWhat, helpDelayMillis)
    }

    /**
     * Clears the help flag on every row. The pending message is removed first, so that a manual
     * call, such as before paging, does not leave a stale timer behind.
     */
    private fun hideHelpDescriptions() {
        helpHandler?.removeMessages(helpMessageWhat)
        if (couponList.isNotEmpty()) {
            val iterator: Iterator<*> = couponList.iterator()
            while (iterator.hasNext()) {
                val coffeeShopRedeemBean = iterator.next() as CoffeeShopRedeemBean?
                coffeeShopRedeemBean?.showHelpDes = false
            }
            redeemAdapter?.setItems(couponList)
        }
    }

    /**
     * Clears the no-more-data state on the refresh layout before resetting to page 1. Load-more
     * can then fire again after a reload.
     */
    private fun reloadList() {
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        loadStorePage()
    }

    /**
     * Requests the page at the current pageNum for storeId. The result arrives in redeemList or
     * moreRedeemList, which the view model chooses.
     */
    private fun loadStorePage() {
        val param = StoreParam()
        param.pageNum = pageNum
        param.partnerStoreId = storeId
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.fetchRedeemList(param)
    }

    private fun loadRewardInfo() {
        val param = PointRewardParam()
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.fetchChallengePoints(param)
    }

    /**
     * Needs storeId from readIntentData. If the intent carried no id, the request goes out with 0.
     */
    private fun loadStoreDetails() {
        val param = StoreParam()
        param.partnerStoreId = storeId
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.fetchShopDetails(param)
    }

    /**
     * A null bean is ignored. Fields that are null become "" and hide their icons, so that the
     * click handlers never read null.
     */
    private fun bindDetails(data: CoffeeShopDetailsBean?) {
        if (data == null) {
            return
        }
        if (!TextUtils.isEmpty(data.logo)) {
            binding?.let {
                ImageLoader.getInstance().loadPlaceholderImage(
                    hostActivity,
                    it.ivLogo,
                    data.logo,
                    R.drawable.anywheel_default_icon_72_72
                )
                ImageLoader.getInstance().loadPlaceholderImage(
                    hostActivity,
                    it.ivLogoTitle,
                    data.logo,
                    R.drawable.anywheel_default_icon_56_56
                )
            }
        }
        // Only a superReward value of exactly 1 counts as a super reward.
        isSuperReward = data.superReward == 1
        updateDealsText()
        if (isSuperReward) {
            binding?.ivPassSuperFlag?.visibility = View.VISIBLE
        } else {
            binding?.ivPassSuperFlag?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data.background)) {
            binding?.let {
                ImageLoader.getInstance().loadImageWithPlaceholder(
                    hostActivity,
                    data.background,
                    it.ivShopBg,
                    R.drawable.partner_shop_top_bg
                )
            }
        }
        if (TextUtils.isEmpty(data.storeName)) {
            binding?.tvStoreName?.text = "-"
            binding?.tvStoreNameTitle?.text = "-"
        } else {
            binding?.tvStoreName?.text = data.storeName
            binding?.tvStoreNameTitle?.text = data.storeName
        }
        if (data.showBrand) {
            binding?.tvBrandShopFlag?.visibility = View.VISIBLE
        } else {
            binding?.tvBrandShopFlag?.visibility = View.GONE
        }
        showBrand = data.showBrand
        storeType = data.type
        // Type 0 shows the in-store tag and the offline block with address, distance and hours.
        // Type 1 shows the online tag. Any other type hides both.
        if (data.type == 0) {
            binding?.tvShopFlag?.text = getString(R.string.common_text_instore)
            binding?.tvShopFlag?.visibility = View.VISIBLE
            binding?.llOffline?.visibility = View.VISIBLE
            bindAddress(data)
        } else if (data.type == 1) {
            binding?.tvShopFlag?.text = getString(R.string.common_text_online)
            binding?.tvShopFlag?.visibility = View.VISIBLE
            binding?.llOffline?.visibility = View.GONE
        } else {
            binding?.tvShopFlag?.text = "-"
            binding?.tvShopFlag?.visibility = View.GONE
            binding?.llOffline?.visibility = View.GONE
        }
        // The tag row is shown when either the shop-type tag or the brand tag is visible, and is
        // hidden otherwise.
        if (binding?.tvShopFlag?.visibility == View.VISIBLE
            || binding?.tvBrandShopFlag?.visibility == View.VISIBLE
        ) {
            binding?.llBrandShopTag?.visibility = View.VISIBLE
        } else {
            binding?.llBrandShopTag?.visibility = View.GONE
        }
        cc = if (data.cc != null) {
            data.cc!!
        } else {
            ""
        }
        contactNumber = if (data.contactNumber != null) {
            data.contactNumber!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(contactNumber)) {
            binding?.ivPhone?.visibility = View.GONE
        } else {
            binding?.ivPhone?.visibility = View.VISIBLE
        }
        website = if (data.website != null) {
            data.website!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(website)) {
            binding?.ivContactWeb?.visibility = View.GONE
        } else {
            binding?.ivContactWeb?.visibility = View.VISIBLE
        }
        tiktok = if (data.tiktok != null) {
            data.tiktok!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(tiktok)) {
            binding?.ivContactTt?.visibility = View.GONE
        } else {
            binding?.ivContactTt?.visibility = View.VISIBLE
        }
        instagram = if (data.instagram != null) {
            data.instagram!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(instagram)) {
            binding?.ivContactIns?.visibility = View.GONE
        } else {
            binding?.ivContactIns?.visibility = View.VISIBLE
        }
        facebook = if (data.facebook != null) {
            data.facebook!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(facebook)) {
            binding?.ivContactFc?.visibility = View.GONE
        } else {
            binding?.ivContactFc?.visibility = View.VISIBLE
        }
        // The contact row is shown if any of the five contact icons ended up visible.
        val isVisible = listOf<View?>(
            binding?.ivContactWeb, binding?.ivContactTt,
            binding?.ivContactIns, binding?.ivContactFc, binding?.ivPhone
        ).any { it?.visibility == View.VISIBLE }

        if (isVisible) {
            binding?.llStoreContact?.visibility = View.VISIBLE
        } else {
            binding?.llStoreContact?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(data.remark)) {
            binding?.tvStoreRemark?.visibility = View.GONE
        } else {
            binding?.tvStoreRemark?.visibility = View.VISIBLE
            binding?.tvStoreRemark?.text = data.remark
        }
        // These are stored last because showTipAnimation reads showTip, and the coach mark's
        // cancel path uses rewardCouponId.
        showCondition = data.showCondition
        showTip = data.showStoreReward
        rewardCouponId = data.rewardCouponId
        logo = data.logo.orEmpty()
        showTipAnimation()
    }

    /**
     * The saved flag is a comma-separated list of user ids that have already seen the coach mark.
     * For a flag of "7" and user 9, it becomes "7,9" and the coach mark shows once. For a listed
     * user, only the GIF starts.
     */
    private fun showTipAnimation() {
        if (!showTip) {
            return
        }
        val tipFlag = PrefsStore.getInstance().getRegisterRewardRedeemTipFlag(hostActivity)
        val userId = UserInfoCache.getInstance().getUserId()
        if (TextUtils.isEmpty(tipFlag)) {
            val idText = userId.toString()
            PrefsStore.getInstance().setRegisterRewardRedeemTipFlag(hostActivity, "" + idText)
            showCoachMark()
        } else if (!tipFlag!!.split(",").contains(userId.toString())) {
            val builder = StringBuilder(tipFlag)
                .append(",").append("$userId")
            PrefsStore.getInstance().setRegisterRewardRedeemTipFlag(hostActivity, builder.toString())
            showCoachMark()
        } else {
            coachMarkDialog?.dismissDialog()
            binding?.ivRedeemTipGif?.visibility = View.VISIBLE
            binding?.ivRedeemTipGif?.startAnimation()
        }
    }

    /**
     * The dialog is built once with setCancelable(false) and reused on later calls. Confirming
     * starts the GIF. Cancelling starts the GIF and opens the redeem dialog for rewardCouponId
     * with a value of 1.
     */
    private fun showCoachMark() {
        if (coachMarkDialog == null) {
            coachMarkDialog = CenterConfirmDialog().show(hostActivity,
                object : CenterConfirmDialog.CenterDialogListener {
                    override fun onConfirm() {
                        binding?.ivRedeemTipGif?.visibility = View.VISIBLE
                        binding?.ivRedeemTipGif?.startAnimation()
                    }

                    override fun onCancel() {
                        binding?.ivRedeemTipGif?.visibility = View.VISIBLE
                        binding?.ivRedeemTipGif?.startAnimation()
                        showRedeemDialog(rewardCouponId, 1)
                    }
                }).setCancelable(false)
        }
        coachMarkDialog!!.showDialog()
    }

    /**
     * Runs only for in-store shops. Distance and walking time are computed only when a location
     * string exists, and otherwise the guide and GPS views are hidden.
     */
    private fun bindAddress(data: CoffeeShopDetailsBean) {
        shopAddress = data.shopAddress ?: ""
        if (TextUtils.isEmpty(data.shopAddress)) {
            binding?.tvAddress?.text = "--"
        } else {
            binding?.tvAddress?.text = data.shopAddress
        }
        location = data.location ?: ""
        if (TextUtils.isEmpty(location)) {
            binding?.flGuide?.visibility = View.GONE
            binding?.llPartnerGps?.visibility = View.GONE
        } else {
            binding?.flGuide?.visibility = View.VISIBLE
            binding?.llPartnerGps?.visibility = View.VISIBLE
            val distance = CoffeeShopDistances.distanceFromLatLng(data.location)
            bindDistance(distance)
            bindWalkTime(distance)
        }
        if (TextUtils.isEmpty(data.openTime)) {
            binding?.tvOpenTime?.text = "--"
        } else {
            binding?.tvOpenTime?.text = data.openTime
        }
    }

    /**
     * A distance of 1 or less shows "1 m", and a distance under 1000 shows whole metres. From 1000
     * up, for example 1530, it passes 1.53 to NumberUtils.format with pattern "0.0" and adds "km".
     */
    private fun bindDistance(distance: Int) {
        if (distance <= 1) {
            binding?.tvDistance?.text = "1 m"
        } else if (distance < 1000) {
            binding?.tvDistance?.text = String.format("%s m", distance.toString())
        } else {
            val distanceKm = NumberUtils.format(distance / 1000.0, "0.0")
            binding?.tvDistance?.text = String.format("%s km", distanceKm)
        }
    }

    /**
     * Distances over 21600 show the passhis text with ">1". Distances under 360 show 1 minute.
     * Otherwise, for example at 1800, it passes 1.8 / 0.36 = 5.0 to MinutesCalculator.
     */
    private fun bindWalkTime(distance: Int) {
        if (distance > 6 * 60 * 60) {
            binding?.tvTime?.text = String.format(getString(R.string.common_text_passhis), ">" + "1")
        } else if (distance < 6 * 60) {
            binding?.tvTime?.text =
                String.format(getString(R.string.common_text_minutes), "" + "1")
        } else {
            val calculatedMin: Int =
                MinutesCalculator.calculateMinutes(distance / 1000f / 0.36)
            binding?.tvTime?.text = String.format(
                getString(R.string.common_text_minutes),
                "" + calculatedMin
            )
        }
    }

    /**
     * Sends the redeem request. A success comes back through redeemResult, and an error message
     * through errorMsg, which opens the earn-points dialog.
     */
    private fun purchaseCoupon(couponId: Int, tempStoreId: Int) {
        val param = StoreParam()
        param.couponId = couponId
        param.partnerStoreId = tempStoreId
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loginToken = userToken
        viewModel?.redeemCoupon(param)
    }

    private fun showErrorMessage(msg: String) {
        showEarnPointsDialog(msg)
    }

    /**
     * Posts a refresh request and hides the tip even if the result is null. Only a non-null result
     * reloads the list and opens the coupon detail for result.id.
     */
    private fun onRedeemSuccess(result: CouponRedeemResultBean?) {
        hideSvgAnimation()
        EventPoster.postRefreshRequest()
        if (result != null) {
            reloadList()
            val coffeeBundle = Bundle()
            coffeeBundle.putInt("coffee_coupon_id", result.id)
            coffeeBundle.putInt("partner_store_id", storeId)
            hostActivity.startActivityIfExists(
                CoffeeCouponDetailActivity::class.java,
                coffeeBundle
            )
        }
    }

    /**
     * The dialog is created once. The coupon id that its onRedeem delivers is the one purchased,
     * together with storeId. Each call updates the dialog's values through setPoints before
     * showing it.
     */
    private fun showRedeemDialog(couponId: Int, pointsToReward: Int) {
        if (redeemDialog == null) {
            redeemDialog = RedeemTipDialog().show(
                hostActivity,
                object : RedeemTipDialog.RedeemTipListener {
                    override fun onRedeem(couponId: Int) {
                        AnalyticsManager.getInstance().logEvent(hostActivity, "COUPON_REDEEM_CONFIRM", null)
                        purchaseCoupon(couponId, storeId)
                    }

                    override fun onClose() {
                        AnalyticsManager.getInstance().logEvent(hostActivity, "COUPON_REDEEM_CANCEL", null)
                    }
                }).setCancelable(false)
        }
        redeemDialog?.setPoints(couponId, pointsToReward)?.showDialog()
    }

    /**
     * Built once and shown for every redeem error message. Choosing to earn opens
     * PointsTaskActivity with a flag marking where it came from, and closes this screen.
     */
    private fun showEarnPointsDialog(msg: String) {
        if (earnPointsDialog == null) {
            earnPointsDialog = PointsNotEnoughDialog().build(hostActivity,
                object : PointsNotEnoughDialog.PointsNotEnoughListener {
                    override fun onCancel() {
                        AnalyticsManager.getInstance().logEvent(hostActivity, "EARN_POINTS_CANCEL", null)
                    }

                    override fun onEarn() {
                        AnalyticsManager.getInstance().logEvent(hostActivity, "EARN_POINTS", null)
                        val bundle = Bundle()
                        bundle.putBoolean("from_points_not_enough", true)
                        hostActivity.startActivityIfExists(
                            PointsTaskActivity::class.java,
                            bundle
                        )
                        this@CoffeeShopDetailsActivity.finish()
                    }
                }).setCancelable(false)
        }
        earnPointsDialog?.show()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCoffeeShopDetailsBinding {
        return ActivityCoffeeShopDetailsBinding.inflate(inflater)
    }

    /**
     * Applies the edge-to-edge status bar style using the top spacer, the title bar and the root
     * layout. It returns early if the binding is not ready.
     */
    override fun initOptionalData() {
        val binding = binding ?: return
        StatusBarHelper.applyEdgeToEdgeStyle(
            hostActivity,
            binding.topViewSpace,
            binding.llTitleThirdPartner, binding.rootLayout
        )
    }

    override fun initViews() {
        setupRefreshLayout()
    }

    override fun initObservers() {
        observeShareData()
        binding?.flBack?.setOnClickListener { view: View? -> onBackClick(view!!) }
        binding?.ivPhone?.setOnClickListener { view: View? -> onShareClick(view!!) }
        binding?.ivContactFc?.setOnClickListener { view: View? -> onFacebookClick(view!!) }
        binding?.ivContactIns?.setOnClickListener { view: View? -> onInstagramClick(view!!) }
        binding?.ivContactTt?.setOnClickListener { view: View? -> onTiktokClick(view!!) }
        binding?.ivContactWeb?.setOnClickListener { view: View? -> onWebsiteClick(view!!) }
        binding?.flGuide?.setOnClickListener { view: View? -> onCallClick(view!!) }
        binding?.llCoupons?.setOnClickListener { view: View? -> onMyCouponsClick(view!!) }
        binding?.llGoRide?.setOnClickListener { view: View? -> onHomeClick(view!!) }
        // Without a network, this shows a toast and ends the spinner. Pages are treated as 10
        // items, and another page loads only while pageNum * 10 < totalCount. With 25 coupons,
        // pages 2 and 3 load, then the list is marked as having no more data.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                showToast(hostActivity.getString(R.string.common_text_neterrortryagain))
                stopRefreshRetry()
            } else {
                if (pageNum * 10 <= totalCount && pageNum * 10 != totalCount) {
                    hideHelpDescriptions()
                    pageNum++
                    loadStorePage()
                    // A 30-second fallback stops the spinner if no response ends it. The earlier
                    // post is removed first, so only one timeout is pending at a time.
                    refreshLayout.getLayout().removeCallbacks(stopRefreshLoadRunnable)
                    refreshLayout.getLayout().postDelayed(stopRefreshLoadRunnable, 30000L)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
        binding?.ivRedeemTipGif?.setOnClickListener { view: View? -> onCoachMarkClick(view!!) }
        binding?.netView?.setCustomOnScrollChangeListener { netView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(
                netView,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }
        binding?.llValidPoints?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(PointsHistoryActivity::class.java, null)
            }
        })
    }

    /**
     * The order matters: the store id is read first, because the details, the first coupon page
     * and the analytics event all depend on it.
     */
    override fun loadData() {
        readIntentData()
        bindHeader()
        loadStoreDetails()
        setupRecyclerView()
        loadRewardInfo()
        requestUserInfo()
    }

    /**
     * Reads partner_store_id from the bundle stored under action_bundle_data. A missing intent or
     * bundle leaves storeId as it was. The store-open event is sent only for ids above 0.
     */
    private fun readIntentData() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                storeId = bundle.getInt("partner_store_id", 0)
                if (storeId > 0) {
                    AppEvents.onStoreOpened(hostActivity, storeId)
                }
            }
        }
    }

    /**
     * Shows the cached points count at once, before the points request returns and updates it.
     */
    private fun bindHeader() {
        binding?.tvValidPoints?.text = String.format(
            getString(R.string.common_text_xpoints),
            StateHolder.getInstance().firstCount.toString()
        )
        binding?.tvStoreName?.typeface = AppFonts.sfProTextBold(this)
    }

    // After scrolling the screen, modify the layout style of the title and animation effects
    private fun onScrollYChanged(scrollY: Int) {
        // The threshold is dp_152 converted to pixels. Both flags start false, so the first scroll
        // below the threshold applies the transparent style once.
        val threshold = resources.getDimension(R.dimen.dp_152)
        val binding = binding ?: return
        if (scrollY >= threshold) {
            if (!isTitleVisible) {
                isTitleVisible = true
                isTitleHidden = false
                StatusBarHelper.applyTitleShopStyleWhite(
                    hostActivity,
                    binding.titleShop,
                    1f, true
                )
                binding.llTitleThirdPartner.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.col_FFFFFF
                    )
                )

                binding.llTitleDes.visibility = View.VISIBLE
                // The animation slides the title from dp_7 below its current translationY up to
                // that position, and from 0 to dp_12 to the right.
                val targetY = binding.llTitleDes.translationY
                val startY = targetY + getResources().getDimension(R.dimen.dp_7)
                Logger.logTagged("animY", "startY --------------->$startY")
                Logger.logTagged("animY", "targetY --------------->$targetY")
                Logger.logTagged("animY", "top --------------->" + binding.llTitleDes.top)
                Logger.logTagged("animY", "left --------------->" + binding.llTitleDes.left)
                val animatorSet = createTitleAnimator(binding.llTitleDes, startY, targetY)
                animatorSet?.start()

                binding.ivArrowTitle.setImageResource(R.drawable.arrow_left_black_new_icon)
                binding.llValidPoints.visibility = View.GONE
            }
        } else if (!isTitleHidden) {
            isTitleHidden = true
            isTitleVisible = false
            StatusBarHelper.applyTitleShopStyleWhite(
                hostActivity,
                binding.titleShop,
                0f, false
            )
            binding.llTitleThirdPartner.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.tra
                )
            )
            // A running slide-in is ended before the title is hidden, so it cannot finish on an
            // invisible view.
            if (titleAnimator != null && titleAnimator!!.isRunning()) {
                titleAnimator!!.end()
            }
            binding.llTitleDes.visibility = View.INVISIBLE
            // The cast requires llTitleDes to have LinearLayout params. Resetting the margin and
            // gravity restores the title's resting layout.
            val params = binding.llTitleDes.layoutParams
            val lp = params as LinearLayout.LayoutParams
            lp.leftMargin = 0
            lp.gravity = Gravity.CENTER_VERTICAL
            binding.llTitleDes.layoutParams = lp

            binding.ivArrowTitle.setImageResource(R.drawable.arrow_left_white_new_icon)
            binding.llValidPoints.visibility = View.VISIBLE
        }
    }

    /**
     * Built once for the first target and reused after that. Its two 100 ms animators run
     * together, so later calls ignore new start values.
     */
    private fun createTitleAnimator(target: View, startY: Float, targetY: Float): AnimatorSet? {
        if (titleAnimator == null) {
            val animX = ObjectAnimator.ofFloat(
                target,
                "translationX",
                0f,
                resources.getDimension(R.dimen.dp_12)
            )
            animX.setDuration(100)
            val animY = ObjectAnimator.ofFloat(target, "translationY", startY, targetY)
            animY.setDuration(100)
            titleAnimator = AnimatorSet()
            titleAnimator!!.play(animX).with(animY)
        }
        return titleAnimator
    }

    // Modify the coupon interface
    private fun setCoupons(couponBeans: List<CoffeeShopRedeemBean>?) {
        // A null list keeps the current items. An empty list switches to the empty layout. The
        // deals text is refreshed in every case.
        if (couponBeans != null) {
            couponList.clear()
            couponList.addAll(couponBeans)
            if (!couponList.isEmpty()) {
                binding?.llHaveCoupon?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                redeemAdapter?.setItems(couponList)
            } else {
                binding?.llHaveCoupon?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }
        updateDealsText()
    }

    // Add more coupon lists to the interface
    private fun appendCoupons(couponBeans: List<CoffeeShopRedeemBean>?) {
        // New items are appended to the existing list and pushed to the adapter. A null or empty
        // page changes nothing.
        if (couponBeans != null && couponBeans.isNotEmpty()) {
            couponList.addAll(couponBeans)
            redeemAdapter?.setItems(couponList)
        }
    }
}
