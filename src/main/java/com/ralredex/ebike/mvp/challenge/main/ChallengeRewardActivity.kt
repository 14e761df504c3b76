/*
 * Runs the rewards hub activity. loadData reads the launch bundle, sets up the privonor helper and
 * three horizontal lists, then asks the ViewModel for points, today's challenge, coupon flags,
 * shop products and recommended shops. The results come back through LiveData observers that
 * refill lists shared with the adapters and toggle section visibility. Taps open detail screens
 * through bundles, and section headers or show-more entries open PtsRewardsActivity with a
 * rewards_item_types_tag value. Points are requested again on restart and on an ItemState event
 * with code 5007, with the notify flag set so the pay reward event can follow.
 */
package com.ralredex.ebike.mvp.challenge.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.RedeemAnyCouponAdapter
import com.ralredex.ebike.adapter.RewardsPartnerDealBAdapter
import com.ralredex.ebike.adapter.RewardsShopDealBAdapter
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.customview.SxRadioGroupRewards
import com.ralredex.ebike.databinding.ActivityChallengeRewardXactivityBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.ApiKeyHolder
import com.ralredex.ebike.mvvm.ui.challenge.PartnerDealsFragment
import com.ralredex.ebike.mvvm.ui.challenge.PointRewardVM
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsRedeemActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.challenge.RewardCouponRedeemFragment
import com.ralredex.ebike.mvvm.ui.ptsrewards.PtsRewardsActivity
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity
import app.clicks.ThrottledClickListener
import app.bean.ItemState
import app.dialog.PointsUseDesDialog
import app.state2.StateHolder
import analytics.AnalyticsManager
import org.greenrobot.eventbus.Subscribe
import app.util.AppEvents
import app.util.NumberUtils
import redeem.RedeemItemFactory
import app.config.AppConfigStore
import app.common.PlaytimeManager
import app.common.ShareEventHelper
import app.common.CityConfig
import app.common.ValidationCallback
import config2.UserInfoCache
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.AppHelper
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import org.greenrobot.eventbus.ThreadMode

/**
 * Rewards hub screen: shows the point balance, today's challenge state, and horizontal lists of
 * redeem coupons, shop deals and partner deals. It also offers the privonor play entry.
 */
class ChallengeRewardActivity : MVVMVbActivity<PointRewardVM, ActivityChallengeRewardXactivityBinding>(), SxRadioGroupRewards.SelectListener {

    /**
     * Comes from the launch bundle's action_change_reward_points_from value and stays 0 without a
     * bundle. It goes to the screen analytics, and a value above 0 together with the PartnerDeals
     * tag also logs the partner deals screen event.
     */
    private var pointsFrom: Int = 0
    /**
     * Holds the last points object received from the ViewModel. It is replaced on every points
     * update.
     */
    private var challengePoints: ChallengePoints? = null
    /**
     * Built on the first title right-button tap and reused for later taps, so at most one instance
     * exists per activity.
     */
    private var loadingDialog3: PointsUseDesDialog? = null
    private var privonorHelper: PlaytimeManager? = null
    /**
     * These three lists are handed to their adapters at creation and later refilled in place with
     * clear and addAll. Each list keeps its identity, and setItems receives that same instance.
     */
    private var redeemDataList: ArrayList<ChallengeRedeemData> = ArrayList()
    private var shopProductList: ArrayList<ShopProductInfo> = ArrayList()
    private var partnarDealsList: ArrayList<IceShopBean> = ArrayList()
    /**
     * Empty unless the launch bundle carries rewards_item_types_tag. It is compared only against
     * PartnerDeals, for analytics.
     */
    private var rewardsItemType: String = ""

    private var redeemCouponAdapter: RedeemAnyCouponAdapter? = null
    private var shopDealAdapter: RewardsShopDealBAdapter? = null
    private var partnerDealAdapter: RewardsPartnerDealBAdapter? = null
    private val partnerDealsFragment: PartnerDealsFragment by lazy {
        PartnerDealsFragment.newInstance()
    }
    private val rewardCouponFragment: RewardCouponRedeemFragment by lazy {
        RewardCouponRedeemFragment.createInstance()
    }
    private var checkedChildId: Int = 0

    override fun initViews() {
    }

