/*
 * Shows a paged list of reward records inside the host activity, backed by AcRewardVM and a
 * pull-to-refresh layout. Loading starts from lazyLoad or a pull-down through refreshData, which
 * sets page to 1 and totalCount to 0 before asking the view model for a page. A pull-up asks for
 * the next page until page * 10 reaches the total. The view model answers through LiveData:
 * rewardList replaces the local rewards list, appendedRewardList extends it, and emptyVisible,
 * loadingMore and refreshing toggle the empty view and close the indicators. Shared view models
 * drive logout clearing, outside refresh requests and hiding the loading state, and tapping a row
 * opens a screen picked by the record's item code.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AcRewardListAdapter
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.databinding.AcRewardLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import app.common.CityConfig
import app.common.ShareEventHelper
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PriceFormatter
import kotlin.math.abs

/**
 * The generic parameters tie this fragment to HostActivity as attachedActivity, AcRewardVM as
 * viewModel and the inflated layout as binding. All three are reached through ?. or a null check
 * here.
 */
class AcRewardFragment : MVVMMvFragment<HostActivity,AcRewardVM,AcRewardLayoutFragmentBinding>() {

    /**
     * Built in initRecyclerView and dropped in onViewReleased. While it is null, every adapter?.
     * update is skipped.
     */
    private var adapter: AcRewardListAdapter? = null
    /**
     * The fragment's own copy of every loaded row. The adapter is built over this list and gets it
     * again through replaceItems after each change, and openReward indexes into it by the tapped
     * position.
     */
    private val rewards = ArrayList<AcRewradBean>()
    /**
     * The 1-based page last requested. It is raised before a load-more request and stepped back
     * when emptyVisible reports an empty page above 1.
     */
    private var page = 1
    /**
     * The row total reported by the view model. A value of 0 means no total yet, so a pull-up
     * closes without loading.
     */
    private var totalCount = 0
    /**
     * Activity-scoped view model, resolved on first use in getShareViewModel.
     */
    private val shareViewModelLazy: Lazy<HostShareVM> = activityViewModels()
    /**
     * Time of the last accepted outside refresh, used by handleRefresh to drop repeats within 5000
     * ms. Starting at 0 lets the first request through.
     */
    private var lastRefreshTime: Long = 0L
    /**
     * Fallback that closes the load-more footer if no reply arrives. It is posted with a 30000 ms
     * delay and removed before each re-post, so only one is pending.
     */
    private val finishLoadMoreRunnable = Runnable { binding?.smartRefreshLayout?.finishLoadMore() }
    /**
     * The same 30-second fallback, for the pull-down header.
     */
    private val finishRefreshRunnable = Runnable { binding?.smartRefreshLayout?.finishRefresh() }

    companion object{
        fun create():AcRewardFragment{
            return AcRewardFragment()
        }
    }

    /**
     * Clears the list state when the view goes, so a recreated view starts again at page 1 with an
     * empty list and a new adapter.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        rewards.clear()
        page = 1
        totalCount = 0
    }

    override fun initData2() {

    }

    /**
     * The first load runs here, since initData2 is empty.
     */
    override fun lazyLoad() {
        refreshData()
    }

    /**
     * Pushes the fixed product icons and labels into the view model's LiveData. observeViewModel15
     * calls it before it registers any observer.
     */
    fun initTexts() {
        setXmasGiftText()
        setDiscountText()
        setPassDiscountText()
        setRedeemPassText1()
        setRedeemPassText3()
        setRedeemPassText7()
        setMultipleText()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel15()
        observeAppConfig()
        observeShareModel()
    }

