/*
 * Searches one brand's partner shops by keyword, showing saved past keywords until a search runs
 * and then a paged shop list with a load-more footer. A search from the keyboard or a history chip
 * resets paging and calls requestShops, which hands a PartnerBrandParam to BrandVM. The view model
 * answers through LiveData watched in observeViewModel: the first page replaces the list, later
 * pages are appended, and an empty-result flag rolls the page number back. The shops list is
 * shared by every card action, which reads the tapped shop by its adapter position.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.BrandListAdapter
import com.ralredex.ebike.adapter.BrandSearchRecordAdapter
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.parms.PartnerBrandParam
import com.ralredex.ebike.databinding.ActivityBrandShopSearchBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.NavigationHelper
import analytics.AnalyticsManager
import app.navigation.LocationCache
import app.util5.AppHelper
import app.util5.StatusBarUtils

class BrandShopSearchActivity : MVVMVbActivity<BrandVM, ActivityBrandShopSearchBinding>() {

    /**
     * Adapter for the history chips; built in setupHistoryList, so it is null until loadData has
     * run.
     */
    private var searchRecordAdapter: BrandSearchRecordAdapter? = null
    private var flexboxLayoutManager: FlexboxLayoutManager? = null
    private var brandListAdapter: BrandListAdapter? = null
    /**
     * Brand filter sent with every request; stays 0 when the launching intent carries no bundle.
     */
    private var brandId: Int = 0
    /**
     * Total number of matching shops reported by the view model; onLoadMoreRequested compares it
     * with the loaded pages to decide whether another page exists.
     */
    private var totalCount: Int = 0

    /**
     * In-memory copy of the stored keywords, handed to the record adapter at construction and
     * refreshed through updateRecords after a clear.
     */
    private val searchHistory = ArrayList<String>()
    private var keyword: String = ""
    /**
     * Keyword typed for the latest keyboard search; it is written to history only once that search
     * returns at least one shop, then emptied.
     */
    private var pendingSaveKeyword: String = ""
    /**
     * Shops currently shown, in adapter order, so an adapter position indexes straight into this
     * list.
     */
    private val shops = ArrayList<IceShopBean>()
    private var brandName: String = "-"

    /**
     * Page requested next or last; starts at 1 and is reset to 1 by every new search.
     */
    private var pageNum = 1
    /**
     * Returns null instead of throwing for an empty list or an out-of-range position, so the card
     * actions below can ignore stale taps.
     */
    private fun getShop(position: Int): IceShopBean? {
        if (shops.isEmpty() || position >= shops.size || position < 0) return null
        return shops[position]
    }

    private fun loadSearchHistory() {
        searchHistory.clear()
        val records = BrandShopSearchHistory.getInstance().getSearchHistory(hostActivity)
        searchHistory.addAll(records)
    }

    /**
     * Must run before any request, since brandId is copied into each PartnerBrandParam.
     */
    private fun readIntentExtras() {
        val bundle = intent?.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            brandId = bundle.getInt("brand_id", 0)
            brandName = bundle.getString("brand_name", "-")
        }
    }

    override fun initViews() {
        setupLoadMoreFooter()
    }

    /**
     * Handles a first page: the list is replaced, not appended. A non-empty page saves the pending
     * keyword and shows the list; an empty one hides the refresh layout and shows the no-content
     * panel, so the history panel is hidden either way.
     */
    fun showShops(coupons: List<IceShopBean>) {
        shops.clear()
        shops.addAll(coupons)

        if (shops.isNotEmpty()) {

            BrandShopSearchHistory.getInstance().addSearchHistory(hostActivity, pendingSaveKeyword);
            pendingSaveKeyword = "";

            binding?.llSearchList?.visibility = View.VISIBLE
            binding?.llHistory?.visibility = View.GONE
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llNoContent?.visibility = View.GONE

            brandListAdapter?.updateShops(shops)

        } else {
            binding?.llSearchList?.visibility = View.VISIBLE
            binding?.llHistory?.visibility = View.GONE
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llNoContent?.visibility = View.VISIBLE
        }
    }


    /**
     * Adds a later page to the end and rebinds the whole list.
     */
    fun appendShops(coupons: List<IceShopBean>) {
        shops.addAll(coupons)
        brandListAdapter?.updateShops(shops);
    }

    /**
     * Only a true value closes the load-more footer; false leaves it running.
     */
    fun setLoadMoreFinished(hide: Boolean) {
        if (hide) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }


    /**
     * Order matters: extras are read first, history is loaded before setupHistoryList so its
     * visibility check sees the stored records, and the shop adapter is created empty.
     */
    override fun loadData() {
        readIntentExtras()
        focusInput(binding?.etSearch)
        loadSearchHistory()
        setupHistoryList()
        setupBrandList()
    }


    override fun createBinding(inflater: LayoutInflater): ActivityBrandShopSearchBinding {
        return ActivityBrandShopSearchBinding.inflate(inflater)
    }

    override fun createViewModel(): BrandVM {
        return ViewModelProvider(this).get(BrandVM::class.java)
    }

    /**
     * Routes the view model's five LiveData streams to handlers below.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.getEmptyResult()?.observe(this) {
            onLoadingState(
                it
            )
        }

        viewModel?.getTotalCount()?.observe(this){
            onTotalCountChanged(it)
        }

        viewModel?.getLoadMoreResult()?.observe(this){
            onHideLoadMoreChanged(it)
        }

        viewModel?.getFirstPageResult()?.observe(this){
            onShopsLoaded(it)
        }

        viewModel?.getNextPageResult()?.observe(this){
            onMoreShopsLoaded(it)
        }
    }

    /**
     * The count is passed as a string, so the template's placeholder must take a string.
     */
    fun updateTotalCount(count: Int) {
        totalCount = count
        val template = getString(R.string.common_text_totalarti)
        val resultText = String.format(template, totalCount.toString())
        binding?.tvRecordCount?.text = resultText
    }


    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_fcfcfc, true)
    }

    /**
     * Wires the toolbar buttons, the text watcher that toggles the clear-text button, the
     * clear-history button, the load-more listener and the keyboard search action.
     */
    override fun initObservers() {
        binding?.apply {
            ibtLeft?.setOnClickListener { view -> onBackClick(view) }
            ibtRight?.setOnClickListener { view -> onClearTextClick(view) }

            etSearch?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    onSearchTextChanged(s)
                }
            })

            ibtClear?.setOnClickListener { view -> onClearHistoryClick(view) }

            smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
                onLoadMoreRequested(refreshLayout)
            }

            etSearch?.setOnEditorActionListener { view, actionId, event ->
                onSearchAction(view, actionId, event)
            }
        }
    }

    private fun onBackClick(view: View) {
        hideSoftInput()
        finish()
    }

    private fun onClearTextClick(view: View) {
        binding?.etSearch?.setText("")
    }

    /**
     * Clears stored history as well as the in-memory list, then hides the chips and the clear row.
     */
    private fun onClearHistoryClick(view: View) {
        BrandShopSearchHistory.getInstance().clearSearchHistory(hostActivity)
        searchHistory.clear()
        searchRecordAdapter?.updateRecords(searchHistory)
        binding?.llClear?.visibility = View.GONE
        binding?.recycleViewHis?.visibility = View.GONE
    }

    /**
     * Without network, shows a toast and closes the footer without changing pageNum. Otherwise it
     * asks for the next page only while the total exceeds what the loaded pages hold.
     */
    private fun onLoadMoreRequested(refreshLayout: RefreshLayout) {
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            finishLoadMoreAfterError()
            return
        }
        // Pages hold 10 shops; stop when the loaded pages already cover the total
        if (!(totalCount > pageNum * 10 && pageNum * 10 != totalCount)) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }

        // Incremented before requestShops so the param carries the new page; onLoadingState steps
        // it back if the view model reports an empty result.
        pageNum++
        requestShops()
        // The footer is closed after 30 seconds even if no page arrives, because onMoreShopsLoaded
        // ignores an empty or null page.
        refreshLayout.layout.postDelayed({
            finishLoadMoreAfterDelay()
        }, 30000)
    }

    private fun finishLoadMoreAfterError() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun finishLoadMoreAfterDelay() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    /**
     * Consumes the search action even when the box is empty, so the keyboard does nothing further;
     * blank input starts no request. Other actions return false and get default handling.
     */
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val input = binding?.etSearch?.text?.toString() ?: ""
            if (!TextUtils.isEmpty(input)) {
                keyword = input
                pendingSaveKeyword = keyword
                pageNum = 1
                // Clears any earlier no-more-data state so the footer can load pages for the new
                // keyword.
                binding?.smartRefreshLayout?.setNoMoreData(false)
                requestShops()
            }
            return true
        }
        return false
    }


    /**
     * Chip layout for history keywords; the list and clear row are shown only when records exist.
     */
    private fun setupHistoryList() {
        flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            setFlexDirection(0)
            setFlexWrap(1)
            setAlignItems(4)
        }

        binding?.recycleViewHis?.layoutManager = flexboxLayoutManager

        searchRecordAdapter = BrandSearchRecordAdapter(hostActivity, searchHistory).apply {
            setMOnClickItemListener(object : BrandSearchRecordAdapter.SearchRecordListener {
                override fun onRecordClick(position: Int) {
                    onHistoryItemClick(position)
                }
            })
        }
        binding?.recycleViewHis?.adapter = searchRecordAdapter

        // Update UI based on history availability
        if (searchHistory.isEmpty()) {
            binding?.recycleViewHis?.visibility = View.GONE
            binding?.llClear?.visibility = View.GONE
        } else {
            binding?.recycleViewHis?.visibility = View.VISIBLE
            binding?.llClear?.visibility = View.VISIBLE
        }
    }


    /**
     * Pull-to-refresh is disabled, so the footer is the only paging trigger, and auto load-more
     * fires it when the list is scrolled to the end.
     */
    private fun setupLoadMoreFooter() {
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    /**
     * Each shop card callback is forwarded by position to a handler in this activity.
     */
    private fun setupBrandList() {
        val manager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = manager

        shops.clear()
        brandListAdapter = BrandListAdapter(hostActivity).apply {
            setMItemListener(object : BrandListAdapter.ShopItemListener {
                override fun onItemClick(i: Int) {
                    onShopItemClick(i)
                }

                override fun onWebClick(i: Int) {
                    onWebsiteClick(i)
                }

                override fun onGuideClick(i: Int) {
                    onMapClick(i)
                }

                override fun onInstagramClick(i: Int) {
                    this@BrandShopSearchActivity.onInstagramClick(i)
                }

                override fun onTiktokClick(i: Int) {
                    this@BrandShopSearchActivity.onTiktokClick(i)
                }

                override fun onFacebookClick(i: Int) {
                    this@BrandShopSearchActivity.onFacebookClick(i)
                }

                override fun onGoRideClick(i: Int) {
                    onHomeClick(i)
                }

                override fun onOpenHourClick(i: Int) {
                    onToggleHoursClick(i)
                }

                override fun onPhoneClick(i: Int) {
                    onCallClick(i)
                }
            })
        }
        binding?.recycleView?.adapter = brandListAdapter
    }


    private fun onShopItemClick(position: Int) {
        openShopDetail(position)
    }

    private fun onFacebookClick(position: Int) {
        openFacebook(position)
    }

    private fun onMapClick(position: Int) {
        openMap(position)
    }

    private fun onInstagramClick(position: Int) {
        openInstagram(position)
    }

    private fun onHistoryItemClick(position: Int) {
        selectHistory(position)
    }

    private fun onToggleHoursClick(position: Int) {
        toggleOpenHours(position)
    }

    private fun onCallClick(position: Int) {
        callShop(position)
    }

    private fun onHomeClick(position: Int) {
        goHome(position)
    }

    private fun onTiktokClick(position: Int) {
        openTiktok(position)
    }

    private fun onWebsiteClick(position: Int) {
        openWebsite(position)
    }

    private fun onSearchTextChanged(s: Editable?) {
        updateClearButton(s)
    }

    /**
     * Logs an analytics event with the store id, then opens the shop details screen with the same
     * id under another key.
     */
    private fun openShopDetail(position: Int) {
        if (shops.isEmpty() || position >= shops.size) return
        val bean = shops[position]
        val bundle = Bundle().apply {
            putInt("StoreID", bean.storeId)
        }
        AnalyticsManager.getInstance().logEvent(hostActivity, "ENTER_PARTNERS_STORE", bundle)
        val data = Bundle().apply {
            this.putInt("partner_store_id", bean.storeId)
        }
        hostActivity.startActivityIfExists(CoffeeShopDetailsActivity::class.java, data)
    }

    /**
     * A true flag means the last request gave no shops. For a later page the page number is rolled
     * back so the next scroll asks for the same page again, e.g. 3 back to 2; with no shops shown
     * at all, the no-content panel is displayed.
     */
    private fun onLoadingState(b1: Boolean) {
        if (b1) {
            if (pageNum > 1) {
                pageNum--
            }
            if (shops.isEmpty()) {
                binding?.llSearchList?.visibility = View.VISIBLE
                binding?.llHistory?.visibility = View.GONE
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llNoContent?.visibility = View.VISIBLE
            }
        }
    }

    private fun onTotalCountChanged(count: Int) {
        updateTotalCount(count)
    }

    private fun onHideLoadMoreChanged(b1: Boolean) {
        setLoadMoreFinished(b1)
    }

    private fun onShopsLoaded(list: List<IceShopBean>) {
        showShops(list)
    }

    /**
     * Null or empty pages are dropped without touching the list.
     */
    private fun onMoreShopsLoaded(list: List<IceShopBean>?) {
        if (!list.isNullOrEmpty()) {
            appendShops(list)
        }
    }

    /**
     * Builds the request from the current fields, so brandId, pageNum and keyword must be set
     * first. Network state is read at call time and passed in the param; nothing is sent if
     * viewModel is null.
     */
    private fun requestShops() {
        viewModel?.let {
            val param = PartnerBrandParam().apply {
                brandId = this@BrandShopSearchActivity.brandId
                pageNum = this@BrandShopSearchActivity.pageNum
                keyWord = this@BrandShopSearchActivity.keyword
                netValid = AppHelper.isNetworkAvailable(hostActivity)
                loginToken = userToken
            }
            it.loadBrands(param)
        }
    }

    /**
     * A missing Facebook link is passed on as an empty string.
     */
    private fun openFacebook(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            openProtocolPage(
                bean.facebook ?: ""
            )
        }
    }

    /**
     * The shop's location is split by LocationCache; its first two elements and the store address
     * are passed to the navigation helper.
     */
    private fun openMap(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            val split = LocationCache.getInstance().splitLatLng(bean.location)
            NavigationHelper.getInstance().navigateTo(
                hostActivity,
                split[0],
                split[1],
                bean.storeAddress
            )
        }

    }

    private fun openInstagram(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            openProtocolPage(
                bean.instagram ?: ""
            )
        }
    }

    /**
     * Runs a search for the chosen keyword like a keyboard search, but leaves pendingSaveKeyword
     * alone, since the keyword is already in history. The cursor is moved to the end of the
     * filled-in text.
     */
    private fun selectHistory(position: Int) {
        if (searchHistory.isEmpty() || position >= searchHistory.size) return
        pageNum = 1
        binding?.smartRefreshLayout?.setNoMoreData(false)

        keyword = searchHistory[position]

        binding?.etSearch?.setText(keyword)
        binding?.etSearch?.setSelection(keyword.length)

        requestShops()
    }

    /**
     * Flips the shop's open-hours flag in place and rebinds the full list so that card redraws.
     */
    private fun toggleOpenHours(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            bean.tempOpenHourShow = !bean.tempOpenHourShow
            brandListAdapter?.updateShops(shops)
        }
    }

    /**
     * Joins country code and number with a space; a null part becomes empty, e.g. "+62" and
     * "81234" give "+62 81234".
     */
    private fun callShop(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            val cc = bean.cc ?: ""
            val contactNumber = bean.contactNumber ?: ""
            val phoneNumber = cc + " " + contactNumber
            AppHelper.dialPhone(phoneNumber, hostActivity)
        }
    }

    /**
     * Ignores the position: opens the main screen and closes this search.
     */
    private fun goHome(position: Int) {
        startActivityIfExists(MainActivity::class.java, null)
        finish()
    }

    private fun openTiktok(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            openProtocolPage(
                bean.tiktok ?: ""
            )
        }
    }

    private fun openWebsite(position: Int) {
        val bean = getShop(position)
        if (bean != null) {
            AppHelper.openLinkInBrowser(hostActivity, bean.website ?: "")
        }
    }

    /**
     * A null Editable leaves the clear-text button as it is; otherwise it is shown only while text
     * is present.
     */
    private fun updateClearButton(s: Editable?) {
        if (s != null) {
            if (TextUtils.isEmpty(s.toString())) {
                binding?.ibtRight?.visibility = View.GONE
            } else {
                binding?.ibtRight?.visibility = View.VISIBLE
            }
        }
    }
}
