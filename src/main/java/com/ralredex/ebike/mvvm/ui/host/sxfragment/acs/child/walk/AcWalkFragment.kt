/*
 * Shows a paged list of the user's walk records inside a pull-to-refresh layout, with an
 * empty-state view, a "contact us" link and a button that opens the walk screen. lazyLoad and
 * refresh call refreshList, which resets paging and asks AcWalkVM for page 1; load-more raises
 * pageIndex and asks for the next page. The view model answers through LiveData observed in
 * observeWalkData, which rebuilds or extends walkList and pushes it to the adapter. The same
 * walkList instance is handed to the adapter's constructor and to every updateWalks call. Tapping
 * a row asks the view model for details, and the detail LiveData then launches the trip detail
 * activity.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.walk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import callback.LinkClickListener
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AcWalkListAdapter
import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.databinding.AcWalkLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import app.common.ShareEventHelper
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.Logger
import app.config.AppConfigStore
import app.clicks.ThrottledClickListener
import kotlin.math.abs

class AcWalkFragment : MVVMMvFragment<HostActivity,AcWalkVM,AcWalkLayoutFragmentBinding>() {

    /**
     * Scoped to the host activity by activityViewModels, so other fragments of that activity share
     * this instance.
     */
    private val hostShareViewModel: HostShareVM by activityViewModels()
    private val getShareViewModel
        get() = hostShareViewModel

    /**
     * Cleared in onViewReleased so the adapter is not kept once the view is gone; every use goes
     * through ?. and is skipped while it is null.
     */
    private var listAdapter: AcWalkListAdapter? = null
    /**
     * Replaced when the first page arrives, extended by later pages, and given one extra marker
     * bean once no more data remains.
     */
    private val walkList = ArrayList<AcWalkBean>()
    /**
     * One-based page number; it is raised before a load-more request and lowered again on failure.
     */
    private var pageIndex = 1
    /**
     * Record count reported by the view model; 0 makes load-more stop without sending a request.
     */
    private var total = 0
    /**
     * Posted 30 s after a request as a fallback, so the footer or header stops spinning even when
     * no done event arrives.
     */
    private val finishLoadMoreRunnable = Runnable { binding?.smartRefreshLayout?.finishLoadMore() }
    private val finishRefreshRunnable = Runnable { binding?.smartRefreshLayout?.finishRefresh() }

    companion object {
        fun newInstance(): AcWalkFragment = AcWalkFragment()
    }

    override fun initArgs() {}

    override fun initData2() {}

    override fun initView() {
        initSmartRefreshListener()
        initWalkButtonClick()
    }

    override fun initListeners() {
        initRefreshStyle()
        initRecyclerView()
        initContactTip()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        setupDimens()
        observeWalkData()
        observeAppConfig()
        observeShareEvents()
    }

    override fun lazyLoad() {
        refreshList()
    }

    /**
     * Resets paging so a recreated view starts again from page 1 with an empty list.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        listAdapter = null
        walkList.clear()
        pageIndex = 1
        total = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AcWalkLayoutFragmentBinding {
        return AcWalkLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AcWalkVM {
        return ViewModelProvider(this)[AcWalkVM::class.java]
    }

    /**
     * getDimension returns pixel values for the current density, which are stored in the view
     * model's LiveData.
     */
    private fun setupDimens() {
        viewModel?.mapWidth?.value = resources.getDimension(R.dimen.dp_44)
        viewModel?.mapHeight?.value = resources.getDimension(R.dimen.dp_44)
        viewModel?.pathPadding?.value = resources.getDimension(R.dimen.dp_8)
    }

    private fun observeWalkData() {
        // Only pages after the first roll back. For example, if page 3 fails, pageIndex returns to
        // 2, so the next load-more asks for page 3 again. Rows already shown are kept, and the
        // empty view appears only when nothing is loaded.
        viewModel?.loadFailed?.observe(viewLifecycleOwner) { v: Boolean ->
            if (v) {
                if (pageIndex > 1) {
                    pageIndex--
                }
                if (walkList.isEmpty()) {
                    binding?.listViewHistory?.visibility = View.GONE
                    binding?.llEmptyWalk?.visibility = View.VISIBLE
                }
            }
        }
        viewModel?.total?.observe(viewLifecycleOwner) { v: Int -> total = v }
        viewModel?.loadMoreDone?.observe(viewLifecycleOwner) { done: Boolean ->
            if (done) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.refreshDone?.observe(viewLifecycleOwner) { done: Boolean ->
            if (done) {
                binding?.smartRefreshLayout?.finishRefresh()
            }
        }
        // A first page replaces all rows, which also drops any no-more marker left from before.
        viewModel?.firstPageList?.observe(viewLifecycleOwner) { list: List<AcWalkBean> ->
            walkList.clear()
            walkList.addAll(list)
            if (walkList.isNotEmpty()) {
                binding?.listViewHistory?.visibility = View.VISIBLE
                binding?.llEmptyWalk?.visibility = View.GONE
                listAdapter?.updateWalks(walkList)
            } else {
                binding?.listViewHistory?.visibility = View.GONE
                binding?.llEmptyWalk?.visibility = View.VISIBLE
            }
        }
        // A null or empty extra page changes nothing.
        viewModel?.moreItems?.observe(viewLifecycleOwner) { extra: List<AcWalkBean>? ->
            if (!extra.isNullOrEmpty()) {
                walkList.addAll(extra)
                listAdapter?.updateWalks(walkList)
            }
        }
        viewModel?.detail?.observe(viewLifecycleOwner) { bean: WalkDetailBean ->
            openTripDetail(bean)
        }
    }

    private fun observeShareEvents() {
        // Both observers are registered only when the host activity is present.
        mActivity?.let { hostActivity ->
            val shareViewModel = AppViewModelManager.getViewModelProvider(hostActivity)[ShareViewModel::class.java]
            shareViewModel.logoutState().observe(viewLifecycleOwner) { notLogin: Boolean ->
                hostActivity.checkLifecycleTag()
                onLoginChanged(notLogin)
            }
            shareViewModel.walkRefreshState().observe(viewLifecycleOwner) { refresh: Boolean ->
                hostActivity.checkLifecycleTag()
                onRefreshChanged(refresh)
            }
        }
    }

    private fun observeAppConfig() {
        // Any value, true or false, hides the loading indicator.
        getShareViewModel.activeFlag.observe(viewLifecycleOwner) { isActive: Boolean ->
            Logger.logTagged("host","AcWalkFragment appConfig -------------------->$isActive")
            hideLoading()
        }
    }

    private fun initRefreshStyle() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14f)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30f)
        binding?.refreshHead?.setDrawableMarginRight(10f)
        binding?.refreshHead?.setEnableLastTime(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    /**
     * Without an activity no adapter is created, so later list updates are silently skipped.
     */
    private fun initRecyclerView() {
        if (mActivity != null) {
            val linearLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            binding?.listViewHistory?.layoutManager = linearLayoutManager
            walkList.clear()
            val adapter = AcWalkListAdapter(mActivity!!, walkList)
            adapter.setMListener(object : AcWalkListAdapter.WalkItemListener {
                override fun onItemClick(position: Int) {
                    requestDetail(position)
                }

                override fun onContactClick() {
                    mActivity?.showShareDialog()
                }
            })
            listAdapter = adapter
            binding?.listViewHistory?.adapter = listAdapter
        }
    }

    private fun initContactTip() {
        binding?.let { viewBinding ->
            ClickableTextBuilder.Builder(mActivity, viewBinding.tvContactUsWalk)
                .setUnderline(true).setFirstColor(R.color.col_0096DD)
                .setText(getString(R.string.common_text_onlyrecords) + " "
                        + getString(R.string.common_text_contactus) + " "
                        + getString(R.string.common_text_moredeta))
                .setLinkText(getString(R.string.common_text_contactus)).setListener(
                    object : LinkClickListener {
                        override fun onLinkClick(view: View?, id: Int) {
                            mActivity?.showShareDialog()
                        }

                    }).build().applyOneLink()
        }
    }

    private fun initSmartRefreshListener() {
        // With total 25, pageIndex 2 gives 20 < 25, so page 3 is requested. With pageIndex 3, 30
        // >= 25, so loading ends and a marker row is appended.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(mActivity)) {
                mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
            } else if (total == 0) {
                refreshLayout.finishLoadMore()
            } else if (pageIndex * 10 >= total) {
                // every page holds 10 items, so all of them are loaded
                refreshLayout.finishLoadMoreWithNoMoreData()
                listAdapter?.let { adapter ->
                    val bean = AcWalkBean()
                    bean.cusNoMoreFlag = true
                    walkList.add(bean)
                    adapter.updateWalks(walkList)
                }
            } else {
                // Must be raised before loadWalkPage, which reads pageIndex.
                pageIndex++
                loadWalkPage()
                // Removing first keeps at most one fallback pending, and its 30 s timer restarts
                // on each request.
                refreshLayout.layout.removeCallbacks(finishLoadMoreRunnable)
                refreshLayout.layout.postDelayed(finishLoadMoreRunnable, 30000L)
            }
        }
        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(mActivity)) {
                mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the refresh header now
                refreshLayout.finishRefresh()
            } else {
                refreshList()
                refreshLayout.layout.removeCallbacks(finishRefreshRunnable)
                refreshLayout.layout.postDelayed(finishRefreshRunnable, 30000L)
            }
        }
    }

    private fun initWalkButtonClick() {
        binding?.btStartWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() { openWalkHome() }
        })
    }

    private fun refreshList() {
        // Re-enables load-more and clears the no-more state that finishLoadMoreWithNoMoreData set,
        // so a refreshed list can page again.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageIndex = 1
        total = 0
        loadWalkPage()
    }

    private fun loadWalkPage() {
        // The network state and the token are passed along, and the view model decides whether to
        // request.
        viewModel?.requestPage(pageIndex, AppHelper.isNetworkAvailable(mActivity), getUserToken())
    }

    private fun requestDetail(position: Int) {
        // The bounds check guards against a position that is stale after the list changed; other
        // exceptions are only logged.
        if (walkList.isNotEmpty()) {
            try {
                if (position >= 0 && position < walkList.size) {
                    val bean = walkList[position]
                    viewModel?.requestDetail(AppHelper.isNetworkAvailable(mActivity), getUserToken(), bean.id)
                }
            } catch (e: Exception) {
                Logger.logTagged("error", "$e")
            }
        }
    }

    /**
     * Time of the last refresh that was accepted from the shared walk refresh event.
     */
    private var lastRefreshTime = 0L

    private fun onLoginChanged(notLogin: Boolean) {
        // Only a logged-out state clears the rows and shows the empty view; false leaves the list
        // untouched.
        if (mActivity != null && notLogin) {
            walkList.clear()
            listAdapter?.updateWalks(walkList)
            binding?.listViewHistory?.visibility = View.GONE
            binding?.llEmptyWalk?.visibility = View.VISIBLE
        }
    }

    private fun onRefreshChanged(refresh: Boolean) {
        if (refresh) {
            // abs also accepts a refresh if the clock moved backwards. For example, events at 0 s
            // and 3 s trigger one reload, while a third event at 7 s triggers another.
            val now = System.currentTimeMillis()
            // ignore refresh requests arriving within 5 seconds of the last one
            if (abs(now - lastRefreshTime) > 5000L) {
                lastRefreshTime = now
                refreshList()
            }
            // The shared flag is reset to false whether or not this event caused a reload.
            ShareEventHelper.setRefreshFlag(mActivity, false)
        }
    }

    private fun openTripDetail(bean: WalkDetailBean) {
        try {
            // The detail is passed as Gson JSON under "walk_detail_json"; any failure here is
            // logged and no activity opens.
            val bundle = Bundle()
            bundle.putString("walk_detail_json", Gson().toJson(bean))
            mActivity?.startActivityIfExists(WalkTripDetailActivity::class.java, bundle)
        } catch (e: Exception) {
            Logger.logTagged("error","$e")
        }
    }

    fun openWalkHome() {
        // Opens the walk home only if an activity is present, the login check passes (it may show
        // a dialog), and the walk feature is enabled in AppConfigStore.
        if (mActivity != null && mActivity!!.checkLoginWithDialog()) {
            if (AppConfigStore.getInstance().isWalkFeature) {
                mActivity!!.startActivityIfExists(WalkHomeActivity::class.java,null)
            }
        }
    }
}