    private fun observeViewModel15() {
        initTexts()

        kotlin.run {
            // True means the requested page came back empty. The page counter steps back, so the
            // next pull-up asks for the same page again, and the empty view shows only if no rows
            // are loaded. False is ignored.
            val data = viewModel?.emptyVisible
            data?.observe(viewLifecycleOwner) { b ->
                if (b){
                    if (page>1){
                        page--
                    }
                    if (rewards.isEmpty()){
                        binding?.historyList?.visibility = View.GONE
                        binding?.llEmptyReward?.visibility = View.VISIBLE
                    }
                }
            }
        }

        kotlin.run {
            // Stores the total for the load-more check. The !! throws if the view model posts
            // null.
            val data = viewModel?.total
            data?.observe(viewLifecycleOwner) { t ->
                totalCount = t!!
            }
        }

        kotlin.run {
            val data = viewModel?.loadingMore
            data?.observe(viewLifecycleOwner) { b ->
                if (b){
                    // True closes the footer now, ahead of the 30-second fallback.
                    binding?.smartRefreshLayout?.finishLoadMore()
                }
            }
        }

        kotlin.run {
            val data = viewModel?.refreshing
            data?.observe(viewLifecycleOwner) { b ->
                if (b){
                    binding?.smartRefreshLayout?.finishRefresh()
                }
            }
        }

        kotlin.run {
            // A full list replaces rewards. The adapter is told only when the list is non-empty;
            // otherwise the empty view takes over.
            val data = viewModel?.rewardList
            data?.observe(viewLifecycleOwner) { t ->
                rewards.clear()
                rewards.addAll(t)
                if (rewards.isNotEmpty()){
                    binding?.historyList?.visibility = View.VISIBLE
                    binding?.llEmptyReward?.visibility = View.GONE
                    adapter?.replaceItems(rewards)
                }else{
                    binding?.historyList?.visibility = View.GONE
                    binding?.llEmptyReward?.visibility = View.VISIBLE
                }
            }
        }

        kotlin.run {
            // Appended pages extend rewards, and the whole list goes back to the adapter. A null
            // or empty page changes nothing here, since emptyVisible handles that case.
            val data = viewModel?.appendedRewardList
            data?.observe(viewLifecycleOwner) { t ->
                if (!t.isNullOrEmpty()){
                    rewards.addAll(t)
                    adapter?.replaceItems(rewards)
                }
            }
        }
    }

