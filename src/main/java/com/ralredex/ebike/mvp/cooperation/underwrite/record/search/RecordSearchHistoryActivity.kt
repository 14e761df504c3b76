/*
 * Runs redeem-record searches through UnderWritePresenter.loadUnderWriteList and shows either the
 * history list or the results. search() fixes redeemNo and resets paging before it asks for page
 * 1. The presenter answers through four callbacks: showUnderWriteList replaces the records,
 * appendUnderWriteList adds later pages, showTotalCount stores the total, and clearList only ends
 * the load-more spinner. Load-more reuses redeemNo, pageIndex and totalCount, so these must stay
 * in step with the last search.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.SearchHistory
import app.search.UnderWritePresenter
import app.search.UnderWriteView
import com.ralredex.ebike.adapter.RedeemNoSearchAdapter
import com.ralredex.ebike.adapter.UnderWriteAdapter
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.databinding.ActivityRecordSearchHistoryBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.detail.UnderWriteDetailActivity

/**
 * Store staff search their redeem records by coupon redeem number; recent numbers are kept as a
 * history list (SearchHistory) and a tap on one searches it again.
 */
class RecordSearchHistoryActivity : MvpVbActivity<UnderWritePresenter, ActivityRecordSearchHistoryBinding>(),
    UnderWriteView {

    /**
     * recordAdapter receives this same list when it is created, and openDetail indexes into it, so
     * adapter positions map straight onto it.
     */
    private val records = ArrayList<UnderWriteInfoBean>()
    private var recordAdapter: UnderWriteAdapter? = null
    private var historyAdapter: RedeemNoSearchAdapter? = null
    private var pageIndex = 1
    /**
     * This stays zero until showTotalCount runs, so a load-more before any total arrives stops at
     * once: 1 * 10 >= 0.
     */
    private var totalCount = 0
    /**
     * Holds the last submitted keyword; load-more pages reuse it even if the edit text has changed
     * since.
     */
    private var redeemNo = ""

    override fun createPresenter(): UnderWritePresenter = UnderWritePresenter(this)

    override fun createViewBinding(inflater: LayoutInflater): ActivityRecordSearchHistoryBinding {
        return ActivityRecordSearchHistoryBinding.inflate(inflater)
    }

    override fun initOptionalView() {
    }

    override fun initView() {
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        recordAdapter = UnderWriteAdapter(this, records)
        recordAdapter?.setOnclickRedeemItemListener { position -> openDetail(position) }
        binding.recycleView.adapter = recordAdapter

        binding.recycleViewHis.layoutManager = LinearLayoutManager(this)
        historyAdapter = RedeemNoSearchAdapter(this, SearchHistory.getInstance().getKeywords(this))
        historyAdapter?.setOnClickItemListener { position ->
            val items = historyAdapter?.items ?: return@setOnClickItemListener
            // The text field is filled as well, so a later submit from the keyboard searches the
            // same number.
            if (position in items.indices) {
                binding.etSearch.setText(items[position])
                search(items[position])
            }
        }
        binding.recycleViewHis.adapter = historyAdapter
        // Pull-to-refresh is off, so paging only goes forward through load-more.
        binding.smartRefreshLayout.setEnableRefresh(false)
        showHistory()
    }

    override fun initData() {
        binding.ibtLeft.setOnClickListener { finish() }
        binding.ibtClear.setOnClickListener { binding.etSearch.setText("") }
        binding.ibtRight.setOnClickListener { search(binding.etSearch.text.toString().trim()) }
        binding.llClear.setOnClickListener {
            SearchHistory.getInstance().clearKeywords(this)
            showHistory()
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(binding.etSearch.text.toString().trim())
                true
            } else {
                false
            }
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Pages hold 10 items; stop once all of totalCount has been requested.
            if (pageIndex * 10 >= totalCount) {
                it.finishLoadMoreWithNoMoreData()
            } else {
                // With totalCount 25: at pageIndex 1, 10 < 25 so page 2 loads; at 2, 20 < 25 so
                // page 3 loads; at 3, 30 >= 25 and loading stops.
                pageIndex++
                presenter.loadUnderWriteList(pageIndex, redeemNo)
            }
        }
    }

    override fun onPageReady() {
    }

    private fun search(keyword: String) {
        // A blank keyword goes back to the history view without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            showHistory()
            return
        }
        redeemNo = keyword
        SearchHistory.getInstance().addKeyword(this, keyword)
        historyAdapter?.updateList(SearchHistory.getInstance().getKeywords(this))
        // Old results stay on screen until showUnderWriteList replaces them with page 1.
        pageIndex = 1
        // Re-arms load-more after an earlier search ran out of pages.
        binding.smartRefreshLayout.setNoMoreData(false)
        presenter.loadUnderWriteList(pageIndex, redeemNo)
    }

    private fun showHistory() {
        val history = SearchHistory.getInstance().getKeywords(this)
        historyAdapter?.updateList(history)
        // History shows only when it is non-empty, and the results and no-content views always
        // hide here.
        binding.llHistory.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        binding.llSearchList.visibility = View.GONE
        binding.llNoContent.visibility = View.GONE
    }

    private fun openDetail(position: Int) {
        if (position in records.indices) {
            val bundle = Bundle()
            bundle.putInt("under_write_id", records[position].id)
            startActivityIfExists(UnderWriteDetailActivity::class.java, bundle)
        }
    }

    override fun showUnderWriteList(listData: MutableList<UnderWriteInfoBean>?) {
        records.clear()
        listData?.let { records.addAll(it) }
        recordAdapter?.setItems(records)
        binding.llHistory.visibility = View.GONE
        binding.llSearchList.visibility = if (records.isEmpty()) View.GONE else View.VISIBLE
        // An empty or null reply shows llNoContent in place of the result list.
        binding.llNoContent.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun clearList() {
        // Only stops the load-more animation; the records are left as they are.
        binding.smartRefreshLayout.finishLoadMore()
    }

    override fun showTotalCount(total: Int) {
        totalCount = total
        binding.tvRecordCount.text = total.toString()
    }

    override fun appendUnderWriteList(listData: MutableList<UnderWriteInfoBean>?) {
        // Appends without touching visibility, so the views chosen by showUnderWriteList stay as
        // they are.
        listData?.let { records.addAll(it) }
        recordAdapter?.setItems(records)
    }
}
