/*
 * Shows the user's past trips as a paged list, with a header of total distance, carbon saving and
 * calories, and opens a trip detail screen when a row is tapped. The first page and the statistics
 * are requested once the list and its adapter exist. After that, the refresh layout's load-more
 * callback asks HistoryVM for the next page. LiveData observers feed results back: the trips
 * result replaces the shared tripList and pendingTrips results are appended to it, and the adapter
 * is handed the same list. Row taps then index into tripList to build the detail payload.
 */
package com.ralredex.ebike.mvvm.ui.trip.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.HistoryTripAdapter
import com.ralredex.ebike.appstrategy.AppStrategyFactory
import com.ralredex.ebike.bean.data.TripInfo
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivityHistoricalJourneyBinding
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.mvp.historytripdetail.GaodeTripDetailActivity
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.vehiclereservation.VehicleReserveHistoryActivity
import com.ralredex.ebike.utils.CommonUtil
import app.util5.DensityUtils
import com.ralredex.ebike.utils.RichText
import com.ralredex.ebike.utils.StatusBarUtil
import com.ralredex.lib_base.bean.EndTripDetail
import com.ralredex.lib_base.utils.KeepDecimalPoint

class HistoricalJourneyActivity: MVVMVbActivity<HistoryVM, ActivityHistoricalJourneyBinding>() {

    /**
     * Stays null until setupRecyclerView runs, so any observer that fires earlier changes only
     * tripList and not the adapter.
     */
    private var adapter:HistoryTripAdapter? = null
    /**
     * The one list behind both the adapter and openTripDetail, so adapter positions must match its
     * indices.
     */
    private val tripList:ArrayList<TripInfo> = arrayListOf()
    /**
     * Holds the last page number requested. It starts at 1 and is raised before each load-more
     * request.
     */
    private var currentPage:Int = 1
    /**
     * Set by the tripCount observer. While it is still 0, any load-more attempt stops with no more
     * data.
     */
    private var totalCount:Int = 0

    override fun createBinding(inflater: LayoutInflater): ActivityHistoricalJourneyBinding {
        return ActivityHistoricalJourneyBinding.inflate(inflater)
    }

    override fun createViewModel(): HistoryVM {
        return ViewModelProvider(this)[HistoryVM::class.java]
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar(mActivity)
    }

    override fun initObservers() {
        // Refresh is turned off in initViews, so this load-more callback is the only way to fetch
        // further pages.
        getVBinding()?.smartRefreshLayout?.setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if(!CommonUtil.isNetworkAvailable(mActivity)){
            showToast3(getString(R.string.common_text_neterrortryagain))
            // no request is sent, so stop the loading footer now
            refreshLayout.finishLoadMore()
            return
        }
        // Pages hold 10 trips each
        if(currentPage * 10 > totalCount || (currentPage * 10 == totalCount)){
            refreshLayout.finishLoadMoreWithNoMoreData()
            // Also tells the adapter, so the list itself can show that it has reached the end.
            adapter?.setNoMore(true)
            return
        }
        // The page is advanced before the request, so currentPage names the page that is in
        // flight.
        currentPage += 1
        viewModel?.getHistoryTrip(currentPage,CommonUtil.isNetworkAvailable(mActivity),getStoredToken())
        // This is a fallback close after 30 s. The loading observer normally closes the
        // footer sooner when the response arrives.
        refreshLayout.getLayout().postDelayed({
            getVBinding()?.smartRefreshLayout?.finishLoadMore()
        }, 30000)
    }

