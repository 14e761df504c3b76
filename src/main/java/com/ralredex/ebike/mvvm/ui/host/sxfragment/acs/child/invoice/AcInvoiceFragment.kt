/*
 * Shows the user's invoices as a paged list with pull-to-refresh and load-more. Refresh, lazyLoad
 * and shared refresh events go through resetAndLoad, and load-more raises the page number; both
 * then call loadInvoices, which asks AcInVoiceVM for one page. Results come back through LiveData
 * observers that either replace or extend the shared invoices list, which the adapter renders. The
 * scroll listeners and observers share page and totalCount, so a fresh load must reset them before
 * asking for page one. Logout events from the activity-wide ShareViewModel clear the list, and
 * tapping an item opens an order detail screen chosen by its order type.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AcInvoiceListAdapter
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.databinding.AcInvoiceLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import app.common.ShareEventHelper
import kotlin.math.abs
import app.util5.AppHelper
import app.util5.Logger

class AcInvoiceFragment : MVVMMvFragment<HostActivity, AcInVoiceVM, AcInvoiceLayoutFragmentBinding>(){

    private var adapter: AcInvoiceListAdapter? = null
    /**
     * Total invoice count reported by the view model. Load-more compares it with page * 10, so
     * while it is still 0 the footer reports that there is no more data.
     */
    private var totalCount = 0
    /**
     * Time of the last reload started by a shared refresh event. Repeated events within five
     * seconds of it are ignored.
     */
    private var lastRefreshTime = 0L
    private val hostShareViewModel: HostShareVM by activityViewModels()
    /**
     * The list given to the adapter. The observers change it in place and then call replaceItems
     * with it.
     */
    private val invoices = arrayListOf<AcInvoiceBean>()
    /**
     * 1-based number of the page most recently requested.
     */
    private var page = 1


    companion object{
        fun newInstance(): AcInvoiceFragment {
            return AcInvoiceFragment()
        }
    }

    override fun initData2() {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeInvoiceViewModel()
        observeAppConfig()
        observeShareViewModel()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AcInvoiceLayoutFragmentBinding {
        return AcInvoiceLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun initArgs() {
    }

    override fun createViewModel(): AcInVoiceVM {
        // Scoped to this fragment rather than the host activity, so the view model's paging
        // results live only as long as the fragment.
        return ViewModelProvider(this).get(AcInVoiceVM::class.java)
    }

    override fun initView() {
       getBinding()?.smartRefreshLayout?.setOnLoadMoreListener {
           if (!AppHelper.isNetworkAvailable(mActivity)) {
               mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
               // no request is sent, so stop the loading footer now
               it.finishLoadMore()
               return@setOnLoadMoreListener
           } else {
               // 10 invoices per page
               if (page * 10 < totalCount) {
                   // With totalCount 25, page 2 gives 20 < 25, so page 3 is requested. At page 3,
                   // 30 < 25 fails and the footer shows that there is no more data.
                   page += 1
                   loadInvoices()
                   // Fallback that stops the loading footer after 30 seconds if loadMoreDone never
                   // reports true.
                   it.layout.postDelayed({
                       getBinding()?.smartRefreshLayout?.finishLoadMore()

                   }, 30000L)
               } else {
                   it.finishLoadMoreWithNoMoreData()
               }
           }
       }

        getBinding()?.smartRefreshLayout?.setOnRefreshListener {
            if (!AppHelper.isNetworkAvailable(mActivity)) {
                mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                it.finishRefresh()
                return@setOnRefreshListener
            } else {
                resetAndLoad()
                // Fallback that stops the refresh header after 30 seconds if refreshDone never
                // reports true.
                it.layout.postDelayed({
                    getBinding()?.smartRefreshLayout?.finishRefresh()
                }, 30000L)
            }
        }


    }

    override fun initListeners() {
        initRefreshHeaderFooter()
        initRecyclerView()
    }

    override fun lazyLoad() {
        // The first visible load always starts again from page one.
        resetAndLoad()
    }

    private fun initRefreshHeaderFooter() {
        getBinding()?.smartRefreshLayout?.setEnableRefresh(true)
        getBinding()?.refreshHead?.setTextSizeTitle(14f)
        getBinding()?.refreshHead?.setProgressResource(R.drawable.loading_2)
        getBinding()?.refreshHead?.setDrawableProgressSize(30f)
        getBinding()?.refreshHead?.setDrawableMarginRight(10f)
        getBinding()?.refreshHead?.setEnableLastTime(false)
        getBinding()?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        getBinding()?.refreshFoot?.setTextSizeTitle(14f)
        getBinding()?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        getBinding()?.refreshFoot?.setDrawableProgressSize(30f)
        getBinding()?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun initRecyclerView() {
        if (mActivity == null) return
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        getBinding()?.listViewHistory?.layoutManager = layoutManager
        invoices.clear()
        // The adapter gets the same invoices list that the observers later change.
        adapter = AcInvoiceListAdapter(mActivity!!, invoices)
        adapter?.mListener = object : AcInvoiceListAdapter.InvoiceItemClickListener {
            override fun onItemClick(position: Int) {
                openOrderDetail(position)
            }
        }
        getBinding()?.listViewHistory?.adapter = adapter

    }

    private fun resetAndLoad() {
        // Load-more must be turned back on and the no-more-data state cleared. Otherwise a list
        // that once reached its end would stay locked after a refresh.
        getBinding()?.smartRefreshLayout?.setEnableLoadMore(true)
        getBinding()?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        totalCount = 0
        loadInvoices()
    }

    private fun observeAppConfig() {
        // Any activeFlag change hides the loading indicator, whatever its value.
        getHostShareVM().activeFlag.observe(viewLifecycleOwner){
            Logger.logTagged("host", "AcInvoiceFragment appConfig -------------------->$it")
            hideLoading()
        }
    }

    private fun getHostShareVM(): HostShareVM {
        return hostShareViewModel
    }

    private fun observeInvoiceViewModel() {
        viewModel?.showEmpty?.observe(viewLifecycleOwner){
            if(it) {
                // An empty result for a later page steps page back, so the next load-more asks for
                // that same page number again.
                if (page > 1) {
                    page -= 1
                }
                // The empty view appears only when nothing has been loaded. Pages already shown
                // stay visible.
                if(invoices.isEmpty()) {
                    getBinding()?.listViewHistory?.visibility = View.GONE
                    getBinding()?.llEmptyInvoice?.visibility = View.VISIBLE
                }
            }
        }
        viewModel?.totalCount?.observe(viewLifecycleOwner) {
            // The value is only stored here. The next load-more uses it.
            totalCount = it
        }

        viewModel?.loadMoreDone?.observe(viewLifecycleOwner) {
            if (it) {
                getBinding()?.smartRefreshLayout?.finishLoadMore()
            }
        }

        viewModel?.refreshDone?.observe(viewLifecycleOwner) {
            if (it) {
                getBinding()?.smartRefreshLayout?.finishRefresh()
            }
        }
        viewModel?.refreshList?.observe(viewLifecycleOwner) {
            // A result replaces the whole list, as on a refresh or first load; appended pages
            // arrive through loadMoreList below.
            invoices.clear()
            invoices.addAll(it)
            if (invoices.isNotEmpty()) {
                getBinding()?.listViewHistory?.visibility = View.VISIBLE
                getBinding()?.llEmptyInvoice?.visibility = View.GONE
                adapter?.replaceItems(invoices)
            } else {
                getBinding()?.listViewHistory?.visibility = View.GONE
                getBinding()?.llEmptyInvoice?.visibility = View.VISIBLE
            }
        }
        viewModel?.loadMoreList?.observe(viewLifecycleOwner) {
            // A null or empty page leaves the list unchanged.
            if (!it.isNullOrEmpty()) {
                invoices.addAll(it)
                adapter?.replaceItems(invoices)
            }
        }

    }

    private fun observeShareViewModel() {
        // The observers are registered only while an activity is attached. ShareViewModel comes
        // from the provider that AppViewModelManager gives for that activity.
        mActivity?.let {
            val shareViewModel =
                AppViewModelManager.getProvider(it)
                    .get(ShareViewModel::class.java)
            shareViewModel.notLoginEvent().observe(viewLifecycleOwner) { flag ->
                it.checkLifecycleTag()
                clearListOnLogout(flag)
            }
            shareViewModel.refreshEvent().observe(viewLifecycleOwner) { refreshed ->
                it.checkLifecycleTag()
                refreshIfStale(refreshed)
            }
        }
    }

    private fun clearListOnLogout(notLogin: Boolean) {
        if (mActivity == null) return
        // When notLogin is true the list is emptied and the empty view shown. page and totalCount
        // are left unchanged until the next resetAndLoad.
        if (notLogin) {
            invoices.clear()
            adapter?.replaceItems(invoices)
            getBinding()?.listViewHistory?.visibility = View.GONE
            getBinding()?.llEmptyInvoice?.visibility = View.VISIBLE
        }
    }

    private fun refreshIfStale(refreshed: Boolean) {
        if (refreshed) {
            val currentTime = System.currentTimeMillis()
            // abs also covers a clock set backwards. For example, lastRefreshTime 10000 and
            // current time 13000 give 3000, so this event is ignored.
            if (abs(currentTime - lastRefreshTime) > 5000L) {
                lastRefreshTime = currentTime
                resetAndLoad()
            }
            // The shared refresh flag is cleared even when the reload was skipped.
            ShareEventHelper.setRefreshFlag(mActivity, false)
        }
    }

    fun loadInvoices() {
        // Sends the current page, whether the network is available and getDeviceId(). The results
        // come back through the observers in observeInvoiceViewModel.
        viewModel?.
        loadInvoices(
            page,
            AppHelper.isNetworkAvailable(mActivity),
            getDeviceId()
        )
    }

    fun openOrderDetail(position: Int) {
        // Ignores taps whose position is outside the current list, for example after the list was
        // cleared or shortened.
        if(mActivity == null || invoices.isEmpty() || invoices.size<=position) return
       val  mEntity  =invoices[position]
        // An isTips value of 1 is reset to 0 when the item is opened, and the list is drawn again.
        if (mEntity.isTips ==1){
            mEntity.isTips = 0
            adapter?.replaceItems(invoices)
        }
        when(mEntity.orderType){
            // product order
            0 ->{
                val bundle = Bundle()
                bundle.putString("product_order_no",mEntity.orderNo)
                bundle.putBoolean("product_order_no_from_result",false)
                mActivity?.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
            }
            // orderType 1 opens the coffee coupon detail. Any other type does nothing.
            1->{
                val bundle = Bundle()
                bundle.putString("coffee_coupon_order_no", mEntity.orderNo)
                mActivity?.startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
            }
            else->{}
        }
    }

    override fun onViewReleased() {
        // Drops the adapter along with the view and resets paging, so a recreated view starts from
        // page 1 with an empty list.
        super.onViewReleased()
        adapter = null
        invoices.clear()
        page = 1
        totalCount = 0
    }

}
