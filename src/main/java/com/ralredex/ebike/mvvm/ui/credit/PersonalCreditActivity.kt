/*
 * Shows the user's credit score with tier-specific artwork and a paged list of credit records.
 * loadData reads the score from UserInfoCache, builds the RecyclerView and asks CreditVM for page
 * 1. Results come back through LiveData observers: creditList replaces the shown list, moreCredits
 * appends to it, total caps paging, refreshFailed rolls the page counter back and appendFinished
 * closes the load-more footer. The load-more listener and those observers share pageIndex,
 * totalCount and creditList. Scrolling fades the title bar and the scroll view background from
 * transparent toward opaque white.
 */
package com.ralredex.ebike.mvvm.ui.credit

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.CreditInfoAdapter2
import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.ebike.databinding.ActivityPersonalCreditBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity

import config2.UserInfoCache

import analytics.AnalyticsManager

import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarHelper

class PersonalCreditActivity : MVVMVbActivity<CreditVM, ActivityPersonalCreditBinding>() {

    companion object {
        /**
         * Page size assumed when deciding whether more pages exist; it is compared against
         * totalCount but never sent to loadCredits.
         */
        private const val MAX_PER_PAGE = 10
        /**
         * Score tiers are checked top-down: 150 or more is the top tier, 51–149 middle, 31–50 low,
         * and 30 or less lowest, so a score of exactly 50 lands in the low tier.
         */
        private const val SCORE_HIGH_THRESHOLD = 150
        private const val SCORE_MID_THRESHOLD = 50
        private const val SCORE_LOW_THRESHOLD = 30
        /**
         * Scales both scrollY and the scroll range in updateTitleAlpha, so it cancels out of the
         * alpha ratio and only shifts where the fade threshold falls.
         */
        private const val SCORE_BG_SCROLL_RATIO = 0.4f
        private const val SCORE_BG_MAX_ALPHA = 255
        private const val SCORE_BG_FADE_THRESHOLD = 50
    }

    private var adapter: CreditInfoAdapter2? = null
    /**
     * Stays 0 until the total observer fires, and the load-more check treats 0 as "no more data".
     */
    private var totalCount = 0
    /**
     * Single backing list owned by the activity and passed to the adapter on every update; the
     * first page replaces its contents and later pages append.
     */
    private val creditList = ArrayList<CreditInfo>()

    /**
     * 1-based page last requested; it is advanced before a load-more request and decremented again
     * if that request fails.
     */
    private var pageIndex = 1

    override fun createBinding(inflater: LayoutInflater): ActivityPersonalCreditBinding {
        return ActivityPersonalCreditBinding.inflate(inflater)
    }

