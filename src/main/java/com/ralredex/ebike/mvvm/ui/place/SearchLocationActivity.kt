/*
 * Runs a place search screen. Text from the search field is sent to PlaceSearch for predictions,
 * and an empty field shows saved history instead. Picking a row copies its texts into searchParam,
 * saves the row to history and requests place details. When onPositionChanged then reports
 * coordinates, it completes searchParam, publishes the location through ShareEventHelper, submits
 * the record through PlaceVM and posts a delayed message that closes the screen. Clearing history
 * passes through SearchControl's confirmation dialog, which is tied to this activity's lifecycle
 * in loadData.
 */
package com.ralredex.ebike.mvvm.ui.place

import place.search.PlaceSearch
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.MapStateListener
import app.callback2.SearchResultListener
import app.common.ShareEventHelper
import app.util.SearchHistoryManager
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.adapter.SearchLocationAdapter
import com.ralredex.ebike.bean.data.SearchRecordParam
import com.ralredex.ebike.customview.ObservableEditTextWatcher
import com.ralredex.ebike.databinding.ActivitySearchLocationBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.lib_base.bean.PlaceInfo
import com.ralredex.lib_base.bean.SearchLocationInfo

class SearchLocationActivity :
    MVVMVbActivity<PlaceVM, ActivitySearchLocationBinding>(), SearchCallback,
    MapStateListener, SearchResultListener {
    /**
     * Stays 0 when the intent has no type, and finishWithResult opens MainActivity only for 0.
     */
    private var searchType = 0
    private var adapter: SearchLocationAdapter? = null
    /**
     * Filled in steps: selectLocation writes name and address, onPositionChanged adds coordinates,
     * network flag and token, and searchKeyword keeps the current keyword.
     */
    private val searchParam = SearchRecordParam()
    /**
     * Backing list shared by history and prediction rows; it is cleared, refilled in place and
     * passed to the adapter each time.
     */
    private val locations = ArrayList<SearchLocationInfo>()
    private val searchControl = SearchControl()

    override fun initViews() {
        binding?.recycleLocation?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
    }

    // Closes the screen shortly after a place has been picked
    private var handler: Handler? = object :Handler(Looper.getMainLooper()){
        // Any message closes the screen, because the what value is not checked.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            finishWithResult()
        }
    }


    override fun loadData() {
        // Registering here makes SearchControl dismiss its dialog on this activity's stop and
        // destroy.
        registerLifecycleObserver()
        readSearchType()
        // refreshClearButton only focuses the search field through focusInput, and loadHistory
        // then shows the stored history.
        refreshClearButton(); loadHistory()
    }

    override fun onClearHistory() {
        SearchHistoryManager.getInstance().clearHistory(mActivity)
        // Passing false hides the clear-history footer, since no history remains.
        locations.clear(); updateAdapter(false)
    }
    private fun registerLifecycleObserver() { lifecycle.addObserver(searchControl) }

    private fun selectLocation(position: Int) {
        // Positions past the end are ignored and searchParam stays unchanged; with 3 rows,
        // position 3 does nothing.
        if (locations.size > position) {
            val info = locations[position]; searchParam.name = info.primaryText; searchParam.address = info.secondaryText
            SearchHistoryManager.getInstance().saveHistory(mActivity, info)
        }
    }

    override fun onPositionChanged(lat: Double, lng: Double) {
        // Callbacks that arrive after destruction are dropped.
        if (isDestroyed) return
        searchParam.lat = lat; searchParam.lng = lng
        searchParam.netValid = AppHelper.isNetworkAvailable(mActivity); searchParam.loginToken = getStoredToken()
        hideSoftInput()
        val placeInfo: PlaceInfo = PlaceInfo().apply{ this.lat = lat; this.lng = lng; valid = true }
        ShareEventHelper.updateSearchedLocation(mActivity, placeInfo)
        // PlaceVM skips the request if selectLocation never set name and address.
        viewModel?.submitSearch(searchParam)
        // Finishes 600 ms later; onDestroy removes pending messages so the finish cannot fire
        // after destruction.
        handler?.sendEmptyMessageDelayed(1, 600)
    }

    private fun finishWithResult() {
        // For type 0, MainActivity is started before finishing; other types just finish.
        if (searchType == 0) startActivityIfExists(MainActivity::class.java, null)
        finish()
    }

    private fun fetchPlaceDetail(placeId: String) { PlaceSearch.getInstance().fetchPlaceDetail(placeId, mActivity, this) }
    override fun onErrorCode(errorCode: Int) {}
    private fun refreshClearButton() { focusInput(binding?.etSearch) }

    override fun createBinding(inflater: LayoutInflater): ActivitySearchLocationBinding {
        return ActivitySearchLocationBinding.inflate(inflater)
    }
    override fun createViewModel(): PlaceVM = ViewModelProvider(this).get(PlaceVM::class.java)

    private fun loadHistory() {
        locations.clear()
        locations.addAll(SearchHistoryManager.getInstance().getHistory(mActivity))
        // The footer is shown only when there is stored history to clear.
        updateAdapter(locations.isNotEmpty())
    }

    private fun updateAdapter(showHistory: Boolean) {
        // Built once with the first showHistory value; later calls only update showFooter and the
        // rows.
        if (adapter == null) {
            adapter = SearchLocationAdapter(mActivity, showHistory).apply {
                binding?.recycleLocation?.adapter = this
                setmOnClickLocationItemListener(object : SearchLocationAdapter.LocationActionListener{
                    // selectLocation runs before fetchPlaceDetail, so name and address are already
                    // set when the detail request goes out.
                    override fun onLocationSelected(placeId: String, position: Int) {
                        selectLocation(position)
                        fetchPlaceDetail(placeId)
                    }

                    override fun onClearHistory() {
                        // Clearing asks for confirmation first, and the confirm button reaches
                        // onClearHistory through SearchCallback.
                        searchControl.show(mActivity, this@SearchLocationActivity)
                    }

                })
            }
        }
        adapter?.showFooter = showHistory
        adapter?.setLocations(locations)
    }

    private fun searchKeyword(keyword : String) {
        // An empty keyword restores history, hides the clear button and blanks the stored keyword
        // instead of querying.
        if (TextUtils.isEmpty(keyword)) {
            binding?.flCancelSearch2?.visibility = View.GONE
            locations.clear()
            locations.addAll(SearchHistoryManager.getInstance().getHistory(mActivity))
            updateAdapter(locations.isNotEmpty())
            searchParam.keyword=""
        } else {
            searchParam.keyword = keyword
            PlaceSearch.getInstance().searchPredictions(keyword, mActivity, this)
        }
    }
    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(mActivity)
    }

    override fun onSearchResults(locationInfos: ArrayList<SearchLocationInfo>?) {
        if (isDestroyed) return
        binding?.let {
            // The field is read again because results can arrive after the user emptied it, in
            // which case history replaces the stale predictions.
            if (TextUtils.isEmpty(it.etSearch.text.toString())) {
                it.flCancelSearch2.visibility = View.GONE
                locations.clear()
                locations.addAll(SearchHistoryManager.getInstance().getHistory(mActivity))
                updateAdapter(locations.isNotEmpty())
            } else {
                locations.clear()
                // Null results show an empty list.
                locations.addAll(locationInfos ?: emptyList())
                // Prediction lists never show the clear-history footer.
                updateAdapter(false)
                it.flCancelSearch2.visibility = View.VISIBLE
            }
        }
    }

    override fun onCancel() {}

    override fun onStatusChanged(state: Int) {}

    private fun readSearchType() {
        // A missing bundle or key leaves searchType at 0.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            searchType = bundle.getInt("search_location_type", 0)
        }
        searchParam.type = searchType
    }

    override fun initObservers() {
        binding?.flCancelSearch?.setOnClickListener { view ->
            onBackClick(this@SearchLocationActivity, view)
        }
        binding?.flCancelSearch2?.setOnClickListener { view ->
            onClearClick(this@SearchLocationActivity, view)
        }
        binding?.llResetLocation?.setOnClickListener { view ->
            onConfirmClick(this@SearchLocationActivity, view)
        }

        binding?.etSearch?.let {
            it.bindLifecycle(mActivity,object :ObservableEditTextWatcher.DebouncedTextListener{
                override fun onTextDebounced(msg: String) {
                    searchKeyword(msg)

                }

            })

        }
    }

    fun onBackClick(
        searchLocationActivity: SearchLocationActivity,
        view: View?
    ) {
        hideSoftInput()
        finish()
    }

    fun onClearClick(
        searchLocationActivity: SearchLocationActivity,
        view: View?
    ) {
        binding?.etSearch?.let { it.setText("") }
    }

    fun onConfirmClick(
        searchLocationActivity: SearchLocationActivity,
        view: View?
    ) {

        // Sets resetLocationEvent on the ShareViewModel from AppViewModelManager's provider, so
        // its observers get the reset request after this screen closes.
        AppViewModelManager.getProvider(searchLocationActivity.mActivity).get(ShareViewModel::class.java).resetLocationEvent
            .value = true

        finish()
    }

    override fun onDestroy() {
        // PlaceSearch is a shared instance, so it is reset when this screen is destroyed.
        super.onDestroy();PlaceSearch.getInstance().reset()
        // Removing queued messages stops a pending finishWithResult from running on a destroyed
        // activity.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

}
