/*
 * Shows a walking check-in streak, with a seven-column grid of check-in days on top and a list of
 * rewarded days below. loadData builds a BaseParam from the network state and the user token and
 * asks WalkStreakVM to load check-ins. Each checkInResult emission goes through addCheckInEvents,
 * which appends to both lists, refreshes both adapters and sets the consecutive-day tip. Tapping a
 * reward row opens WalkRewardDetailActivity with a bundle built from the entry at that position.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.ebike.bean.data.walk.WalkDayCheckInBean
import com.ralredex.ebike.customview.GridLayoutDecoration
import com.ralredex.ebike.databinding.ActivityWalkStreakBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider
import app.clicks.ThrottledClickListener
import app.util.AppEvents
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.StatusBarUtils

class WalkStreakActivity : MVVMVbActivity<WalkStreakVM, ActivityWalkStreakBinding>() {

    /**
     * Both adapters are created in initViews, before loadData and the observer can feed them, and
     * the reward adapter's positions index checkInDays directly.
     */
    private var checkInAdapter: WalkCheckInItemAdapter? = null
    private var rewardAdapter: WalkCheckInRewardItemAdapter? = null

    //记录有奖励的签到数据，用于底部奖励列表
    private val checkInDays = ArrayList<WalkDayCheckInBean>()

    //记录所有的连续登录的checkin数据
    private val allCheckInEvents = ArrayList<WalkDayCheckInBean>()

    override fun initViews() {
        setupCheckInRecycler()
        setupRewardRecycler()
    }

    override fun loadData() {
        loadStreakData()
    }

    private fun loadStreakData() {
        val baseParam = BaseParam().also {
            it.netValid = AppHelper.isNetworkAvailable(this)
            it.loginToken = getUserToken()
        }
        viewModel?.loadCheckIn(baseParam)
    }

    private fun setupCheckInRecycler() {
        // The span count of 7 must match the column count passed to GridLayoutDecoration below, so
        // both must change together.
        binding?.rvCheck?.layoutManager = GridLayoutManager(this, 7)
        val gridLayoutDecoration =
            GridLayoutDecoration(resources.getDimension(R.dimen.dp_16), 0f, 7, false)
        binding?.rvCheck?.addItemDecoration(gridLayoutDecoration)
        checkInAdapter = WalkCheckInItemAdapter(this)
        binding?.rvCheck?.adapter = checkInAdapter
    }

    private fun setupRewardRecycler() {
        val linearLayoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.rvReward?.layoutManager = linearLayoutManager

        val dividerHeight = resources.getDimension(R.dimen.dp_16).toInt()
        val dividerColor = ContextCompat.getColor(hostActivity, R.color.tra)
        val recycleViewDivider = RecycleViewDivider(dividerHeight, dividerColor)
        recycleViewDivider.setSkipLast(true)
        binding?.rvReward?.addItemDecoration(recycleViewDivider)
        rewardAdapter = WalkCheckInRewardItemAdapter(this,
            object : WalkCheckInRewardItemAdapter.RewardItemClickListener {
                override fun onItemClick(position: Int) {
                    // The adapter position is used as an index into checkInDays, so the adapter
                    // must be fed exactly that list.
                    showRewardDetail(position)
                }
            })
        binding?.rvReward?.adapter = rewardAdapter
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWalkStreakBinding {
        return ActivityWalkStreakBinding.inflate(inflater)
    }

    override fun createViewModel(): WalkStreakVM {
        return ViewModelProvider(this).get(WalkStreakVM::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission is appended to the accumulated lists rather than replacing them.
        viewModel?.checkInResult?.observe(this, Observer {
            addCheckInEvents(it)
        })
    }

    override fun initObservers() {
        binding?.walkStreakTitle?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
        binding?.walkStreakTitle?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openProtocolPage(
                    AppConfigStore.getInstance().walkRules
                )
            }
        })
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    /**
     * 查询连续签到的天数
     */
    private fun computeConsecutiveDays(): Int {
        if (checkInDays.isEmpty()) return 0
        // Returns the streak of the first entry whose checkIn is non-zero. For example, checkIn
        // 0,0,1 with consecutive 1,2,3 gives 3, while entries that are all zero fall back to the
        // first entry's value.
        for (i in checkInDays.indices) {
            if (checkInDays[i].checkIn != 0) {
                return checkInDays[i].consecutive
            }
        }
        return checkInDays[0].consecutive
    }

    /**
     * 展示奖励详情页面
     */
    private fun showRewardDetail(position: Int) {
        // Guards against stale or out-of-range positions, and with an empty list any position
        // returns here.
        if (position < 0 || checkInDays.isEmpty() || position >= checkInDays.size) return
        AppEvents.reportPageView(this)
        val rewardConfig = checkInDays[position]
        val receive = rewardConfig.checkIn == 0
        val bundle = Bundle()
        // An entry with checkIn 0 is treated as receivable and passed by its recordId, while any
        // other entry has its reward object passed as JSON instead.
        if (receive) {
            bundle.putLong(
                "walk_reward_id",
                rewardConfig.recordId
            )
        } else {
            // Entries were added only with a non-null reward, but if it is null now the JSON key
            // is simply omitted.
            rewardConfig.reward?.let {
                bundle.putString(
                    "walk_reward_json",
                    Gson().toJson(it)
                )
            }
        }
        bundle.putBoolean(
            "walk_reward_receive",
            receive
        )
        bundle.putInt(
            "walk_consecutive_day",
            rewardConfig.consecutive
        )
        bundle.putBoolean(
            "walk_reward_from_his",
            false
        )
        startActivityIfExists(
            WalkRewardDetailActivity::class.java,
            bundle
        )
    }

    /**
     * 通过后台返回的checkInEvents来解析展示顶部的卡片列表和底部的历史列表
     */
    private fun addCheckInEvents(data: WalkCheckInBean) {
        // Null or all-null events become an empty list and return early, leaving both lists and
        // both adapters untouched.
        val events = data.events?.filterNotNull() ?: emptyList()
        if (events.isEmpty()) return
        // The top grid always receives the whole accumulated list, not just this batch.
        allCheckInEvents.addAll(events)
        //顶部卡片列表
        checkInAdapter?.setItems(allCheckInEvents)
        //增加一组奖励项数据
        for (checkInDay in events) {
            //底部奖励列表，必须是有奖励的签到
            if (checkInDay.reward != null) {
                checkInDays.add(checkInDay)
            }
        }
        // Until there is at least one rewarded entry, the tip text and the reward list are left as
        // they were.
        if (checkInDays.isEmpty()) return
        showConsecutiveDays()
        // 刷新列表数据
        rewardAdapter?.setItems(checkInDays)
    }

    /**
     * 展示连续签到的天数
     */
    private fun showConsecutiveDays() {
        val consecutiveDays = computeConsecutiveDays()
        // A zero streak, including when no entry is checked in and the first entry has consecutive
        // 0, shows "-" instead of a number.
        if (consecutiveDays > 0) {
            binding?.tvNextRewardTip?.text = String.format(
                getString(R.string.common_text_wasteefforts), consecutiveDays.toString()
            )
        } else {
            binding?.tvNextRewardTip?.text = String.format(
                getString(R.string.common_text_wasteefforts), "-"
            )
        }
    }

}
