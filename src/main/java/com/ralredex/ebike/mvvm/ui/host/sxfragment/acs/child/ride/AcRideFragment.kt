/*
 * Shows a paged list of ride records in a pull-to-refresh layout, with an empty-state panel when
 * there are none. The first lazy load and every pull-down go through refreshData, which resets
 * paging and asks AcRideVM for page 1; a pull-up raises page and asks for the next one. LiveData
 * observers then replace or extend rideList, push it to AcRideListAdapter and close the header or
 * footer. A ShareViewModel flag can request a refresh at most once per 5 seconds, and a logout
 * event empties the list. Paging state is reset in onViewReleased.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.ride

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AcRideListAdapter
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.databinding.AcRideLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.vehiclereservation.VehicleReserveHistoryActivity
import config2.UserInfoCache
import kotlin.math.abs
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.Logger

class AcRideFragment : MVVMMvFragment<HostActivity, AcRideVM, AcRideLayoutFragmentBinding>() {

    private var adapter: AcRideListAdapter? = null
    /**
     * Total ride count last reported by the view model; 0 means no count has arrived since the
     * last reset.
     */
    private var totalCount = 0
    /**
     * Time of the last refresh accepted by onShareRefresh, used as its 5-second throttle;
     * onViewReleased does not reset it.
     */
    private var lastRefreshTime = 0L
    /**
     * One-based number of the page most recently requested.
     */
    private var page = 1
    /**
     * The list object handed to the adapter at creation and to the detail launcher; it may end
     * with a no-more marker bean.
     */
    private val rideList = ArrayList<AcRideBean>()
    private val hostShareVM by activityViewModels<HostShareVM>()

    override fun initData2() {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // initDimens runs here, before the observers are attached.
        initDimens()
        observeRideData()
        observeAppConfig()
        observeShareViewModel()
    }

    override fun initArgs() {
    }

    override fun initView() {
        viewBinding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(
                    getString(R.string.common_text_neterrortryagain)
                )
                // With no network, no request is sent, so the footer is finished at once.
                refreshLayout.finishLoadMore()
            } else {
                // 每页 10 条，已全部加载时追加“没有更多”条目
                if (totalCount == 0) {
                    refreshLayout.finishLoadMore()
                    return@setOnLoadMoreListener
                }
                if (page * 10 >= totalCount) {
                    // The end check is not reached while totalCount is 0. With 10 per page,
                    // totalCount 25 stops after page 3 (30 >= 25). Right after refreshData resets
                    // totalCount to 0, a pull-up is just closed above until the totalCount observer
                    // reports the real count.
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    // A bean flagged with cusNoMoreFlag is appended as an end marker; the next
                    // refreshList replaces it along with the rest.
                    adapter?.apply {
                        val item = AcRideBean().apply { cusNoMoreFlag = true }
                        rideList.add(item)
                        updateRides(rideList)
                    }
                    return@setOnLoadMoreListener
                }
                // page is raised before the request so loadData asks for the next page; if the
                // request fails, the requestFailed observer lowers it again.
                page++
                loadData()
                // Fallback that closes the footer after 30 s if loadMoreSuccess never reports
                // true. The requestFailed observer does not finish load-more itself.
                refreshLayout.layout.postDelayed({
                    viewBinding?.smartRefreshLayout?.finishLoadMore()
                }, 30_000L)
            }
        }
        viewBinding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(
                    getString(R.string.common_text_neterrortryagain)
                )
                refreshLayout.finishRefresh()
            } else {
                refreshData()
                // Same 30 s fallback for the header, in case refreshSuccess never reports true.
                refreshLayout.layout.postDelayed({
                    viewBinding?.smartRefreshLayout?.finishRefresh()
                }, 30_000L)
            }
        }
        viewBinding?.btStartTrip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openMainActivity()
            }
        })
        viewBinding?.tvReserve?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openReserveHistory()
            }
        })
    }

    override fun initListeners() {
        initRefreshStyle()
        initRecyclerView()
        showContactTip()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AcRideLayoutFragmentBinding {
        return AcRideLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AcRideVM {
        return ViewModelProvider(this).get(AcRideVM::class.java)
    }

    override fun lazyLoad() {
        // The first visible load uses the same reset path as a pull-down.
        refreshData()
    }

    fun initDimens() {
        // Values come from dimension resources in pixels. Width and height both use the dp_44
        // size.
        viewModel?.screenWidth?.value = resources.getDimension(R.dimen.dp_44)
        viewModel?.screenHeight?.value = resources.getDimension(R.dimen.dp_44)
        viewModel?.padding?.value = resources.getDimension(R.dimen.dp_8)
    }

    private fun observeRideData() {
        viewModel?.requestFailed?.observe(viewLifecycleOwner) { failed ->
            if (failed == true) {
                // Rolls back the page that failed so the next pull-up retries it. For example,
                // page 3 fails, page becomes 2, and the next pull-up asks for 3 again. page never
                // drops below 1.
                if (page > 1) {
                    page--
                }
                // The empty panel replaces the list only when nothing is loaded. A failed
                // load-more keeps the rides already shown.
                if (rideList.isEmpty()) {
                    viewBinding?.listViewHistory?.visibility = View.GONE
                    viewBinding?.llEmptyTrip?.visibility = View.VISIBLE
                }
            }
        }
        viewModel?.totalCount?.observe(viewLifecycleOwner) { total ->
            totalCount = total
        }
        viewModel?.loadMoreSuccess?.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                viewBinding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.refreshSuccess?.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                viewBinding?.smartRefreshLayout?.finishRefresh()
            }
        }
        // A refresh result replaces the whole list. When the result is empty, the adapter is not
        // notified and only the visibility of the list and the empty panel changes.
        viewModel?.refreshList?.observe(viewLifecycleOwner) { data ->
            rideList.clear()
            rideList.addAll(data)
            if (rideList.isNotEmpty()) {
                viewBinding?.listViewHistory?.visibility = View.VISIBLE
                viewBinding?.llEmptyTrip?.visibility = View.GONE
                adapter?.updateRides(rideList)
            } else {
                viewBinding?.listViewHistory?.visibility = View.GONE
                viewBinding?.llEmptyTrip?.visibility = View.VISIBLE
            }
        }
        viewModel?.loadMoreList?.observe(viewLifecycleOwner) { data ->
            if (!data.isNullOrEmpty()) {
                rideList.addAll(data)
                adapter?.updateRides(rideList)
            }
        }
    }

    private fun observeShareViewModel() {
        hostActivity?.let { act ->
            val shareViewModel = AppViewModelManager.instance.getProvider(act).get(
                ShareViewModel::class.java
            )
            shareViewModel.logoutState.observe(viewLifecycleOwner) {
                act.checkLifecycleTag()
                handleLoginState(it)
            }
            shareViewModel.rideHistoryRefreshNet.observe(viewLifecycleOwner) {
                act.checkLifecycleTag()
                onShareRefresh(it)
            }
        }
    }

    private fun observeAppConfig() {
        hostShareVM.activeFlag.observe(viewLifecycleOwner) {
            Logger.logTagged("host", "AcRideFragment appConfig -------------------->${it}")
            // This event only hides the loading indicator and never reloads rides.
            hideLoading()
        }
    }

    private fun refreshData() {
        // Clears the no-more state left by finishLoadMoreWithNoMoreData so pull-up works again
        // after a refresh.
        viewBinding?.smartRefreshLayout?.setEnableLoadMore(true)
        viewBinding?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        // With totalCount reset to 0, pull-ups are closed at once until the new count arrives.
        totalCount = 0
        loadData()
    }

    private fun onShareRefresh(refresh: Boolean) {
        if (refresh) {
            val now = System.currentTimeMillis()
            // Events within 5 s of the last accepted refresh are dropped. abs also lets a backward
            // clock jump pass. For example, if the last refresh was at 9,000 ms and an event comes
            // at 12,000 ms, the gap is 3,000 and no refresh runs. The first event always passes
            // while lastRefreshTime is 0.
            if (abs(now - lastRefreshTime) > 5_000L) {
                lastRefreshTime = now
                refreshData()
            }
            // The refresh flag is cleared even when the throttle skips the refresh.
            ShareEventHelper.setRefreshFlag(hostActivity, false)
        }
    }

    private fun handleLoginState(notLogin: Boolean) {
        // Only a true logged-out signal clears the list; false leaves it as it is.
        if (hostActivity != null && notLogin) {
            rideList.clear()
            adapter?.updateRides(rideList)
            viewBinding?.listViewHistory?.visibility = View.GONE
            viewBinding?.llEmptyTrip?.visibility = View.VISIBLE
        }
    }

    private fun loadData() {
        // Sends the current page, the current network state and the device id to the view model.
        viewModel?.loadRides(page, AppHelper.isNetworkAvailable(hostActivity), getDeviceId())
    }

    private fun initRefreshStyle() {
        viewBinding?.smartRefreshLayout?.setEnableRefresh(true)
        viewBinding?.refreshHead?.setTextSizeTitle(14f)
        viewBinding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        viewBinding?.refreshHead?.setDrawableProgressSize(30f)
        viewBinding?.refreshHead?.setDrawableMarginRight(10f)
        viewBinding?.refreshHead?.setEnableLastTime(false)

        // Load-more also starts by itself when the list is scrolled to the bottom, using the same
        // listener as a pull-up.
        viewBinding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        viewBinding?.refreshFoot?.setTextSizeTitle(14f)
        viewBinding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        viewBinding?.refreshFoot?.setDrawableProgressSize(30f)
        viewBinding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun showContactTip() {
        viewBinding?.let { binding ->
            ClickableTextBuilder.Builder(hostActivity, binding.tvContactUsTrip)
                .setUnderline(true)
                .setFirstColor(R.color.col_0096DD)
                .setText(
                    getString(R.string.common_text_onlyrecords) + " " +
                            getString(R.string.common_text_contactus) + " " +
                            getString(R.string.common_text_moredeta)
                )
                .setLinkText(getString(R.string.common_text_contactus))
                .setListener { _, _ ->
                    hostActivity?.showShareDialog()
                }
                .build()
                .applyOneLink()
        }
    }

    private fun initRecyclerView() {
        hostActivity?.let { act ->
            val layoutManager = LinearLayoutManager(act, RecyclerView.VERTICAL, false)
            viewBinding?.listViewHistory?.layoutManager = layoutManager
            // Cleared before the adapter is built so the new adapter starts from an empty list.
            rideList.clear()
            adapter = AcRideListAdapter(act, rideList)
            adapter?.setMListener(object : AcRideListAdapter.RideItemListener {
                override fun onItemClick(position: Int) {
                    openRideDetail(position)
                }

                override fun onContactClick() {
                    hostActivity?.showShareDialog()
                }
            })
            viewBinding?.listViewHistory?.adapter = adapter
        }
    }

    fun openRideDetail(position: Int) {
        // The tip flag is cleared first so the list passed to the detail screen already has it
        // reset.
        clearTips(position)
        RideDetailLauncher.openTripDetail(hostActivity, position, rideList)
    }

    fun clearTips(position: Int) {
        // Positions at or beyond the list size are ignored. The adapter is notified only when the
        // flag actually changes from 1 to 0.
        if (rideList.isNotEmpty() && position < rideList.size) {
            val bean = rideList[position]
            if (bean.isTips == 1) {
                bean.isTips = 0
                adapter?.updateRides(rideList)
            }
        }
    }

    private fun openMainActivity() {
        hostActivity?.apply {
            // Both navigation buttons pass through checkLoginWithDialog, which decides whether the
            // screen opens.
            if (checkLoginWithDialog()) {
                mActivity?.startActivityIfExists(MainActivity::class.java, null)
            }
        }
    }

    fun openReserveHistory() {
        hostActivity?.apply {
            if (checkLoginWithDialog()) {
                startActivityIfExists(VehicleReserveHistoryActivity::class.java, null)
            }
        }
    }

    /**
     * 根据预约开关显示或隐藏预约入口
     */
    fun updateBannerVisibility() {
        if (UserInfoCache.getInstance().isReserveFlag()) {
            viewBinding?.tvReserve?.visibility = View.VISIBLE
        } else {
            viewBinding?.tvReserve?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The reservation entry is checked on every resume, so a change in the cached flag shows
        // up the next time the screen returns.
        updateBannerVisibility()
    }

    override fun onViewReleased() {
        super.onViewReleased()
        // Clears the adapter and the paging state with the view. Because the list is emptied here,
        // the next view starts at page 1.
        adapter = null
        rideList.clear()
        page = 1
        totalCount = 0
    }

    companion object Factory {
        /**
         * Creates the fragment with no arguments; initArgs reads none.
         */
        fun newInstance(): AcRideFragment {
            return AcRideFragment()
        }
    }
}