    override fun observeViewModel() {
        super.observeViewModel()
       viewModel?.loading?.observe(this, Observer {
            // Update UI.
            if(it){
                getVBinding()?.smartRefreshLayout?.finishLoadMore()
            }
        })
        viewModel?.tripCount?.observe(this, Observer {
            totalCount = it
        })
        viewModel?.showEmpty?.observe(this, Observer {
            // Update UI.
            if(it){
                getVBinding()?.llHistoryHave?.visibility = View.GONE
                getVBinding()?.llHistoryNo?.visibility = View.VISIBLE
            }
        })
        // A trips result replaces the whole list. It is used for the first page and decides
        // whether the list or the empty view is shown.
        viewModel?.trips?.observe(this, Observer {
            // Update UI.
            //空数据处理
            tripList.clear()
            tripList.addAll(it)
            if (tripList.isEmpty()){
                getVBinding()?.llHistoryHave?.visibility = View.GONE
                getVBinding()?.llHistoryNo?.visibility = View.VISIBLE
            } else{
                getVBinding()?.llHistoryHave?.visibility = View.VISIBLE
                getVBinding()?.llHistoryNo?.visibility = View.GONE
                adapter?.getJourneyData(tripList)
            }
        })
        // Load-more pages arrive here and are appended. An empty page changes nothing.
        viewModel?.pendingTrips?.observe(this, Observer {
            // Update UI.
            it?.apply {
                if (isNotEmpty()){
                    tripList.addAll(this)
                    adapter?.getJourneyData(tripList)
                }
            }
        })
        viewModel?.statistics?.observe(this, Observer {
            // Update UI.
            var distance = it.distance
            setAllDistance(distance)
            val carbonSaving = it.carbonSaving
            setCarbonSaving(carbonSaving)
            val burnCalories  = it.burnCalories
            setBurnCalories(burnCalories)
        })
    }

    override fun initViews() {
        getVBinding()?.smartRefreshLayout?.apply {
            // Pull-to-refresh is off, so the list is never reloaded from page 1 after the first
            // request.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
        }
        getVBinding()?.refreshFoot?.setTextSizeTitle(14f)
        getVBinding()?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        getVBinding()?.refreshFoot?.setDrawableProgressSize(30f)
        getVBinding()?.refreshFoot?.setDrawableMarginRight(10f)
    }

    override fun loadData() {
        initTipText()
        // Must run before any trips result can be shown, because it creates the adapter and sends
        // the first page and statistics requests.
        setupRecyclerView()
        initTitle()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        getVBinding()?.listViewHistory?.layoutManager = layoutManager
        adapter = HistoryTripAdapter(mActivity,object : HistoryTripAdapter.OnClickItemListener{
            override fun onClickItem(position: Int) {
                if (tripList.isEmpty()){
                    return
                }
                openTripDetail(position)
            }

            override fun onClickTip() {
                showShareDialog()
            }
        })
        getVBinding()?.listViewHistory?.adapter = adapter
        // currentPage is still 1 here, so this call fetches the first page that the trips observer
        // will show.
        viewModel?.getHistoryTrip(currentPage,CommonUtil.isNetworkAvailable(mActivity),getStoredToken())
        viewModel?.getTravelStatistics(CommonUtil.isNetworkAvailable(mActivity),getStoredToken())
    }

    private fun initTipText() {
        getVBinding()?.apply {
            // Shows the tip text followed by the contact-us text. Only the contact-us part is
            // underlined and coloured, and tapping it opens the share dialog, just like the
            // adapter's tip click.
            RichText.builder(mActivity,tvDataTip)
                .setUnderLine(true).setColorResId(R.color.col_BB7E26)
                .setCommonTextMsg(getString(R.string.common_text_triphistorytip)+" "+getString(R.string.common_text_contactus))
                .setRichTextMsg(getString(R.string.common_text_contactus))
                .setCallback { _: View?, _: Int ->
                    showShareDialog()
                }
                .build().handleRichText()
        }
    }

    /**
     * Values under 1000 are shown as whole numbers with the short unit. From 1000 up they are
     * divided by 1000 and shown with the long unit, so 2345 becomes 2.345 before remain2 formats
     * it.
     */
    fun setAllDistance(distance: Int){
        if(distance < 1000){
            getVBinding()?.tvDistanceHistory?.text = "" + distance
            getVBinding()?.tvDistanceUnit?.setText(R.string.common_text_dist)
        } else {
            val resultDistance = distance /1000.toDouble()
            getVBinding()?.tvDistanceHistory?.text = KeepDecimalPoint.remain2(resultDistance)
            getVBinding()?.tvDistanceUnit?.setText(R.string.common_text_distk)
        }
    }