    override fun initObservers() {
        // Every click listener here extends ThrottledClickListener and overrides onThrottledClick
        // rather than onClick.
        binding?.titleView?.setRightOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                showLoadingDialog()
            }
        })

        binding?.pointHistoryLayout?.setOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                AppEvents.logClickRewardsPts(hostActivity)
                startActivityIfExists(PointsHistoryActivity::class.java, null)
            }
        })

        binding?.pointEarnLayout?.setOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                AppEvents.logClickRewardsEarnPts(hostActivity)
                startActivityIfExists(PointsTaskActivity::class.java, null)
            }
        })

        // The three section headers all open PtsRewardsActivity and differ only in the tag string:
        // AnyDeals, ShopDeals or PartnerDeals. The show-more handlers below reuse the same tags.
        binding?.anyDealLayout?.setOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                val b= Bundle()
                b.putString("rewards_item_types_tag", "AnyDeals")
                startActivityIfExists(PtsRewardsActivity::class.java,b)
            }
        })

        binding?.shopLayout?.setOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                val b= Bundle()
                b.putString("rewards_item_types_tag", "ShopDeals")
                startActivityIfExists(PtsRewardsActivity::class.java,b)
            }
        })

        binding?.partnerDealLayout?.setOnClickListener(object: ThrottledClickListener(){
            override fun onThrottledClick() {
                val b= Bundle()
                b.putString("rewards_item_types_tag", "PartnerDeals")
                startActivityIfExists(PtsRewardsActivity::class.java,b)
            }
        })

        binding?.privonorPlayLayout?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                // If initPrivonorAd has not run, privonorHelper is null and the catalog call is
                // skipped. loadData creates the helper before any tap can reach this listener.
                AppEvents.logEventOrEmpty(this@ChallengeRewardActivity,"privonor_ad")
                privonorHelper?.showCatalog()
            }
        })
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    public override fun createBinding(inflater: LayoutInflater): ActivityChallengeRewardXactivityBinding {
        return ActivityChallengeRewardXactivityBinding.inflate(inflater);
    }

    public override fun createViewModel(): PointRewardVM {
        // Scoped to this activity through ViewModelProvider, so a configuration change returns the
        // same PointRewardVM instance.
        return ViewModelProvider(this).get(PointRewardVM::class.java);
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each points update also rebuilds the redeem coupon list, so coupon items are recomputed
        // whenever the balance changes.
        viewModel?.points?.observe(this){
            updateChallengePoints(it)
            refreshPartnerCoupons()
        }
        viewModel?.coupon?.observe(this){
            updateNewProductBadge(it)
        }
        viewModel?.todayChallenge?.observe(this){
            updateTodayChallenge(it)
        }
        viewModel?.products?.observe(this){
            updateShopDeals(it)
        }
        viewModel?.recommendedShops?.observe(this){
            updatePartnerDeals(it)
        }
    }

    /**
     * The order matters. The intent is parsed before the analytics calls that read pointsFrom and
     * rewardsItemType, and each adapter is created before the request whose observer fills it. The
     * two init methods for shop and partner deals also issue their requests when their feature
     * flag is on.
     */
    public override fun loadData() {
        parseIntentData()
        initPrivonorAd()
        initRedeemCouponList()
        initShopDealsList()
        initPartnerDealsList()
        refreshPoints()
        initTodayChallenge()
        myRewardCoupons()
        AppEvents.logChallengesScreen(hostActivity,pointsFrom)
        if(pointsFrom > 0 && "PartnerDeals" == rewardsItemType){
            AppEvents.logRewardPartnerDealsScreen(hostActivity,pointsFrom)
        }

        // The points value is only shown for these two regions
        val beginTime = CityConfig.getInstance().getBeginTime()
        // Example: when beginTime equals the Thailand parintId, the second comparison is false,
        // the whole condition fails, and the amount text is shown.
        if(AppTypeTag.AnywheelApp.parintId != beginTime && AppTypeTag.Thailand.parintId != beginTime){
            binding?.pointsChangeAmountText?.visibility = View.GONE
        }else{
            binding?.pointsChangeAmountText?.visibility = View.VISIBLE
        }
    }

    /**
     * Also called from onRestart, so the check-in prompt and red dot update after the user returns
     * from another screen.
     */
    private fun initTodayChallenge(){
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadTodayChallenge(baseParam)
    }

    /**
     * A checkInTimes of 1 or more shows the completed text and hides the red dot. A value of 0 or
     * less shows the check-in prompt and the red dot.
     */
    fun updateTodayChallenge(todayChallengeBean: TodayChallengeBean) {
        binding?.earnPointsTipText?.visibility = View.VISIBLE
        if(todayChallengeBean.checkInTimes > 0){
            binding?.earnPointsTipText?.text = getString(R.string.common_text_completechan)
            binding?.redDotLayout?.visibility = View.GONE
        }else{
            binding?.earnPointsTipText?.text = getString(R.string.common_text_checkforpts)
            binding?.redDotLayout?.visibility = View.VISIBLE
        }
    }

    private fun myRewardCoupons(){
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadCoupon(baseParam)
    }

    /**
     * A null result changes nothing, so the badge keeps whatever visibility it had before.
     */
    private fun updateNewProductBadge(it: ExpCouponBean?) {
        if (it != null) {
            if (it.shopNewProduct) {
                binding?.newShopProductIcon?.visibility = View.VISIBLE
            } else {
                binding?.newShopProductIcon?.visibility = View.GONE
            }
        }
    }

    private fun parseIntentData() {
        val bundleExtra = intent.getBundleExtra("action_bundle_data")
        if (bundleExtra != null) {
            rewardsItemType = bundleExtra.getString("rewards_item_types_tag", "")
            // checkedChildId is -1 when a bundle is present without the key, but 0 when no bundle
            // is present at all.
            checkedChildId = bundleExtra.getInt("challenge_reward_checked_child_id", -1)
            pointsFrom = bundleExtra.getInt("action_change_reward_points_from", 0)
        }
    }

    /**
     * The default false is used on first load. onRestart and the 5007 event pass true, which sets
     * needNotify on the request. updateChallengePoints posts the pay reward event only when the
     * returned points carry tempNeedNotify.
     */
    fun refreshPoints(isNeedNotifyPayRewardEvent: Boolean = false) {
        val data = PointRewardParam()
        data.needNotify = isNeedNotifyPayRewardEvent
        data.loginToken = userToken
        data.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.requestPoints(data)
    }

    /**
     * This rebuilds redeemDataList from RedeemItemFactory rather than touching the partner deals
     * list. When the rebuilt list is empty, setItems is not called.
     */
    private fun refreshPartnerCoupons(){
        refreshRedeemCoupons()
        if (redeemDataList.isEmpty())return
        redeemCouponAdapter?.setItems(redeemDataList)
    }

    private fun updatePartnerDeals(body: List<IceShopBean>) {
        // An empty response returns before clearing, so the previously shown partner deals stay on
        // screen.
        if (body.isEmpty())return
        partnarDealsList.clear()
        partnarDealsList.addAll(body)
        // A "show more" entry follows the first five items
        if(partnarDealsList.size > 5) {
            val item = IceShopBean()
            item.tempShowMoreData = true
            // Example: 7 shops give an 8-entry list with the marker at index 5 and the last two
            // shops at 6 and 7. Adapter positions therefore map to this list, not to the server
            // response. Exactly 5 shops add no marker.
            partnarDealsList.add(5,item)
        }
        partnerDealAdapter?.setItems(partnarDealsList)
    }

    private fun initPartnerDealsList() {
        partnarDealsList.clear()
        binding?.partnerDealRecyclerView?.layoutManager =  LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        partnerDealAdapter = RewardsPartnerDealBAdapter(this, partnarDealsList)
        partnerDealAdapter?.setMListener(object : RewardsPartnerDealBAdapter.ItemClickListener{
            override fun onItemClick(position: Int) {
                openPartnerDeal(position)
            }

            override fun onShowMoreClick() {
                val b= Bundle()
                b.putString("rewards_item_types_tag", "PartnerDeals")
                startActivityIfExists(PtsRewardsActivity::class.java,b)
            }

        })
        binding?.partnerDealRecyclerView?.adapter = partnerDealAdapter
        // The section and its list are shown, and the request is made, only when isChallengeStore
        // is set. Otherwise updatePartnerDeals is never triggered from here.
        if(AppConfigStore.getInstance().isChallengeStore){
            binding?.partnerDealLayout?.visibility = View.VISIBLE
            binding?.partnerDealRecyclerView?.visibility = View.VISIBLE
            requestPartnerDeals()
        }else{
            binding?.partnerDealLayout?.visibility = View.GONE
            binding?.partnerDealRecyclerView?.visibility = View.GONE
        }
    }

    private fun requestPartnerDeals() {
        val baseParam = PageListParam()
        baseParam.pageNum = 1
        // The partner and shop requests take their token from getStoredToken(), while the points,
        // challenge and coupon requests use userToken.
        baseParam.loginToken = getStoredToken()
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadRecommendedShops(baseParam)
    }

    override fun onTagSelected(rbTag: String) {

    }

    override fun canSelect(): Boolean {
        // Returns false when hostActivity is null. Otherwise it returns the result of
        // checkLoginWithDialog.
        return hostActivity?.checkLoginWithDialog()?:false
    }

    private fun openPartnerDeal(position: Int) {
        // The bounds check covers positions outside the list, including positions left over from a
        // list that has since been refilled.
        if(partnarDealsList.isEmpty() || position >= partnarDealsList.size || position < 0)return
        val partnerData = partnarDealsList[position]
        // Brand entries open the brand shop list only when brandId is positive. A brand entry with
        // brandId 0 or less does nothing on tap.
        if(partnerData.showBrand){
            val brandId = partnerData.brandId
            val brandName = partnerData.brandName

            if (brandId > 0) {
                val bundle = Bundle()
                bundle.putInt("brand_id", brandId)
                startActivityIfExists(BrandShopListActivity::class.java, bundle)
            }
        }else{
            val bundle= Bundle()
            bundle.putInt("StoreID",partnerData.storeId)
            // The ENTER_PARTNERS_STORE event is logged with StoreID before the store details
            // screen is opened with partner_store_id.
            AnalyticsManager.getInstance()
                .logEvent(hostActivity, "ENTER_PARTNERS_STORE", bundle)

            val extras= Bundle()
            extras.putInt("partner_store_id", partnerData.storeId)
            startActivityIfExists(CoffeeShopDetailsActivity::class.java, extras)
        }

    }

    private fun updateShopDeals(it: List<ShopProductInfo>) {
        // An empty product list leaves the current shop deals unchanged, the same way the partner
        // deals list behaves.
        if (it.isEmpty())return
        shopProductList.clear()
        shopProductList.addAll(it)
        // A "show more" entry follows the first five items
        if(shopProductList.size > 5){
            val item = ShopProductInfo()
            item.tempShowMoreData = true
            // As with partner deals, 6 products become 7 entries with the marker at index 5.
            // openProductDetails indexes this expanded list.
            shopProductList.add(5,item)
        }
        shopDealAdapter?.setItems(shopProductList)
    }

    private fun initShopDealsList() {
        shopProductList.clear()
        binding?.anyShopRecyclerView?.layoutManager =  LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        shopDealAdapter = RewardsShopDealBAdapter(this, shopProductList)
        shopDealAdapter?.setMListener(object : RewardsShopDealBAdapter.ItemClickListener{
            override fun onItemClick(position: Int) {
                openProductDetails(position)
            }

            override fun onShowMoreClick() {
                val b= Bundle()
                b.putString("rewards_item_types_tag", "ShopDeals")
                startActivityIfExists(PtsRewardsActivity::class.java,b)
            }
        })
        binding?.anyShopRecyclerView?.adapter = shopDealAdapter

        // Visibility and the request both depend on isShopFeature. When it is off, the adapter
        // exists but no products are ever requested.
        if(AppConfigStore.getInstance().isShopFeature){
            binding?.shopLayout?.visibility = View.VISIBLE
            binding?.anyShopRecyclerView?.visibility = View.VISIBLE
            requestShopDeals()
        }else{
            binding?.shopLayout?.visibility = View.GONE
            binding?.anyShopRecyclerView?.visibility = View.GONE
        }
    }

    private fun requestShopDeals() {
        val baseParam = PageListParam()
        baseParam.pageNum = 1
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        baseParam.loginToken = getStoredToken()
        viewModel?.loadShopPage(baseParam)
    }

    private fun openProductDetails(position: Int) {
        if(position < 0 || shopProductList.isEmpty() || position >= shopProductList.size)return
        val shopProductInfo = shopProductList[position]
        val b = Bundle().apply {
            // Only the product id is passed, under the aw_product_id key.
            putLong("aw_product_id",shopProductInfo.id)
        }
        startActivityIfExists(ProductDetailsActivity::class.java,b)
    }

    private fun updateChallengePoints(it: ChallengePoints) {
        challengePoints = it
        binding?.validPointsText?.text = "${it.point}"

        // The displayed amount is derived from the configured pointsRedeemRate and the point count
        // through NumberUtils.multiplyNonNegative. It is then formatted as money and inserted into
        // the rewardvalue string resource.
        val decimal = NumberUtils.multiplyNonNegative(AppConfigStore.getInstance().pointsRedeemRate, it.point.toLong())

        val format1 = PriceFormatter.formatMoneyDefault(decimal)
        val format = String.format(getString(R.string.common_text_rewardvalue), format1)

        binding?.pointsChangeAmountText?.text = format

        if(it.tempNeedNotify){
            ShareEventHelper.postPayRewardEvent(hostActivity, true)
        }
        // A user refresh event is posted on every points update, whether or not the notify flag
        // was set.
        ShareEventHelper.postUserRefresh(hostActivity, UserRefreshWrap(false, true))
    }

    private fun initPrivonorAd() {
        privonorHelper = PlaytimeManager()
        // The helper is initialised with the cached uid and the key from
        // ApiKeyHolder.getKeyForRegion(). The play entry's visibility then follows the validation
        // result, and until that callback arrives it keeps the layout's initial visibility.
        privonorHelper?.initPrivoNorSdk(this,
            UserInfoCache.getInstance().getUid(),
            ApiKeyHolder.getKeyForRegion(),
        object: ValidationCallback {
            override fun onValidated(valide: Boolean) {
                if (valide) {
                    binding?.privonorPlayLayout?.visibility = View.VISIBLE
                } else {
                    binding?.privonorPlayLayout?.visibility = View.GONE
                }
            }
        })
    }

    private fun refreshRedeemCoupons(){
        redeemDataList.clear()
        // The factory fills redeemDataList in place using StateHolder's firstCount, so the adapter
        // sees the new items through the shared list.
        RedeemItemFactory.buildRedeemItems(redeemDataList, StateHolder.getInstance().firstCount, false, this)
    }


    private fun openRedeemDetail(position: Int) {
        if(redeemDataList.isEmpty() || position >= redeemDataList.size || position < 0)return
        val redeemData = redeemDataList[position]
        val b= Bundle()
        // The selected item travels to PointsRedeemActivity as a JSON string under
        // points_redeem_data_json, so the receiver must parse it back into ChallengeRedeemData.
        b.putString("points_redeem_data_json", toJson(redeemData))
        hostActivity?.startActivityIfExists(PointsRedeemActivity::class.java, b)
    }

    private fun initRedeemCouponList() {
        // The list is built once before the adapter is created, so the first render already has
        // the items available at that moment.
        refreshRedeemCoupons()
        binding?.anyDealRecyclerView?.layoutManager =  LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        redeemCouponAdapter = RedeemAnyCouponAdapter(this, redeemDataList)
        redeemCouponAdapter?.setMListener(object : RedeemAnyCouponAdapter.ItemClickListener{
            override fun onItemClick(position: Int) {
                openRedeemDetail(position)
            }
        })
        binding?.anyDealRecyclerView?.adapter = redeemCouponAdapter
    }

    /**
     * Any exception from Gson is caught and turned into an empty string instead of being thrown,
     * and the redeem screen is then opened with that empty string.
     */
    fun toJson(redeemData: ChallengeRedeemData) : String{
        return try {
            Gson().toJson(redeemData)
        }catch (e: java.lang.Exception){
            ""
        }
    }

    /**
     * Only points and today's challenge are refreshed on return. The coupon, shop and partner
     * lists keep their earlier data.
     */
    override fun onRestart() {
        super.onRestart()
        refreshPoints(true)
        initTodayChallenge()
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so refreshPoints can touch views. Any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun challengeEvent(messageEvent: ItemState) {
        if(messageEvent.code.toInt() == 5007) {
            refreshPoints(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The privonor helper is released when the activity is destroyed.
        privonorHelper?.teardown(this)
    }

    /**
     * The dialog is not cancelable, so it can only be closed through its own controls. A second
     * tap shows the same instance again.
     */
    private fun showLoadingDialog(){
        if (loadingDialog3 == null) {
           loadingDialog3 = PointsUseDesDialog().build(this,null).setCancelable(false)
        }

        loadingDialog3?.show()

    }
}
