/*
 * Shows the signed-in user's news messages as a paged list, with pull-down refresh and pull-up
 * loading through a SmartRefreshLayout. Gestures and outside events call refreshFirstPage or
 * loadPage, and these ask NotifyNewsVM for a page; its LiveData results come back through the
 * observers registered in observeNewsData. A refresh result replaces newsList, a load-more result
 * appends to it, and either way the adapter is updated from that same list. The page and
 * totalCount fields are shared by the gesture handlers and the observers, and together they decide
 * whether another page is requested. Login, logout and refresh events from the activity's
 * ShareViewModel reload the list, clear it, or trigger a refresh limited to one every five
 * seconds.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ShareEventHelper
import app.util5.AppHelper
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.NotifyNewsListAdapter
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.databinding.NotifyNewsLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.math.abs

/**
 * 消息页面
 */
class NotifyNewsFragment : MVVMMvFragment<HostActivity, NotifyNewsVM, NotifyNewsLayoutFragmentBinding>() {
    companion object {
        fun newInstance(): NotifyNewsFragment {
            return NotifyNewsFragment()
        }
    }
    /**
     * This view model is scoped to the activity: its activeFlag ends the loading indicator, and
     * its eventFlag is set to true after each refresh that passes the five-second limit.
     */
    private val hostShareVM by activityViewModels<HostShareVM>()

    private var listAdapter: NotifyNewsListAdapter? = null

    /**
     * The adapter is built with this list and is given it again on every update, so it must be
     * changed only on the main thread through the observers and handlers here.
     */
    private val newsList = ArrayList<UserNewsInfo>()
    /**
     * Set back to 1 by refreshFirstPage, raised only in onLoadMore just before a request, and
     * lowered again by onNoNetworkEvent when that request could not go out.
     */
    private var page = 1//分页页码
    /**
     * A value of 0 means no count has arrived yet since the last first-page reset, and onLoadMore
     * then just closes the footer.
     */
    private var totalCount = 0//总条数

    /**
     * 刷新第一页
     */
    private fun refreshFirstPage() {
        // A finishLoadMoreWithNoMoreData call in onLoadMore leaves the footer in its no-more-data
        // state, so both settings are restored before page 1 is loaded again.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        totalCount = 0
        loadPage()
    }

    /**
     * 执行加载
     */
    private fun loadPage() {
        viewModel?.loadNewsPage(page, AppHelper.isNetworkAvailable(mActivity), getUserToken())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeNewsData()
        observeAppConfig()
        observeShareEvents()
    }

    /**
     * 绑定新闻列表数据
     */
    private fun observeNewsData() {
        // The observers are tied to the view lifecycle, so they stop when the view is released and
        // are added again when it is recreated.
        viewModel?.refreshList?.observe(viewLifecycleOwner, this::onRefreshList)
        viewModel?.loadMoreList?.observe(viewLifecycleOwner, this::onLoadMoreList)
        viewModel?.refreshFinished?.observe(viewLifecycleOwner, this::onRefreshFinished)
        viewModel?.loadMoreFinished?.observe(viewLifecycleOwner, this::onLoadMoreFinished)
        viewModel?.totalCount?.observe(viewLifecycleOwner, this::onTotalCount)
        viewModel?.noNetworkEvent?.observe(viewLifecycleOwner, this::onNoNetworkEvent)
        viewModel?.markReadDone?.observe(viewLifecycleOwner, this::onMarkReadDone)
    }

    private fun onNoNetworkEvent(flag: Boolean) {
        if (!flag) return
        // This undoes the increment from onLoadMore so the same page is asked for next time. For
        // example, page 3 falls back to 2, while page 1 stays at 1.
        if (page > 1) page--
        if (this.newsList.isEmpty()) {
            binding?.listViewHistory?.visibility = View.GONE
            binding?.llEmptyNews?.visibility = View.VISIBLE
        }
    }

    /**
     * 页面初始化时-配置信息信息获取完成
     */
    private fun observeAppConfig() {
        hostShareVM.activeFlag.observe(viewLifecycleOwner, this::onAppConfigChanged)
    }

    /**
     * 配置信息获取完成后回调处理
     */
    private fun onAppConfigChanged(it: Boolean?) {
        Logger.logTagged(
            "host",
            "NotifyNewsFragment appConfig -------------------->" + it
        )
        // The flag's value only goes to the log, and the loading indicator is hidden for true,
        // false and null alike.
        hideLoading()
    }