    private fun observeShareModel() {
        attachedActivity?.let {
            // Both observers call checkLifecycleTag on the activity first and pass the value
            // through !!, so a null value throws.
            val shareModel = AppViewModelManager.getProvider(it).get(ShareViewModel::class.java)
            shareModel.notLoginState.observe(viewLifecycleOwner) { t ->
                it.checkLifecycleTag()
                handleNotLogin(t!!)
            }
            shareModel.refreshRewardState.observe(viewLifecycleOwner) { t ->
                it.checkLifecycleTag()
                handleRefresh(t!!)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?): AcRewardLayoutFragmentBinding {
        return AcRewardLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun initArgs() {

    }

    /**
     * Scoped to this fragment, unlike HostShareVM and ShareViewModel, which are reached through
     * the activity.
     */
    override fun createViewModel(): AcRewardVM {
        return ViewModelProvider(this)[AcRewardVM::class.java]
    }

    override fun initView() {
        // Pull-up handler. With no network it shows a toast and closes the footer without changing
        // page.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLout ->
            if (!AppHelper.isNetworkAvailable(attachedActivity)) {
                attachedActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                refreshLout.finishLoadMore()
            } else {
                // The code counts ten rows per page, so once page * 10 reaches totalCount no
                // further page is requested. With totalCount 25, page 3 covers 30 and stops. While
                // totalCount is still 0 after a reset, the pull-up is just closed.
                if (totalCount == 0) {
                    refreshLout.finishLoadMore()
                } else if (page * 10 >= totalCount) {
                    refreshLout.finishLoadMoreWithNoMoreData()
                } else {
                    // Page is raised before loadPage because loadPage reads it. emptyVisible
                    // lowers it again if that page is empty.
                    page++
                    loadPage()
                    refreshLout.layout.removeCallbacks(finishLoadMoreRunnable)
                    refreshLout.layout.postDelayed(finishLoadMoreRunnable,30000)
                }
            }
        }
        // Pull-down handler. On a network it goes back to page 1 through refreshData, which also
        // re-enables load-more and clears the no-more-data state left by an earlier pull-up.
        binding?.smartRefreshLayout?.setOnRefreshListener {
            if (!AppHelper.isNetworkAvailable(attachedActivity)) {
                attachedActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                it.finishRefresh()
            }else{
                refreshData()
                it.layout.removeCallbacks(finishRefreshRunnable)
                it.layout.postDelayed(finishRefreshRunnable,30000)
            }
        }

        // ThrottledClickListener filters repeated taps before openChallengeReward runs.
        binding?.btStartRedeem?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openChallengeReward()
            }
        })
    }

    override fun initListeners() {
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * The activity is needed for both the layout manager and the adapter. When it is null, no
     * adapter is set and list updates are skipped. rewards is cleared first, so the new adapter
     * starts empty.
     */
    private fun initRecyclerView() {
        if (attachedActivity != null){
            val layoutManage = LinearLayoutManager(attachedActivity,LinearLayoutManager.VERTICAL,false)
            binding?.historyList?.layoutManager = layoutManage
            rewards.clear()
            val listAdapter = AcRewardListAdapter(attachedActivity!!,rewards)
            listAdapter.mListener = object : AcRewardListAdapter.RewardItemClickListener{
                override fun onItemClick(position: Int) {
                    openReward(position)
                }
            }
            adapter = listAdapter
            binding?.historyList?.adapter = adapter
        }
    }

    private fun openReward(position: Int){
        // Guards against a stale position after the list was cleared or replaced. An empty list or
        // an out-of-range position opens nothing.
        if (rewards.isNotEmpty() && position < rewards.size) {
            val reward = rewards[position]
            val item = reward.item
            // Routes by item code. 121 opens the order detail with the record's orderNo, and 111
            // opens the coffee coupon detail with usStoreCouponId. The codes in the inner when
            // open the redeem code or buy history screen without extras, and any other code does
            // nothing.
            when(item) {
                121->{
                    val bundle = Bundle()
                    bundle.putString("product_order_no",reward.orderNo)
                    bundle.putBoolean("product_order_no_from_result",false)
                    attachedActivity?.startActivityIfExists(OrderStatusDetailActivity::class.java,bundle)
                }
                111 ->{
                    val bundle = Bundle()
                    bundle.putInt("coffee_coupon_id",reward.usStoreCouponId)
                    attachedActivity?.startActivityIfExists(CoffeeCouponDetailActivity::class.java,bundle)
                }
                else->{
                    when(item){
                        1,2,7,101,102,161,162->{
                            attachedActivity?.startActivityIfExists(RedeemCodeActivity::class.java,null)
                        }
                        3,4,5,6,103,104,105,106,163,164->{
                            attachedActivity?.startActivityIfExists(BuyHistoryActivity::class.java,null)
                        }
                    }
                }
            }
        }
    }

    private fun handleNotLogin(t: Boolean) {
        // Only a true value acts, emptying the list and showing the empty view. False leaves the
        // current rows in place.
        if (attachedActivity != null && t){
            rewards.clear()
            adapter?.replaceItems(rewards)
            binding?.historyList?.visibility = View.GONE
            binding?.llEmptyReward?.visibility = View.VISIBLE
        }
    }

    private fun handleRefresh(t: Boolean) {
        // A false value returns before the shared flag is reset.
        if (!t) return

        // 防抖动：5秒内只处理第一次刷新
        val currentTime = System.currentTimeMillis()
        // Example: requests at 10000 ms and 13000 ms differ by 3000, which is not above 5000, so
        // only the first reloads. Because of abs, a clock moving backwards by more than 5 s also
        // lets a request through.
        if (abs(currentTime - lastRefreshTime) > 5000) {
            lastRefreshTime = currentTime
            refreshData()
        }
        // The shared refresh flag goes back to false whether or not this call reloaded.
        ShareEventHelper.updateRefreshState(attachedActivity, false)
    }

    /**
     * 初始化刷新View
     */
    private fun initRefreshLayout() {
        // The header gets fixed text and progress sizes and hides the last-refresh time. The
        // footer below gets the same sizes.
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        val refreshHeader = binding?.refreshHead
        if (refreshHeader != null) {
            refreshHeader.setTextSizeTitle(14F)
            refreshHeader.setProgressResource(R.drawable.loading_2)
            refreshHeader.setDrawableProgressSize(30F)
            refreshHeader.setDrawableMarginRight(10F)
            refreshHeader.setEnableLastTime(false)
        }
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        kotlin.run {
            val refreshFooter = binding?.refreshFoot
            if (refreshFooter != null) {
                refreshFooter.setTextSizeTitle(14F)
                refreshFooter.setProgressResource(R.drawable.loading_2)
                refreshFooter.setDrawableProgressSize(30F)
                refreshFooter.setDrawableMarginRight(10F)
            }
        }
    }

    private fun observeAppConfig() {
        // The activeFlag value is only logged; any change just ends the loading state.
        val result = getShareViewModel().activeFlag
        result.observe(viewLifecycleOwner) { appConfig->
            Logger.logTagged("host", "AcRewardFragment appConfig -------------------->"+appConfig)
            hideLoading()
        }
    }

    /**
     * Setting totalCount to 0 makes any pull-up before the new total arrives close without
     * requesting a page.
     */
    private fun refreshData(){
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        totalCount = 0
        loadPage()
    }

    private fun loadPage(){
        // Each request carries the current network state and device id. The page is read at call
        // time, so callers set it first.
        viewModel?.loadPage(page,AppHelper.isNetworkAvailable(attachedActivity),getDeviceId())
    }

    private fun getShareViewModel(): HostShareVM {
        return shareViewModelLazy.value
    }

    fun setMultipleText() {
        // Each of these setters fills one numbered pair of logoResId and productName LiveData in
        // the view model.
        viewModel?.multiProductName?.value = getString(R.string.common_text_multiplere)
    }

    fun setDiscountText() {
        viewModel?.logoResId2?.value = R.drawable.anywheel_icon_64_64
        val maxFee = PriceFormatter.format(CityConfig.getInstance().maxFee)
        val beginTime = CityConfig.getInstance().beginTime
        // maxFee comes from CityConfig, formatted by PriceFormatter. When beginTime equals either
        // AppTypeTag parintId, the passdiscount string gets maxFee alone. Otherwise the
        // redempassdiscount string gets maxFee plus "7".
        if (beginTime == AppTypeTag.Thailand.parintId || beginTime == AppTypeTag.Vietnam.parintId) {
            viewModel?.productName2?.value = String.format(getString(R.string.common_text_passdiscount), maxFee)
        }else{
            viewModel?.productName2?.value = String.format(getString(R.string.common_text_redempassdiscount), maxFee, "7")
        }
    }

    fun setPassDiscountText() {
        viewModel?.logoResId7?.value = R.drawable.anywheel_icon_64_64
        val maxFee = PriceFormatter.format(CityConfig.getInstance().maxFee)
        viewModel?.productName7?.value = String.format(getString(R.string.common_text_passdiscount), maxFee)
    }

    fun setRedeemPassText1() {
        viewModel?.logoResId3?.value = R.drawable.anywheel_icon_64_64
        // The redeem pass labels differ only by the count given to common_text_redempass: 1, 3 or
        // 7, each written to its own numbered pair.
        viewModel?.productName3?.value = String.format(getString(R.string.common_text_redempass), "1")

    }

    fun setRedeemPassText7() {
        viewModel?.logoResId4?.value = R.drawable.anywheel_icon_64_64
        viewModel?.productName4?.value = String.format(getString(R.string.common_text_redempass), "7")
    }

    fun setRedeemPassText3() {
        viewModel?.logoResId6?.value = R.drawable.anywheel_icon_64_64
        viewModel?.productName6?.value = String.format(getString(R.string.common_text_redempass), "3")
    }

    fun setXmasGiftText() {
        viewModel?.logoResId1?.value = R.drawable.anywheel_icon_64_64
        // The amount in this label is CityConfig.minRideDistance run through PriceFormatter.
        val xmasAmount = PriceFormatter.format(CityConfig.getInstance().minRideDistance)
        viewModel?.productName1?.value = String.format(getString(R.string.common_text_xmasgiftrp), xmasAmount)
    }

    fun openChallengeReward() {
        val hostActivity = attachedActivity
        // checkLoginWithDialog gates the launch; when it returns false, nothing opens.
        if (hostActivity != null && hostActivity.checkLoginWithDialog()) {
            hostActivity.startActivityIfExists(ChallengeRewardActivity::class.java,null)
        }
    }
}
