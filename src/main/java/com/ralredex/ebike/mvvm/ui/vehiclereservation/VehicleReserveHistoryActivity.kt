/*
 * Shows a paged list of vehicle reservation history and opens a trip detail screen when an item is
 * tapped. loadData calls initRecyclerView, which sets up the list and requests page 1. The
 * load-more listener requests later pages. ViewModel LiveData observers either replace or extend
 * reserveList and hand it to the adapter. pageNum and totalCount are shared between the listener
 * and the observers: totalCount decides when paging stops, and a refresh error rolls pageNum back.
 */
package com.ralredex.ebike.mvvm.ui.vehiclereservation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.AppHelper
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.VehicleReserveHistoryAdapter
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.databinding.ActivityVehicleReserveHistoryBinding
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider

class VehicleReserveHistoryActivity : MVVMVbActivity<ReserveHistoryVM, ActivityVehicleReserveHistoryBinding>() {
    /**
     * Single backing list for the adapter; every change is followed by setItems with this same
     * list.
     */
    private val reserveList = ArrayList<VehicleReservationHistoryBean>()
    private var adapter: VehicleReserveHistoryAdapter? = null
    /**
     * One-based page index, raised before each load-more request and lowered again if that request
     * fails.
     */
    private var pageNum: Int = 1
    /**
     * Stays 0 until the ViewModel reports a total, so a load-more before then ends at once with no
     * more data.
     */
    private var totalCount: Int = 0
    override fun initViews() {
        // Pull-to-refresh is off; the layout is used only for load-more paging.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)

    }

    override fun loadData() {
        initRecyclerView()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityVehicleReserveHistoryBinding {
        return ActivityVehicleReserveHistoryBinding.inflate(inflater)
    }

    override fun createViewModel(): ReserveHistoryVM {
        return ViewModelProvider(this)[ReserveHistoryVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only a true value stops the footer animation; otherwise the 30-second fallback in the
        // load-more listener stops it.
        viewModel?.loadMoreStatus?.observe(this){
            if(it){
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.totalCount?.observe(this) {
            totalCount = it
        }
        viewModel?.refreshError?.observe(this) {
            if (it) {
                // Undo the page increment so the next load-more asks for the same page again;
                // pageNum never drops below 1.
                if(pageNum > 1){
                    pageNum--
                }
                // The empty state appears only when nothing has loaded yet, so a failed later page
                // keeps the rows already shown.
                if(reserveList.isEmpty()){
                    binding?.smartRefreshLayout?.isVisible = false
                    binding?.llEventNo?.isVisible = true
                }

            }
        }
        viewModel?.refreshList?.observe(this) {
            // A refresh result replaces the whole list, and an empty result swaps the list for the
            // llEventNo view.
            reserveList.clear()
            reserveList.addAll(it)
            if (reserveList.isNotEmpty()) {
                binding?.smartRefreshLayout?.isVisible = true
                binding?.llEventNo?.isGone = true
                adapter?.run {
                    setItems(reserveList)
                }
            } else {
                binding?.smartRefreshLayout?.isVisible = false
                binding?.llEventNo?.isVisible = true
            }
        }
        viewModel?.loadMoreList?.observe(this) {
            // Appends a page; a null or empty page changes nothing, including the empty-state
            // views.
            if (!it.isNullOrEmpty()) {
                reserveList.addAll(it)
                adapter?.run {
                    setItems(reserveList)
                }
            }
        }
        viewModel?.tripInfo?.observe(this) {
            // The trip id and its start and end locations are packed into a bundle under
            // "action_bundle_data" for the detail screen.
            val intent = Intent(this, GoogleTripDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("from_to_trip", false)
            bundle.putString("detail_trip_start_location", it.startLocation)
            bundle.putString("detail_trip_end_location", it.endLocation)
            bundle.putLong("detail_trip_id", it.id)
            intent.putExtra("action_bundle_data", bundle)
            startActivity(intent)
        }
    }

    override fun initOptionalData() {
        binding?.run {
            StatusBarHelper.applyTopAndBottomBarStyle(mActivity,llTitleReserveHis,root,R.color.col_FFFFFF, true)
        }
    }

    override fun initObservers() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if(!AppHelper.isNetworkAvailable(mActivity)){
                showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Pages hold 10 items; only request another page while more remain
            val currentTotalPage = pageNum * 10
            val totalPage = totalCount
            if(currentTotalPage > totalPage || currentTotalPage == totalPage){
                refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                pageNum++
                viewModel?.loadHistoryPage(pageNum,AppHelper.isNetworkAvailable(mActivity),getStoredToken())
                // Fallback that stops the footer after 30 seconds if loadMoreStatus never reports
                // true.
                refreshLayout.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                },30000L)
            }
        }
    }


    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding?.listViewHistory?.run {
            layoutManager = linearLayoutManager
        }
        val dividerHeight = resources.getDimension(R.dimen.dp_8).toInt()
        val color = ContextCompat.getColor(mActivity, R.color.tra)
        val dividerLine = RecycleViewDivider(dividerHeight, color).also {
            it.setSkipLast(true)
        }
        binding?.listViewHistory?.run {
            addItemDecoration(dividerLine)
        }
        // The adapter field must be set before results arrive, because the observers' adapter?.run
        // does nothing while it is null.
        this.adapter = VehicleReserveHistoryAdapter(mActivity).also {
            it.setMListener(
                object : VehicleReserveHistoryAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        requestTripDetail(position)
                    }
                }
            )
        }
        binding?.listViewHistory?.run {
            adapter = this@VehicleReserveHistoryActivity.adapter
        }
        // First request, with pageNum still at 1.
        viewModel?.loadHistoryPage(pageNum,AppHelper.isNetworkAvailable(mActivity),getStoredToken())
    }

    private fun requestTripDetail(position: Int) {
        if (reserveList.isNotEmpty()) {
            // Ignores positions outside the current list.
            if (position < reserveList.size && position >= 0) {
                val historyBean = reserveList[position]
                // Details are requested only for a positive trip id with tripStatus 10; taps on
                // any other item do nothing.
                if (historyBean.tripId > 0 && historyBean.tripStatus == 10
                ) {
                    viewModel?.loadTripInfo(
                        historyBean.tripId.toString(),
                        AppHelper.isNetworkAvailable(mActivity),
                        getStoredToken()
                    )
                }
            }
        }
    }
}
