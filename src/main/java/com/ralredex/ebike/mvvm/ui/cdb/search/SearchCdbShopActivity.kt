/*
 * Runs a paged search over CdbJg entries. The activity builds a SearchCdbParam from its keyword
 * and page number, hands it to CdbSearchVM, and redraws the list from the LiveData the view model
 * posts back. The fields items, pageNum, totalCount and keyword are shared state: the observers
 * and the input handlers write them, and the pull handlers read them to decide whether to fetch
 * the next page or restart from page 1. Pulling up calls onRefresh, which pages forward, while
 * pulling down calls onLoadMore, which restarts. Tapping an entry posts it as the selected shop
 * and closes the screen.
 */
package com.ralredex.ebike.mvvm.ui.cdb.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.SearchCdbParam
import com.ralredex.ebike.databinding.ActivitySearchCdbShopBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.common.ShareEventHelper
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarUtils

class SearchCdbShopActivity : MVVMVbActivity<CdbSearchVM, ActivitySearchCdbShopBinding>() {

    /**
     * Null until setupList runs from initViews, so every use goes through a safe call.
     */
    var adapter: CdbStoreNewAdapter? = null
    /**
     * Filled by the view model's total observer and reset to 0 on each restart; compared against
     * pageNum * 10 to decide whether another page exists.
     */
    var totalCount = 0
    /**
     * The one list the adapter is given after every change, whether the list is replaced, extended
     * or an entry is toggled.
     */
    val items: ArrayList<CdbJg> = ArrayList()
    /**
     * One-based page last requested; onRefresh raises it before requesting and onLoadFailed lowers
     * it again when that page comes back empty.
     */
    var pageNum = 1
    var defaultKeyword = ""
    /**
     * Holds the last submitted text; resetSearchState puts it back to defaultKeyword so that
     * submitting the same text again starts a fresh search.
     */
    var keyword = defaultKeyword