    override fun createViewModel(): CreditVM {
        return ViewModelProvider(this)[CreditVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.refreshFailed?.observe(this) { isFailed ->
            onLoadFailed(isFailed)
        }
        viewModel?.total?.observe(this) { t ->
            onTotalCountChanged(t)
        }
        viewModel?.appendFinished?.observe(this) { finished ->
            onRefreshFinished(finished)
        }
        viewModel?.creditList?.observe(this) { creditInfoList ->
            onCreditListChanged(creditInfoList)
        }
        viewModel?.moreCredits?.observe(this) { moreList ->
            onMoreCreditsLoaded(moreList)
        }
    }

    /**
     * Undoing the increment lets the next load-more retry the same page instead of skipping it,
     * and the guard keeps the counter from dropping below 1. The empty-state view is shown only
     * when nothing has loaded yet, so a failed later page leaves the existing rows visible.
     */
    private fun onLoadFailed(isFailed: Boolean) {
        if (isFailed) {
            if (pageIndex > 1) {
                pageIndex--
            }
            if (creditList.isEmpty()) {
                binding?.creditInfoLayout?.visibility = View.GONE
                binding?.noPointsLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun onTotalCountChanged(t: Int) {
        totalCount = t
    }

    private fun onRefreshFinished(finished: Boolean) {
        if (finished) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * Handles the first-page result and toggles between the list and the empty-state layout.
     */
    private fun onCreditListChanged(creditInfoList: List<CreditInfo>) {
        creditList.clear()
        creditList.addAll(creditInfoList)
        if (creditList.isEmpty()) {
            binding?.creditInfoLayout?.visibility = View.GONE
            binding?.noPointsLayout?.visibility = View.VISIBLE
        } else {
            binding?.creditInfoLayout?.visibility = View.VISIBLE
            binding?.noPointsLayout?.visibility = View.GONE
            // adapter is null until initRecyclerView runs, so a result arriving before then is
            // kept in creditList but not pushed to the adapter.
            adapter?.setItems(creditList)
        }
    }

    /**
     * A null or empty extra page changes nothing; the footer itself is closed by appendFinished,
     * the 30 s timer or the no-more-data check.
     */
    private fun onMoreCreditsLoaded(moreList: List<CreditInfo>?) {
        if (!moreList.isNullOrEmpty()) {
            creditList.addAll(moreList)
            adapter?.setItems(creditList)
        }
    }

    /**
     * The score UI is set from cache first, then the list is created and page 1 is requested.
     */
    override fun loadData() {
        updateCreditScoreUi()
        initRecyclerView()
    }

    fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager
        adapter = CreditInfoAdapter2(hostActivity)
        binding?.recycleView?.adapter = adapter
        // The network flag is evaluated here and passed along, so CreditVM decides what to do when
        // offline.
        viewModel?.loadCredits(
            pageIndex,
            AppHelper.isNetworkAvailable(hostActivity),
            userToken
        )
    }

    /**
     * Each branch sets the same set of views, so switching tiers never leaves artwork or colours
     * from another tier. The find-battery link shows only in the top tier and the contact link
     * only in the lowest.
     */
    private fun updateCreditScoreUi() {
        val score = UserInfoCache.getInstance().getPoint()
        binding?.creditValueText?.text = score.toString()
        if (score >= SCORE_HIGH_THRESHOLD) {
            binding?.picImage?.setImageResource(R.drawable.credit_score_top_bg_d_150)
            binding?.scoreLevelTopBgLayout?.setBackgroundResource(R.drawable.credit_score_bg_150_icon)
            binding?.scoreLevelFlag?.setImageResource(R.drawable.credit_score_level_icon_150_large)
            binding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.col_23886e))
            binding?.protocolText?.setTextColor(ContextCompat.getColor(this, R.color.col_23886e))
            binding?.protocolArrow?.setImageResource(R.drawable.credit_score_arrow_level_150_icon)
            binding?.scoreTipOneText?.text = getString(R.string.common_text_responsible)
            binding?.scoreTipTwoText?.text = getString(R.string.common_text_exclusive)
            binding?.findCdbText?.visibility = View.VISIBLE
            binding?.contactUsText?.visibility = View.GONE
        } else if (score > SCORE_MID_THRESHOLD) {
            binding?.picImage?.setImageResource(R.drawable.credit_score_top_bg_d_50)
            binding?.scoreLevelTopBgLayout?.setBackgroundResource(R.drawable.credit_score_bg_50_icon)
            binding?.scoreLevelFlag?.setImageResource(R.drawable.credit_score_level_icon_50_large)
            binding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.col_1AC522))
            binding?.protocolText?.setTextColor(ContextCompat.getColor(this, R.color.col_1AC522))
            binding?.protocolArrow?.setImageResource(R.drawable.credit_score_arrow_level_50_icon)
            binding?.scoreTipOneText?.text = getString(R.string.common_text_activerider)
            binding?.scoreTipTwoText?.text = getString(R.string.common_text_growscore)
            binding?.findCdbText?.visibility = View.GONE
            binding?.contactUsText?.visibility = View.GONE
        } else if (score > SCORE_LOW_THRESHOLD) {
            binding?.picImage?.setImageResource(R.drawable.credit_score_top_bg_d_30)
            binding?.scoreLevelTopBgLayout?.setBackgroundResource(R.drawable.credit_score_bg_30_icon)
            binding?.scoreLevelFlag?.setImageResource(R.drawable.credit_score_level_icon_30_large)
            binding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.col_FF7411))
            binding?.protocolText?.setTextColor(ContextCompat.getColor(this, R.color.col_FF7411))
            binding?.protocolArrow?.setImageResource(R.drawable.credit_score_arrow_level_30_icon)
            binding?.scoreTipOneText?.text = getString(R.string.common_text_criticalatten)
            binding?.scoreTipTwoText?.text = getString(R.string.common_text_mayban)
            binding?.findCdbText?.visibility = View.GONE
            binding?.contactUsText?.visibility = View.GONE
        } else {
            binding?.picImage?.setImageResource(R.drawable.credit_score_top_bg_d_low)
            binding?.scoreLevelTopBgLayout?.setBackgroundResource(R.drawable.credit_score_bg_low_icon)
            binding?.scoreLevelFlag?.setImageResource(R.drawable.credit_score_level_icon_low_large)
            binding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.col_ff0000))
            binding?.protocolText?.setTextColor(ContextCompat.getColor(this, R.color.col_ff0000))
            binding?.protocolArrow?.setImageResource(R.drawable.credit_score_arrow_level_low_icon)
            binding?.scoreTipOneText?.text = getString(R.string.common_text_servicesuspen)
            binding?.scoreTipTwoText?.text = getString(R.string.common_text_scoresuspended)
            binding?.findCdbText?.visibility = View.GONE
            binding?.contactUsText?.visibility = View.VISIBLE
        }
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyStatusAndNavStyleWithInsets(
                hostActivity,
                it.titleCreditsLayout,
                it.root,
                true
            )
        }
    }

    override fun initViews() {

        // Pull-to-refresh is off; the layout is used only for loading further pages at the bottom.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFooter?.setTextSizeTitle(14f)
        binding?.refreshFooter?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFooter?.setDrawableProgressSize(30f)
        binding?.refreshFooter?.setDrawableMarginRight(10f)
    }

    override fun initObservers() {
        binding?.protocolLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_CREDIT_SCORE_Q_NAV", null)
                openProtocolPage(AppConfigStore.getInstance().creditUrl)
            }
        })
        binding?.findCdbText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(
                    ProtableBatteryHomeActivity::class.java, null
                )
            }
        })

        binding?.contactUsText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showShareDialogWithFlag(true)
            }

        })

        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Stops once the pages already requested cover the total: with totalCount 25, page 2
            // asks for page 3 (20 < 25), while on page 3 30 > 25 ends paging. With totalCount 20,
            // page 2 stops because 20 == 20.
            if (pageIndex * MAX_PER_PAGE > totalCount || pageIndex * MAX_PER_PAGE == totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // Increment before the request; onLoadFailed undoes it if the request fails.
            pageIndex++
            viewModel?.loadCredits(
                pageIndex,
                AppHelper.isNetworkAvailable(hostActivity),
                userToken
            )
            // Closes the footer after 30 000 ms even if appendFinished never reports true.
            refreshLayout.layout.postDelayed({
                binding?.smartRefreshLayout?.finishLoadMore()
            }, 3L * 10000L)
        }

        binding?.netView?.setCustomOnScrollChangeListener { _, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            Logger.logTagged("netv", "scrollX --------------->$scrollX")
            Logger.logTagged("netv", "scrollY --------------->$scrollY")
            Logger.logTagged("netv", "oldScrollX --------------->$oldScrollX")
            Logger.logTagged("netv", "oldScrollY --------------->$oldScrollY")
            // Only scrollY drives the fade; the other offsets are just logged.
            updateTitleAlpha(scrollY)
        }
    }


    /**
     * Sets two independent white overlays whose alpha grows with scroll position. Both ratios
     * reduce to scrollY / dp_347, so at half of that dimension the alpha is about 127.
     */
    private fun updateTitleAlpha(scrollY: Int) {
        val maxScroll = resources.getDimension(R.dimen.dp_347)
        val max = SCORE_BG_SCROLL_RATIO * maxScroll
        val current = scrollY * SCORE_BG_SCROLL_RATIO
        val maxBgScroll = 0.7 * maxScroll.toDouble()
        val bgCurrent = 0.7 * scrollY.toDouble()
        // Because both sides are scaled by the same ratio, this is true exactly when scrollY
        // reaches the full dimension, and the title bar is then fully opaque.
        if (current >= max) {
            binding?.titleCreditsLayout?.setBackgroundColor(Color.argb(SCORE_BG_MAX_ALPHA, 255, 255, 255))
        } else {
            // current is scrollY × 0.4, so the title stays transparent until scrollY exceeds 125
            // px. It then jumps to the proportional alpha rather than ramping from 0.
            if (current > SCORE_BG_FADE_THRESHOLD) {
                val alpha = (current / max * SCORE_BG_MAX_ALPHA).toInt()
                binding?.titleCreditsLayout?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            } else {
                binding?.titleCreditsLayout?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            }
        }

        // The view background uses a 0.7 factor on both sides, so it becomes opaque at the same
        // scrollY as the title. Its threshold of 50 is crossed sooner, at about 71.4 px, so it
        // starts fading in before the title does.
        if (bgCurrent >= maxBgScroll) {
            binding?.netView?.setBackgroundColor(Color.argb(SCORE_BG_MAX_ALPHA, 255, 255, 255))
        } else {
            if (bgCurrent > SCORE_BG_FADE_THRESHOLD) {
                val alpha = (bgCurrent.toFloat() / maxBgScroll * SCORE_BG_MAX_ALPHA).toInt()
                binding?.netView?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            } else {
                binding?.netView?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            }
        }
    }
}