    /**
     * 监听刷新，登录，登出
     */
    private fun observeShareEvents() {
        // If the fragment has no activity at this point, none of the three share events is
        // observed.
        mActivity?.let { hostActivity ->
            val shareVM = AppViewModelManager
                .getProvider(hostActivity)
                .get(ShareViewModel::class.java)
            shareVM.userHaveLogin.observe(viewLifecycleOwner) { this.onLoginEvent(hostActivity, it) }
            shareVM.logoutState.observe(viewLifecycleOwner) { this.onLogoutEvent(hostActivity, it) }
            shareVM.newsHistoryRefreshNet.observe(viewLifecycleOwner) { this.onRefreshEvent(hostActivity, it) }
        }
    }

    private fun onLoginEvent(hostActivity: HostActivity, loggedIn: Boolean) {
        hostActivity.checkLifecycleTag()
        onLoginState(loggedIn)
    }

    private fun onLogoutEvent(hostActivity: HostActivity, loggedOut: Boolean) {
        hostActivity.checkLifecycleTag()
        onLogoutState(loggedOut)
    }

    private fun onRefreshEvent(hostActivity: HostActivity, refreshRequested: Boolean) {
        hostActivity.checkLifecycleTag()
        onRefreshRequest(refreshRequested)
    }

    /**
     * Time in milliseconds of the last accepted refresh request. Its start value of 0 lets the
     * first request through.
     */
    private var lastRefreshTime: Long = 0

    override fun lazyLoad() {
        refreshFirstPage()
    }

    /**
     * 新闻数量
     */
    private fun onTotalCount(it: Any) {
        this.totalCount = it as Int
    }

