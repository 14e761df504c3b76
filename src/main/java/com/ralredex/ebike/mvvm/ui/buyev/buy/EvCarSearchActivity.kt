/*
 * Searches electric car listings by keyword and shows a paged recommendation list instead when a
 * search returns nothing or fails before any result is shown. Submitting a query clears both lists
 * and resets paging, then asks the view model for page one. Observers feed first pages, later
 * pages, totals and errors from two groups of view-model streams into two backing lists and their
 * adapters. Which list container is visible decides which page counter load-more advances. Page
 * counters are stepped back on error so the failed page can be requested again.
 */
package com.ralredex.ebike.mvvm.ui.buyev.buy

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarListAdapter
import com.ralredex.ebike.adapter.EvCarRecommendListAdapter
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.databinding.ActivityEvCarSearchBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class EvCarSearchActivity : MVVMVbActivity<BuyEvVM, ActivityEvCarSearchBinding>() {
    /**
     * Backing lists for the two adapters; each change here is followed by a replace call on the
     * matching adapter so the screen shows the new contents.
     */
    private val recommendResults: MutableList<EvCarInfo> = mutableListOf()
    private val searchResults: MutableList<EvCarInfo> = mutableListOf()
    /**
     * Set only when a non-empty query is submitted; requestSearch sends it again for every later
     * page of that query.
     */
    private var keyword: String = ""
    private var recommendAdapter: EvCarRecommendListAdapter? = null
    private var listAdapter: EvCarListAdapter? = null
    /**
     * Server totals for the two streams; onLoadMore compares them with page times 10 to decide
     * whether another page exists.
     */
    private var totalCount: Int = 0
    private var recommendTotal: Int = 0
    /**
     * Page numbers start at 1: reset to 1 before a first-page request, raised in onLoadMore,
     * lowered on a request error.
     */
    private var searchPage: Int = 1
    private var recommendPage: Int = 1

    /**
     * Load-more starts off and is switched on only by the two paging resets, so the footer stays
     * inactive until a search is submitted; pull-to-refresh is never enabled here.
     */
    private fun setupRefreshLayout() {
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableLoadMore(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14.0f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30.0f)
        binding?.refreshFoot?.setDrawableMarginRight(10.0f)
    }

    private fun updateTotalText(count: Int) {
        totalCount = count
        binding?.tvRecordCount?.text = String.format(getString(R.string.common_text_totalarti), totalCount.toString())
    }

    /**
     * Clear button is shown only while there is text; a null Editable leaves its visibility as it
     * was.
     */
    private fun updateClearButton(s: Editable?) {
        s?.let {
            if (TextUtils.isEmpty(it.toString())) {
                binding?.ibtRight?.visibility = View.GONE
            } else {
                binding?.ibtRight?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Old recommendations are cleared first so nothing from an earlier fallback stays listed. An
     * empty result hides the keyboard and switches to recommendations from page 1, the same
     * fallback used when a search request errors with nothing shown.
     */
    private fun showSearchResults(list: List<EvCarInfo>) {
        recommendResults.clear()
        recommendAdapter?.replaceItems(recommendResults)
        searchResults.clear()
        searchResults.addAll(list)
        if (searchResults.isNotEmpty()) {
            binding?.llSearchList?.visibility = View.VISIBLE
            binding?.llRecommendList?.visibility = View.GONE
            listAdapter?.replaceData(searchResults)
        } else {
            // Nothing found: fall back to the recommendation list
            binding?.etSearch?.clearFocus()
            hideSoftInput()
            binding?.llSearchList?.visibility = View.GONE
            binding?.llRecommendList?.visibility = View.VISIBLE
            resetRecommendPaging()
            requestRecommend()
        }
    }

    override fun initViews() {
        setupRefreshLayout()
        initSearchList()
        initRecommendList()
    }

    fun showRecommendResults(list:List<EvCarInfo>){
        searchResults.clear()
        listAdapter?.replaceData(searchResults)
        recommendResults.clear()
        recommendResults.addAll(list)
        recommendAdapter?.replaceItems(recommendResults)
    }

    /**
     * Focuses the search box on open so the user can type at once.
     */
    override fun loadData() {
        focusInput(binding?.etSearch)
    }

    /**
     * Hides both containers, so neither counts as visible for load-more until a response shows one
     * again.
     */
    fun resetSearch() {
        searchResults.clear()
        binding?.tvRecordCount?.text = String.format(getString(R.string.common_text_totalarti), totalCount.toString())
        listAdapter?.replaceData(searchResults)
        binding?.llSearchList?.visibility = View.GONE
        recommendResults.clear()
        recommendAdapter?.replaceItems(recommendResults)
        binding?.llRecommendList?.visibility = View.GONE
    }

    /**
     * Item clicks pass only the position; openRecommendDetail looks the car up in
     * recommendResults.
     */
    fun initRecommendList() {
        val linearLayoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleViewRecommend?.layoutManager = linearLayoutManager
        recommendResults.clear()
        recommendAdapter = EvCarRecommendListAdapter(this)
        recommendAdapter?.mListener = object : EvCarRecommendListAdapter.OnRecommendItemClickListener {
            override fun onItemClick(position: Int) {
                openRecommendDetail(position)
            }
        }
        binding?.recycleViewRecommend?.adapter = recommendAdapter
    }

    fun initSearchList() {
        val linearLayoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleViewSearch?.layoutManager = linearLayoutManager
        searchResults.clear()
        listAdapter = EvCarListAdapter(this)
        listAdapter?.mListener = object : EvCarListAdapter.CarListItemClickListener {
            override fun onItemClick(position: Int) {
                openSearchDetail(position)
            }
        }
        binding?.recycleViewSearch?.adapter = listAdapter
    }

    override fun createBinding(inflater: LayoutInflater): ActivityEvCarSearchBinding = ActivityEvCarSearchBinding.inflate(inflater)

    override fun createViewModel(): BuyEvVM = ViewModelProvider(this).get(BuyEvVM::class.java)

    fun requestSearch() {
        val evCarParam = EvCarParam()
        evCarParam.pageNum = searchPage
        evCarParam.netValid = AppHelper.isNetworkAvailable(this)
        evCarParam.loginToken = this.getStoredToken()
        evCarParam.brandIds = emptyList()
        evCarParam.priceFilterIds = emptyList()
        evCarParam.typeIds = emptyList()
        evCarParam.keyword = keyword
        evCarParam.sortType = ""
        viewModel?.loadCarList(evCarParam)
    }

    /**
     * Same filters as requestSearch but with no keyword and its own page counter, sent through
     * reloadCarList.
     */
    fun requestRecommend() {
        val evCarParam = EvCarParam()
        evCarParam.pageNum = recommendPage
        evCarParam.netValid = AppHelper.isNetworkAvailable(this)
        evCarParam.loginToken = this.getStoredToken()
        evCarParam.brandIds = emptyList()
        evCarParam.priceFilterIds = emptyList()
        evCarParam.typeIds = emptyList()
        evCarParam.keyword = ""
        evCarParam.sortType = ""
        viewModel?.reloadCarList(evCarParam)
    }

    /**
     * A null binding counts as GONE, so these checks return false before the views exist.
     */
    fun isRecommendVisible(): Boolean = (binding?.llRecommendList?.visibility ?: View.GONE) == View.VISIBLE

    fun isSearchResultVisible(): Boolean = (binding?.llSearchList?.visibility ?: View.GONE) == View.VISIBLE

    /**
     * The bounds check ignores positions outside the current list; the car id is passed under
     * "ev_car_id", and nothing opens if hostActivity is null.
     */
    fun openSearchDetail(i: Int) {
        if (i >= 0 && searchResults.isNotEmpty() && i < searchResults.size) {
            hostActivity?.let {
                val bundle = Bundle()
                bundle.putLong("ev_car_id", searchResults[i].id)
                it.startActivityIfExists(EvCarDetailActivity::class.java, bundle)
            }
        }
    }

    fun openRecommendDetail(i: Int) {
        if (i >= 0 && recommendResults.isNotEmpty() && i < recommendResults.size) {
            hostActivity?.let {
                val bundle = Bundle()
                bundle.putLong("ev_car_id", recommendResults[i].id)
                it.startActivityIfExists(EvCarDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * Clears the no-more-data state left by finishLoadMoreWithNoMoreData so a new query can page
     * again.
     */
    fun resetSearchPaging(){
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        searchPage = 1
        totalCount = 0
    }

    fun resetRecommendPaging(){
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        recommendPage = 1
        recommendTotal = 0
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Steps the page back so the next load-more asks for the same page: if page 3 fails,
        // searchPage returns to 2 and the next load-more requests 3 again. If nothing has been
        // shown yet, it falls back to recommendations.
        viewModel?.requestError?.observe(this, Observer {
            if (it) {
                if (searchPage > 1) {
                    searchPage--
                }
                if (searchResults.isEmpty()) {
                    binding?.etSearch?.clearFocus()
                    hideSoftInput()
                    binding?.llSearchList?.visibility = View.GONE
                    binding?.llRecommendList?.visibility = View.VISIBLE
                    resetRecommendPaging()
                    requestRecommend()
                }
            }
        })

        viewModel?.total?.observe(this, Observer<Int> {
            updateTotalText(it)
        })

        // Ends the footer spinner started by onLoadMore.
        viewModel?.loadMoreDone?.observe(this, Observer {
            if (it) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        })

        viewModel?.firstPageList?.observe(this, Observer {
            showSearchResults(it ?: emptyList())
        })

        // Later pages are appended and the whole list is handed back to the adapter; empty or null
        // pages are ignored.
        viewModel?.moreList?.observe(this, Observer{
            if (!it.isNullOrEmpty()) {
                searchResults.addAll(it)
                listAdapter?.replaceData(searchResults)
            }
        })

        // Only rolls back the recommendation page; unlike a search error there is no fallback
        // here.
        viewModel?.refreshError?.observe(this, Observer {
            if(it){
                if (recommendPage > 1) {
                    recommendPage--
                }
            }
        })

        viewModel?.secondTotal?.observe(this, Observer<Int> {recommendTotal = it })

        viewModel?.secondLoadMoreDone?.observe(this, Observer {
            if(it){
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        })

        viewModel?.secondFirstPageList?.observe(this, Observer {
            showRecommendResults(it ?: emptyList())
        })

        viewModel?.secondMoreList?.observe(this) {
            if (!it.isNullOrEmpty()) {
                recommendResults.addAll(it)
                recommendAdapter?.replaceItems(recommendResults)
            }
        }
    }

    /**
     * Recommendations are checked first. Example: recommendPage 2 and recommendTotal 25 give 20 <
     * 25, so page 3 is requested; at page 3, 30 >= 25 ends paging. With neither list visible,
     * nothing is requested, but the delayed finish is still posted.
     */
    fun onLoadMore(refreshLayout: RefreshLayout?){
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            refreshLayout?.finishLoadMore()
            return
        } else {
            // Pages hold 10 items each
            if (isRecommendVisible()) {
                val i: Int = recommendPage * 10
                val j: Int = recommendTotal
                if (i >= j) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                    return
                } else {
                    recommendPage++
                    requestRecommend()
                }
            }
            else if(isSearchResultVisible()){
                val i: Int = searchPage * 10
                val j: Int = totalCount
                if (i >= j) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                    return
                } else {
                    searchPage++
                    requestSearch()
                }
            }
            // Fallback that stops the footer spinner after 30 seconds so it does not keep spinning
            // when no done signal arrives.
            refreshLayout?.layout?.postDelayed({
                binding?.smartRefreshLayout?.finishLoadMore()
            }, 30000L)
        }
        return
    }

    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_fcfcfc, true)
    }

    override fun initObservers() {
        binding?.ibtLeft?.setOnClickListener(View.OnClickListener { 
            hideSoftInput()
            finish()
        })

        // Emptying the text fires afterTextChanged, which hides this button again.
        binding?.ibtRight?.setOnClickListener(View.OnClickListener {
            binding?.etSearch?.setText("")
        })

        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateClearButton(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            this@EvCarSearchActivity.onLoadMore(refreshLayout)
        }

        // Blank input still consumes the search action but sends nothing. resetSearchPaging must
        // run before requestSearch, because requestSearch reads searchPage.
        binding?.etSearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = binding?.etSearch?.text?.toString() ?: ""
                if (!TextUtils.isEmpty(text)) {
                    resetSearch()
                    keyword = text 
                    resetSearchPaging()
                    requestSearch()
                }
                return@setOnEditorActionListener true
            }
            false
        }
    }
}