    /**
     * Uses the same 1000 threshold as distance, so 1500.0 is shown as 1.5 formatted, with the k
     * unit.
     */
    private fun setCarbonSaving(carbonSaving: Double){
        if(carbonSaving < 1000){
            getVBinding()?.tvCarbon?.text = KeepDecimalPoint.remain2(carbonSaving)
            getVBinding()?.tvCarbonUnit?.setText(R.string.common_text_Carb)
        } else {
            val resultValue = carbonSaving / 1000
            getVBinding()?.tvCarbon?.text = KeepDecimalPoint.remain2(resultValue)
            getVBinding()?.tvCarbonUnit?.setText(R.string.common_text_kCarb)
        }
    }
    /**
     * Has no threshold: any positive value is divided by 1000, so 250.0 becomes 0.25. Zero or
     * negative input shows a fixed "0.00", and the unit is always the same.
     */
    private fun setBurnCalories(burnCalories: Double){
        if(burnCalories <= 0){
            getVBinding()?.tvCalories?.text = "0.00"
        } else {
            val resultValue = burnCalories / 1000
            getVBinding()?.tvCalories?.text = KeepDecimalPoint.remain2(resultValue)
        }
        getVBinding()?.tvCaloriesUnit?.setText(R.string.common_text_kca)
    }

    private fun initTitle() {
        // The reservation link in the title bar is only added for users with a reserved vehicle.
        // Everyone else gets the plain title.
        if (!UserInfoDepositCacheData.newInstance().haveReserveVehicle()){
            return
        }

        // px2sp turns the pixel value of the sp_14 dimension back into an sp number before it is
        // passed to the title.
        val fontSize = DensityUtils.px2sp(this,resources.getDimension(R.dimen.sp_14))
        getVBinding()?.title?.setRightTextSize2(fontSize)
        getVBinding()?.title?.setRightTextColor(R.color.col_000000)
        getVBinding()?.title?.setRightText(getString(R.string.common_text_reservation))
        getVBinding()?.title?.setRightOnClickListener(object : AbstractCustomClickListener2(){
            override fun onSingleClickListener() {
                goToActivity(VehicleReserveHistoryActivity::class.java,null)
            }
        })
    }

    /**
     * position comes from the adapter and is used directly as an index into tripList.
     */
    fun openTripDetail(position:Int) {
        // Chooses the map-specific detail screen: the Gaode screen for the China app variant and
        // the Google screen otherwise.
        val isChinese = AppStrategyFactory.newInstance().getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion
        val tripInfo = tripList[position]
        // Copies the trip's fields one by one into the EndTripDetail that both detail screens
        // receive as "end_trip_detail".
        val endTripDetail = EndTripDetail()
        endTripDetail.id = tripInfo.id
        endTripDetail.tno = tripInfo.tno
        endTripDetail.hubLock = tripInfo.hubLock
        endTripDetail.startLocation = tripInfo.startLocation
        endTripDetail.endLocation = tripInfo.endLocation
        endTripDetail.distance = tripInfo.distance
        endTripDetail.startTime = tripInfo.startTime
        endTripDetail.endTime = tripInfo.endTime
        endTripDetail.discountAmount = tripInfo.discountAmount
        endTripDetail.punishAmount = tripInfo.punishAmount
        endTripDetail.discountType = tripInfo.discountType
        endTripDetail.deviceGroup = tripInfo.deviceGroup
        endTripDetail.chargeStrategy = tripInfo.chargeStrategy
        endTripDetail.price = tripInfo.price
        endTripDetail.amount = tripInfo.amount
        endTripDetail.payType = tripInfo.payType
        endTripDetail.carbonSaving = tripInfo.carbonSaving
        endTripDetail.burnCalories = tripInfo.burnCalories
        endTripDetail.finishType = tripInfo.finishType
        endTripDetail.deviceProp = tripInfo.deviceProp
        if (isChinese){
            var intent = Intent(this@HistoricalJourneyActivity,GaodeTripDetailActivity::class.java)
            intent.putExtra("end_trip_detail",endTripDetail)
            startActivity(intent)
        } else {
            var intent = Intent(this@HistoricalJourneyActivity,GoogleTripDetailActivity::class.java)
            intent.putExtra("end_trip_detail",endTripDetail)
            // The Google detail screen reads the trip from the bundle its other callers pass.
            intent.putExtra("action_bundle_data", Bundle().apply {
                putLong("detail_trip_id", tripInfo.id)
                putString("detail_trip_start_location", tripInfo.startLocation)
                putString("detail_trip_end_location", tripInfo.endLocation)
            })
            startActivity(intent)
        }

    }
}