    /**
     * 上拉加载更多完成
     */
    private fun onLoadMoreFinished(it: Any) {
        if (it as Boolean) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * 下拉刷新完成
     */
    private fun onRefreshFinished(it: Any) {
        if (it as Boolean) {
            binding?.smartRefreshLayout?.finishRefresh()
        }
    }

    /**
     * 下拉刷新完成获取最新列表
     */
    private fun onRefreshList(it: Any) {
        newsList.clear()
        // Each refresh result replaces the whole list, and the empty view is shown when the result
        // has no items.
        newsList.addAll(it as List<UserNewsInfo>)
        if (!newsList.isEmpty()) {
            binding?.listViewHistory?.visibility = View.VISIBLE
            binding?.llEmptyNews?.visibility = View.GONE
            listAdapter?.updateItems(newsList)
        } else {
            binding?.listViewHistory?.visibility = View.GONE
            binding?.llEmptyNews?.visibility = View.VISIBLE
        }
    }

    /**
     * 上拉加载更多完成-获取列表数据
     */
    private fun onLoadMoreList(it: Any?) {
        // A null or empty page leaves the list and the empty view unchanged, so a last empty page
        // does not hide items already shown.
        val loadMore = it as List<UserNewsInfo>?
        if (loadMore != null) {
            if (loadMore.isNotEmpty()) {
                newsList.addAll(loadMore)
                listAdapter?.updateItems(newsList)
            }
        }
    }

    private fun onLoginState(loggedIn: Boolean) {
        if (mActivity == null) return
        if (loggedIn) {
            refreshFirstPage()
        }
    }

    /**
     * 登出后刷新清空列表
     */
    private fun onLogoutState(loggedOut: Boolean) {
        if (mActivity == null) return
        // The list is emptied in place and the adapter gets the empty list, so entries from the
        // old account are not left on screen.
        if (loggedOut) {
            newsList.clear()
            listAdapter?.updateItems(newsList)
            binding?.listViewHistory?.visibility = View.GONE
            binding?.llEmptyNews?.visibility = View.VISIBLE
        }
    }

    /**
     * 已读完成后，刷新第一页
     */
    private fun onMarkReadDone(it: Any) {
        if (it as Boolean) {
            refreshFirstPage()
        }
    }

    /**
     * 刷新页面5s间隔
     */
    private fun onRefreshRequest(refreshRequested: Boolean) {
        if (refreshRequested) {
            val curTime = System.currentTimeMillis()
            val diff = curTime - lastRefreshTime
            val diffAbs = abs(diff)
            // For example, a request 3000 ms after the last accepted one is dropped, and one 6000
            // ms after it reloads page 1. Because abs is used, a clock moved back by more than
            // five seconds also lets a request through.
            if (diffAbs > 5 * 1000) {
                lastRefreshTime = curTime
                refreshFirstPage()
                hostShareVM.eventFlag.value = true
            }
            // The stored refresh flag is cleared whether or not the request passed the limit.
            ShareEventHelper.saveRefreshFlag(mActivity, false)
        }
    }

    /**
     * 上拉加载回调
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!AppHelper.isNetworkAvailable(mActivity)) {
            mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            // No request is sent, so the footer is finished at once.
            refreshLayout.finishLoadMore()
            return
        }
        // Ten items per page are assumed: with page 3 and totalCount 25, 30 >= 25 so no further
        // page is requested. While totalCount is still 0 after a first-page reset, the pull-up is
        // just closed.
        if (totalCount == 0) {
            refreshLayout.finishLoadMore()
            return
        }
        // The footer is put in its no-more-data state, and it stays that way until
        // refreshFirstPage resets it.
        if (page * 10 >= totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // The page is raised before the request. If that request reports no network,
        // onNoNetworkEvent lowers it again.
        page++
        loadPage()
        // If loadMoreFinished never reports true, the footer would keep spinning, so it is closed
        // after 30 seconds in any case.
        refreshLayout.layout.postDelayed(
            { this@NotifyNewsFragment.restoreRefreshAfterLoad() },
            30000L
        )
    }


    /**
     * 恢复加载
     */
    private fun restoreRefreshAfterLoad() {
        // The delayed call can run after the view is released, so the binding and the layout are
        // checked before the footer is closed.
        if (binding != null && binding?.smartRefreshLayout != null) binding!!.smartRefreshLayout.finishLoadMore()
    }

    /**
     * 刷新回调
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (!AppHelper.isNetworkAvailable(mActivity)) {
            mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            // Without network no request is sent, so the header is finished at once.
            refreshLayout.finishRefresh()
            return
        }
        // Page 1 is reloaded and paging is reset, even when a load-more request is still waiting
        // for its result.
        refreshFirstPage()
        refreshLayout.layout.postDelayed(
            { this@NotifyNewsFragment.finishLoadMoreAfterRefresh() },
            30000L
        )
    }


    private fun finishLoadMoreAfterRefresh() {
        // This closes the refresh header after the 30-second delay set in onRefresh, and the
        // binding is checked because the view may already be gone.
        if (binding != null && binding?.smartRefreshLayout != null) binding!!.smartRefreshLayout.finishRefresh()
    }

    private fun initRecyclerView() {
        mActivity?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            binding?.listViewHistory?.layoutManager = linearLayoutManager
            newsList.clear()
            // Any items left from an earlier view are cleared before the adapter takes this list.
            listAdapter = NotifyNewsListAdapter(it, newsList)
            // The first click on an item opens its link and the second marks it read. Both pass
            // the adapter position, which is checked against newsList before use.
            listAdapter!!.mListener = object : NotifyNewsListAdapter.ItemActionListener {
                override fun onFirstClick(position: Int) {
                    openNewsAt(position)
                }

                override fun onSecondClick(position: Int) {
                    markNewsAt(position)
                }
            }
            binding?.listViewHistory?.setAdapter(listAdapter)
        }
    }

    private fun openNewsAt(position: Int) {
        openNewsLink(position)
    }

    private fun markNewsAt(position: Int) {
        markNewsRead(position)
    }

    fun openNewsLink(position: Int) {
        if (position < 0) return
        if (newsList.isEmpty() || position >= newsList.size) return
        // An item without a url is passed to the router as an empty string.
        AnywheelLinkRouter.openLink(
            mActivity,
            0,
            newsList[position].url ?: ""
        )
    }

    fun markNewsRead(position: Int) {
        if (position < 0) return
        if (newsList.isEmpty() || position >= newsList.size) return
        // When marking succeeds, markReadDone reports true and page 1 is loaded again, so the list
        // shows the new read state.
        viewModel?.markNewsRead(
            newsList[position].id,
            AppHelper.isNetworkAvailable(mActivity),
            getUserToken()
        )
    }

    /**
     * 初始化刷新布局
     */
    private fun initRefreshLayout() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14f)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30f)
        binding?.refreshHead?.setDrawableMarginRight(10f)
        binding?.refreshHead?.setEnableLastTime(false)
        // With auto load-more turned on, the footer can call onLoadMore when the list is scrolled
        // to its end, not only on a pull-up.
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    override fun initView() {
        // Both listeners go through the network check first, so with no connection only a toast is
        // shown and no request is sent.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
    }

    override fun initListeners() {
        initRefreshLayout()
        initRecyclerView()
    }

    override fun createViewModel(): NotifyNewsVM {
        return ViewModelProvider(this)[NotifyNewsVM::class.java]
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NotifyNewsLayoutFragmentBinding {
        return NotifyNewsLayoutFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initData2() {
    }

    override fun initArgs() {
    }

    override fun onViewReleased() {
        super.onViewReleased()
        // The adapter and the paging state are dropped with the view, so a recreated view starts
        // again from page 1 with an empty list.
        listAdapter = null
        newsList.clear()
        page = 1
        totalCount = 0
    }
}
