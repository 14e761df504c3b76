/*
 * Shows a paged list of AcPBankBean records loaded through AcPBankVM, with pull-to-refresh and
 * load-more handled by smartRefreshLayout. A load starts in lazyLoad, a pull, or a debounced
 * shared refresh event. refreshData resets page and total, then loadPage asks the view model for
 * that page. The view model's LiveData streams replace the list with the first page, append later
 * pages, report the total, close the loading indicators, or roll back the page after a network
 * failure. The items list, page and total are shared by all these paths; a logout event empties
 * the list, and tapping a row opens its order.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.pbank

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AcPBankListAdapter
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.databinding.AcPbankLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.ebike.protablebattery.mvp.over.OverOrderActivity
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import kotlin.math.abs
import app.util5.AppHelper
import app.util5.Logger

class AcPBankFragment :
    MVVMMvFragment<HostActivity, AcPBankVM, AcPbankLayoutFragmentBinding>() {
    companion object {
        fun newInstance(): AcPBankFragment = AcPBankFragment()
    }

    //region [viewProperties]
    var total = 0
    /**
     * Handed to the adapter when it is built and passed again on every replaceItems call; the
     * first page clears and refills it, later pages append to it.
     */
    val items = arrayListOf<AcPBankBean>()
    private val shareViewModel: HostShareVM by activityViewModels()

    //endregion

    //region [lifecycle]
    override fun onViewReleased() {
        // Resets the adapter, list and counters, so a recreated view starts again from page 1;
        // initRecyclerView builds a new adapter.
        super.onViewReleased()
        adapter = null
        items.clear()
        page = 1
        total = 0
    }

    override fun initArgs() {

    }

    override fun initData2() {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel14()
        observeAppConfig()
        observeShareModel()

    }

    private fun observeShareModel() {
        // Both observers are registered only when hostActivity is present; the ShareViewModel
        // comes from AppViewModelManager's provider for that host.
        hostActivity?.let { ahost ->
            val sharedviewModel =
                AppViewModelManager.getProvider(ahost).get(ShareViewModel::class.java)
            sharedviewModel.notLoginEvent().observe(viewLifecycleOwner) {
                ahost.checkLifecycleTag()
                clearOnLogout(it)
            }
            sharedviewModel.refreshEvent().observe(viewLifecycleOwner) {
                ahost.checkLifecycleTag()
                handleRefresh(it)
            }

        }
    }

    private fun clearOnLogout(notlogin: Boolean) {
        if (hostActivity == null) return
        // Only a true value clears the list and shows the empty view; false leaves everything
        // unchanged.
        if (notlogin) {
            items.clear()
            adapter?.replaceItems(items)
            binding?.listViewHistory?.visibility = View.GONE
            binding?.llEmptyPbank?.visibility = View.VISIBLE
        }
    }

    //region [pageAb]
    var adapter: AcPBankListAdapter? = null
    /**
     * Starts at 0, so the first shared refresh event always passes the 5 s debounce.
     */
    var lastRefreshTime = 0L
    private fun observeViewModel14() {
        viewModel?.getNetInvalid2()?.observe(viewLifecycleOwner) {
            if (it) {
                // Undoes the page++ from load-more so the next attempt asks for the same page; for
                // example, a failure on page 3 sets page back to 2, and the next load-more
                // requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--
                }
                if (items.isEmpty()) {
                    binding?.listViewHistory?.visibility = View.GONE
                    binding?.llEmptyPbank?.visibility = View.VISIBLE
                }
            }
        }

        viewModel?.getTotal()?.observe(viewLifecycleOwner) {
            // Load-more uses this to decide whether pages remain; refreshData sets it to 0 until
            // the view model posts a new value.
            total = it
        }

        // 数据请求成功回调
        viewModel?.getLoadMoreDone()?.observe(viewLifecycleOwner) {
            if (it) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }

        viewModel?.getRefreshDone()?.observe(viewLifecycleOwner) {
            if (it) {
                binding?.smartRefreshLayout?.finishRefresh()
            }
        }
        viewModel?.getFirstPageData()?.observe(viewLifecycleOwner) {
            // 第一页直接覆盖列表
            items.clear()
            items.addAll(it)
            if (items.isNotEmpty()) {
                binding?.listViewHistory?.visibility = View.VISIBLE
                binding?.llEmptyPbank?.visibility = View.GONE
                adapter?.replaceItems(items)
            } else {
                binding?.listViewHistory?.visibility = View.GONE
                binding?.llEmptyPbank?.visibility = View.VISIBLE
            }
        }

        viewModel?.getNextPageData()?.observe(viewLifecycleOwner) {
            // 后续页面在当前列表末尾添加数据
            if (!it.isNullOrEmpty()) {
                items.addAll(it)
                adapter?.replaceItems(items)
            }
        }
    }


    /**
     * 处理刷新事件
     */
    private fun handleRefresh(shouldRefresh: Boolean) {
        // A false event returns without clearing the shared refresh flag.
        if (!shouldRefresh) return

        // 防抖处理
        val timeMilli = System.currentTimeMillis()
        val timeOut = 5 * 1000 // 5s
        // Example: an event at 12 000 ms after one at 10 000 ms gives 2000, which is not above
        // 5000, so no reload happens.
        val timeRange = timeMilli - lastRefreshTime

        if (abs(timeRange) > timeOut) {
            lastRefreshTime = timeMilli
            refreshData()
        }

        // Runs whether or not the debounce allowed a reload, so a skipped event is still consumed.
        ShareEventHelper.updateRefreshFlag(hostActivity, false)
    }

    //endregion

    //region [initViews]
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AcPbankLayoutFragmentBinding {
        return AcPbankLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AcPBankVM {
        return ViewModelProvider(this@AcPBankFragment)[AcPBankVM::class.java]
    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->

            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                if (hostActivity != null) {
                    hostActivity?.showToast(
                        getString(R.string.common_text_neterrortryagain)
                    )
                }
                // Finished at once when there is no network, as no request was sent.
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }

            // 每页10条，已加载完全部数据
            if (total == 0) {
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Assumes 10 rows per page. With a total of 25, page 1 gives 10 < 25 and page 2 gives
            // 20 < 25, so both load; at page 3, 30 >= 25 and the footer shows no more data.
            if (page * 10 >= total) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }

            // The page is raised before the request; the getNetInvalid2 observer lowers it again
            // if the request fails.
            page++
            loadPage()

            // A fallback that closes the footer after 30 s if getLoadMoreDone never reports true.
            refreshLayout.layout.postDelayed({
                binding?.smartRefreshLayout?.finishLoadMore()
            }, 30000L)


        }
        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                if (hostActivity != null) {
                    hostActivity?.showToast(
                        getString(R.string.common_text_neterrortryagain)
                    )
                }
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }

            // Same 30 s fallback as load-more, in case getRefreshDone never reports true.
            refreshData()
            refreshLayout.layout.postDelayed({
                binding?.smartRefreshLayout?.finishRefresh()
            }, 30000L)
        }

        binding?.btStartPbank?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openBatteryHome()
            }

        })
    }

    override fun initListeners() {
        initRefreshLayout()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        if (hostActivity == null) return
        val linearLayoutManager =
            LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        binding?.listViewHistory?.layoutManager = linearLayoutManager
        items.clear()
        // The early return on a null hostActivity guards the !! here.
        adapter = AcPBankListAdapter(hostActivity!!, items)
        adapter?.mListener = object : AcPBankListAdapter.PBankItemClickListener {
            override fun onItemClick(position: Int) {
                openOrderDetail(position)
            }

        }
        binding?.listViewHistory?.adapter = adapter
    }

    private fun initRefreshLayout() {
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
     * 监听应用配置变化
     */
    private fun observeAppConfig() {
        // Each change of activeFlag is logged and dismisses any loading indicator.
        val appConfig = shareViewModel.activeFlag

        appConfig.observe(viewLifecycleOwner) {
            Logger.logTagged("host", "AcPBankFragment appConfig -------------------->" + it)
            hideLoading()
        }

    }

    override fun lazyLoad() {
        // The first visible load goes through the same reset path as a pull-to-refresh.
        refreshData()

    }

    //endregion

    //region [logic]
    var page = 1
    private fun refreshData() {
        // Undoes a previous finishLoadMoreWithNoMoreData, so load-more works again after the list
        // is reset.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        total = 0
        loadPage()
    }

    private fun loadPage() {
        // The request is sent even when offline; the view model receives the flag and answers
        // through getNetInvalid2.
        val isNetWork = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.requestPage(page, isNetWork, getUserToken())
    }

    fun openBatteryHome() {
        hostActivity?.let { host ->
            if (!host.checkLoginWithDialog()) {
                return
            }

            host.startActivityIfExists(ProtableBatteryHomeActivity::class.java, null)
        }
    }

    fun openOrderDetail(position: Int) {
        hostActivity?.let { host ->


            if (items.isEmpty() || position >= items.size) return

            items[position].apply {
                val orderId = this.orderId
                // Rows without an order id cannot be opened.
                if (TextUtils.isEmpty(orderId)) {
                    return
                }

                // Clears the row's tip marker and redraws the list before leaving, so the marker
                // is gone on return.
                if (this.isTips == 1) {
                    this.isTips = 0
                    adapter?.replaceItems(items)
                }

                val bundle = Bundle().apply {
                    // The order id and a from_history marker are passed as extras to
                    // OverOrderActivity.
                    putString("cdb_order_id", orderId)
                    putBoolean("from_history", true)
                }
                host.startActivityIfExists(OverOrderActivity::class.java, bundle)
            }


        }
    } //endregion


    //endregion
}
