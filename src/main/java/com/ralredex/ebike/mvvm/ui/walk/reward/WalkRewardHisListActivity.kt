/*
 * Shows a paged list of walk reward history records, with an empty-state panel and a footer that
 * loads more records on scroll. loadData resets paging and asks the view model for page 1. The
 * view model's LiveData streams then do the rest: one replaces the list, one appends to it, one
 * records the total count, one closes the loading footer and one reports a failure. The items
 * list, pageNum and totalCount are shared between these observers and onLoadMore, which uses them
 * to decide whether another page exists. Tapping an item opens its detail screen.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.WalkRewardParam
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.ebike.databinding.ActivityWalkRewardHisListBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.clicks.ThrottledClickListener
import app.util5.ClickableTextBuilder
import app.util5.AppHelper
import app.util5.StatusBarUtils

class WalkRewardHisListActivity : MVVMVbActivity<WalkRewardVM, ActivityWalkRewardHisListBinding>() {
    /**
     * Backing list for the adapter, and the list openDetail indexes into, so it must hold the same
     * rows the adapter shows.
     */
    private val items = ArrayList<WalkRewardHisBean>()
    private var adapter: WalkRewardHisItemAdapter? = null
    /**
     * 1-based page number sent with each request; onLoadMore raises it before requesting and
     * updateEmptyState lowers it again after a failure.
     */
    private var pageNum = 1
    /**
     * Stays 0 until the view model reports a total, and while it is 0 onLoadMore reports that
     * there is no more data.
     */
    private var totalCount = 0
    /**
     * Kept as one instance so onLoadMore can cancel a pending timeout before posting a new one.
     */
    private val loadMoreTimeout = Runnable { finishRefreshAfterLoad() }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
    }

    override fun loadData() {
        resetPaging()
        showRewardHint()
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is off, so only the bottom load-more footer fetches data.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.listViewHistory?.layoutManager = layoutManager
        items.clear()
        adapter = WalkRewardHisItemAdapter(this, object : WalkRewardHisItemAdapter.HisItemClickListener {
            override fun onItemClick(position: Int) {
                openDetail(position)
            }
        })
        binding?.listViewHistory?.adapter = adapter
    }

    private fun showRewardHint() {
        val t = binding?.tvWalkTip
        t?.let { text ->
            val day = getString(R.string.common_text_dayy)
            val firstReward = getString(R.string.common_text_firstreward)
            // The day string is inserted into the format string and then used as the link text, so
            // only that part of the sentence is coloured.
            val content = String.format(firstReward, day)
            ClickableTextBuilder.Builder(this@WalkRewardHisListActivity, text)
                .setUnderline(false)
                .setFirstColor(R.color.col_1dbe60)
                .setText(content)
                .setLinkText(day)
                .build()
                .applyOneLink()
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun createViewModel(): WalkRewardVM {
        return ViewModelProvider(this).get(WalkRewardVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWalkRewardHisListBinding {
        return ActivityWalkRewardHisListBinding.inflate(inflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.requestFailed?.observe(this@WalkRewardHisListActivity, Observer {
            updateEmptyState()
        })
        viewModel?.total?.observe(this@WalkRewardHisListActivity, Observer {
            // Kept for the page check in onLoadMore.
            totalCount = it
        })
        viewModel?.loadMore?.observe(this@WalkRewardHisListActivity, Observer {
            finishRefreshIfNeeded(it)
        })
        viewModel?.rewardHistory?.observe(this@WalkRewardHisListActivity, Observer {
            replaceList(it)
        })
        viewModel?.moreRewardHistory?.observe(this@WalkRewardHisListActivity, Observer {
            appendList(it)
        })
    }

    override fun initObservers() {
        binding?.slStartWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(WalkHomeActivity::class.java, null)
                finish()
            }
        })

        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
    }

    private fun resetPaging() {
        // Clears a "no more data" state left by an earlier pass, so that load-more works again.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestPage()
    }

    fun requestPage() {
        // Without a host there is no token or network state to send, so no request is made.
        val host = hostActivity ?: return
        val param = WalkRewardParam()
        param.pageNum = pageNum
        param.loginToken = host.userToken
        param.netValid = AppHelper.isNetworkAvailable(host)
        viewModel?.fetchRewardHistory(param)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Cancels any timeout still pending from the previous load-more.
        refreshLayout.layout.removeCallbacks(loadMoreTimeout)
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            // no request is sent, so stop the loading footer now
            finishRefreshAfterError()
            return
        }
        // Assumes 10 records per page. With totalCount 25, page 2 gives 20 < 25, so page 3 is
        // requested; page 3 gives 30 >= 25, so the footer shows no more data.
        if (pageNum * 10 >= totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // Raised before the request, so a failed response must undo it in updateEmptyState.
        pageNum++
        requestPage()
        // Stop the loading footer after 30 s in case no response arrives
        refreshLayout.layout.postDelayed(loadMoreTimeout, 30000L)
    }

    private fun replaceList(list: List<WalkRewardHisBean>) {
        items.clear()
        items.addAll(list)
        // An empty result hides the list and shows the empty panel instead.
        if (items.isNotEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            adapter?.setItems(items)
            binding?.llEmpty?.visibility = View.GONE
        } else {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
        }
    }

    private fun appendList(list: List<WalkRewardHisBean>) {
        // An empty page leaves the list unchanged; the footer is closed by the loadMore stream or
        // by the timeout.
        if (list.isNotEmpty()) {
            items.addAll(list)
            adapter?.setItems(items)
        }
    }

    private fun updateEmptyState() {
        // Undoes the increment from onLoadMore, so the next scroll asks for the same page again;
        // page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--
        }

        // Visibility follows the rows already loaded, so a failure on a later page keeps the
        // earlier rows on screen.
        if (items.isEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
        } else {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llEmpty?.visibility = View.GONE
        }
    }

    private fun openDetail(position: Int) {
        // Ignores a position that is no longer inside the list, for example after the list was
        // replaced.
        if (items.isEmpty() || position < 0 || position >= items.size) {
            return
        }

        val item = items[position]
        val bundle = Bundle()
        bundle.putLong("walk_reward_id", item.id)
        bundle.putInt("walk_consecutive_day", item.consecutive)
        // Always marks the reward as received and opened from history.
        bundle.putBoolean("walk_reward_receive", true)
        bundle.putBoolean("walk_reward_from_his", true)
        startActivityIfExists(WalkRewardDetailActivity::class.java, bundle)
    }

    private fun finishRefreshIfNeeded(finish: Boolean) {
        // The footer is closed only when the stream emits true.
        if (finish) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    private fun finishRefreshAfterError() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun finishRefreshAfterLoad() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }
}