    /**
     * Runs after every edit. Empty text hides the clear button and resets paging and keyword, but
     * it keeps the shown items and sends no request.
     */
    private fun onSearchTextChanged(editable: Editable?) {
        editable?.let {
            if (TextUtils.isEmpty(it.toString())) {
                binding?.flCancelSearch2?.visibility = View.GONE
                resetSearchState()
            } else {
                binding?.flCancelSearch2?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the IME search action is handled. Text equal to the current keyword is ignored, so
     * pressing search twice does not reload. Returning true consumes the action even when nothing
     * is sent, and false leaves any other action to default handling.
     */
    private fun onSearchAction(activity: SearchCdbShopActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchText = activity.binding?.etSearch?.text?.toString() ?: ""
            if (!TextUtils.isEmpty(searchText) && searchText != activity.keyword) {
                activity.keyword = searchText
                activity.resetAndSearch()
            }
            return true
        }
        return false
    }

    /**
     * Undoes the page advance made by onRefresh, so the next pull-up asks for the same page again.
     * For example, if page 3 comes back empty, pageNum drops to 2, and it never goes below 1. The
     * list is hidden only when nothing has been loaded at all.
     */
    private fun onLoadFailed(activity: SearchCdbShopActivity, isEmptyFlag: Boolean) {
        if (isEmptyFlag) {
            if (activity.pageNum > 1) {
                activity.pageNum--
            }
            if (activity.items.isEmpty()) {
                activity.binding?.listViewHistory?.visibility = View.GONE
            }
        }
    }

    private fun onTotalCountChanged(activity: SearchCdbShopActivity, total: Int?) {
        activity.totalCount = total!!
    }

    /**
     * Reached from loadMoreFlag and ends the footer spinner before the 30-second fallback in
     * onRefresh.
     */
    private fun onRefreshStateChanged(activity: SearchCdbShopActivity, needRefresh: Boolean) {
        if (needRefresh) {
            activity.binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * Reached from refreshFlag and ends the header spinner before the 30-second fallback in
     * onLoadMore.
     */
    private fun onLoadMoreStateChanged(activity: SearchCdbShopActivity, needLoadMore: Boolean) {
        if (needLoadMore) {
            activity.binding?.smartRefreshLayout?.finishRefresh()
        }
    }

    /**
     * Replaces the whole list. On an empty result the view is hidden and the adapter keeps
     * whatever it last held.
     */
    private fun onListLoaded(activity: SearchCdbShopActivity, loadedItems: List<CdbJg>?) {
        activity.items.clear()
        activity.items.addAll(loadedItems!!)
        if (activity.items.isNotEmpty()) {
            activity.binding?.listViewHistory?.visibility = View.VISIBLE
            activity.adapter?.setItems(activity.items)
        } else {
            activity.binding?.listViewHistory?.visibility = View.GONE
        }
    }

    /**
     * Appends a further page. A null or empty page leaves both the list and the adapter as they
     * are.
     */
    private fun onListAppended(activity: SearchCdbShopActivity, extraItems: List<CdbJg>?) {
        if (extraItems != null && extraItems.isNotEmpty()) {
            activity.items.addAll(extraItems)
            activity.adapter?.setItems(activity.items)
        }
    }

    private fun setupList() {
        val layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        binding?.listViewHistory?.layoutManager = layoutManager
        // Starts the adapter from an empty list, so loadData's first result is the only content.
        items.clear()
        adapter = CdbStoreNewAdapter(
            this,
            object : CdbStoreNewAdapter.OnStoreActionListener {
                override fun onItemClick(position: Int) {
                    openSelectedShop(position)
                }

                // The navigate action on a row toggles that row's expanded state; it does not
                // leave the screen.
                override fun onNavigateClick(position: Int) {
                    toggleItemExpand(position)
                }
            }
        )
        binding?.listViewHistory?.adapter = adapter
    }

    override fun initViews() {
        setupRefreshStyle()
        setupList()
    }

    override fun loadData() {
        resetAndSearch()
    }

    /**
     * Re-enables the footer and clears the no-more-data mark left by finishLoadMoreWithNoMoreData,
     * so paging works again after a restart. totalCount stays 0 until the new total arrives.
     */
    fun resetAndSearch() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestSearch()
    }

    /**
     * Flips the flag on the entry and then hands the whole list back to the adapter. Positions
     * past the end are ignored.
     */
    fun toggleItemExpand(position: Int) {
        if (items.isNotEmpty() && position < items.size) {
            val item = items[position]
            item.expand = !item.expand
            adapter?.setItems(items)
        }
    }

    private fun onRefresh(activity: SearchCdbShopActivity, refreshLayout: RefreshLayout) {
        // When offline, no request is made, so the indicator is closed at once.
        if (!AppHelper.isNetworkAvailable(activity.hostActivity)) {
            activity.hostActivity?.showToast(activity.getString(R.string.common_text_neterrortryagain))
            finishRefreshWhenOffline(activity)
            return
        }
        // Every page holds 10 entries; stop once all of them are loaded
        if (activity.pageNum * 10 >= activity.totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // The page is raised before the request so that requestSearch sends the new number.
        activity.pageNum++
        activity.requestSearch()
        // Closes the footer after 30 seconds even if loadMoreFlag never reports back.
        refreshLayout.layout.postDelayed(
            { finishRefreshAfterLoad(activity) },
            30000L
        )
    }

    private fun finishRefreshWhenOffline(activity: SearchCdbShopActivity) {
        activity.binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun finishRefreshAfterLoad(activity: SearchCdbShopActivity) {
        activity.binding?.smartRefreshLayout?.finishLoadMore()
    }

    /**
     * Pull-down restarts at page 1 with the current keyword. When offline, it shows a toast and
     * closes the header without requesting.
     */
    private fun onLoadMore(activity: SearchCdbShopActivity, refreshLayout: RefreshLayout) {
        if (!AppHelper.isNetworkAvailable(activity.hostActivity)) {
            activity.hostActivity?.showToast(activity.getString(R.string.common_text_neterrortryagain))
            finishLoadMoreWhenOffline(activity)
            return
        }
        activity.resetAndSearch()
        // Closes the header after 30 seconds even if refreshFlag never reports back.
        refreshLayout.layout.postDelayed(
            { finishLoadMoreAfterLoad(activity) },
            30000L
        )
    }

    private fun finishLoadMoreWhenOffline(activity: SearchCdbShopActivity) {
        activity.binding?.smartRefreshLayout?.finishRefresh()
    }

    private fun finishLoadMoreAfterLoad(activity: SearchCdbShopActivity) {
        activity.binding?.smartRefreshLayout?.finishRefresh()
    }

    /**
     * Binds the six view model streams with this activity as lifecycle owner, so LiveData delivers
     * updates only while the activity is active.
     */
    fun observeSearchData() {
        this.viewModel?.emptyFlag?.observe(this) { isEmptyFlag: Boolean ->
            onLoadFailed(
                activity = this@SearchCdbShopActivity,
                isEmptyFlag = isEmptyFlag
            )
        }
        this.viewModel?.total?.observe(this) { total: Int? ->
            onTotalCountChanged(
                activity = this@SearchCdbShopActivity,
                total = total
            )
        }
        this.viewModel?.loadMoreFlag?.observe(this) { needRefresh: Boolean ->
            onRefreshStateChanged(
                activity = this@SearchCdbShopActivity,
                needRefresh = needRefresh
            )
        }
        this.viewModel?.refreshFlag?.observe(this) { needLoadMore: Boolean ->
            onLoadMoreStateChanged(
                activity = this@SearchCdbShopActivity,
                needLoadMore = needLoadMore
            )
        }
        this.viewModel?.items?.observe(this) { loadedItems: List<CdbJg>? ->
            onListLoaded(
                activity = this@SearchCdbShopActivity,
                loadedItems = loadedItems
            )
        }
        this.viewModel?.loadMoreItems?.observe(this) { extraItems: List<CdbJg>? ->
            onListAppended(
                activity = this@SearchCdbShopActivity,
                extraItems = extraItems
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Runs after the base class has set up its own observers.
        observeSearchData()
    }

    /**
     * Header and footer share text size, spinner drawable and spacing. Auto load-more lets the
     * footer fire when the list is scrolled to its end.
     */
    fun setupRefreshStyle() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14.0f)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30.0f)
        binding?.refreshHead?.setDrawableMarginRight(10.0f)
        binding?.refreshHead?.setEnableLastTime(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14.0f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30.0f)
        binding?.refreshFoot?.setDrawableMarginRight(10.0f)
    }

    override fun createBinding(inflater: LayoutInflater): ActivitySearchCdbShopBinding {
        return ActivitySearchCdbShopBinding.inflate(inflater)
    }

    override fun createViewModel(): CdbSearchVM {
        return ViewModelProvider(this).get(CdbSearchVM::class.java)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    /**
     * Unlike resetAndSearch, this also restores the keyword and sends no request.
     */
    fun resetSearchState() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        keyword = defaultKeyword
    }

    override fun initObservers() {
        // Here pulling up goes to onRefresh and pulling down goes to onLoadMore.
        binding?.smartRefreshLayout?.setOnLoadMoreListener {
            onRefresh(
                activity = this@SearchCdbShopActivity,
                refreshLayout = it
            )
        }
        binding?.smartRefreshLayout?.setOnRefreshListener {
            onLoadMore(
                activity = this@SearchCdbShopActivity,
                refreshLayout = it
            )
        }
        binding?.flCancelSearch?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                hideSoftInput()
                finish()
            }
        })
        // Clearing the box sets off afterTextChanged, which hides this button and resets the
        // search state.
        binding?.flCancelSearch2?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                binding?.etSearch?.setText("")
            }
        })

        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                onSearchTextChanged(editable)
            }
        })
        binding?.etSearch?.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(
                activity = this@SearchCdbShopActivity,
                v = v,
                actionId = actionId,
                event = event
            )
        }
    }

    /**
     * Does nothing while hostActivity is null. The param carries the current pageNum and keyword,
     * so callers must set those first.
     */
    fun requestSearch() {
        val localActivity = hostActivity ?: return
        val param = SearchCdbParam().apply {
            this.pageNum = this@SearchCdbShopActivity.pageNum
            keyWord = keyword
            loginToken = localActivity.userToken
            netValid = AppHelper.isNetworkAvailable(localActivity)
            loadingMsg = localActivity.getString(R.string.common_text_pleasewait)
        }
        viewModel?.search(param)
    }

    private fun openSelectedShop(position: Int) {
        // Checks both bounds before indexing, then posts the chosen entry through ShareEventHelper
        // and closes the screen.
        if (items.isNotEmpty() && position < items.size && position >= 0) {
            val item = items[position]
            ShareEventHelper.postShopSelected(this, item)
            finish()
        }
    }
}
