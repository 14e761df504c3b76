/*
 * Shows a list of point-earning tasks and fills in today's progress for each. loadData builds a
 * fixed local task list, attaches it to the RecyclerView adapter, and asks the view model for
 * today's challenge data. The todayChallenge observer then writes the returned counts into the
 * list items and refreshes the adapter. Tapping a task's button opens a screen or action chosen by
 * its challengeType. The check-in task instead calls earnPoints, and the pointsEarned observer
 * re-requests today's data so the new count shows up.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsManager
import app.bean.EventPoster
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.common.ShareEventHelper
import com.ralredex.ebike.strategy.AppTypeTag
import app.dialog.ChallengeTypeDialog
import app.util.AppEvents
import app.util.Logger
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.ChallengeAdapter
import com.ralredex.ebike.bean.ChallengesItemBean
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.databinding.ActivityPointsTaskBinding
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils

class PointsTaskActivity : MVVMVbActivity<PointsEarnVM, ActivityPointsTaskBinding>() {

    /**
     * The same list instance is handed to ChallengeAdapter. initChallengeList clears and refills
     * it, and updateChallengeProgress changes its items in place, so the adapter always reads this
     * list.
     */
    private val challenges: ArrayList<ChallengesItemBean> = ArrayList()
    /**
     * Created on the first detail tap and reused after that. Each tap binds the tapped item to it
     * before showing it.
     */
    private var taskPopup: ChallengeTypeDialog? = null
    private var challengeAdapter: ChallengeAdapter? = null

    override fun createBinding(inflater: LayoutInflater): ActivityPointsTaskBinding {
        return ActivityPointsTaskBinding.inflate(inflater)
    }

    override fun createViewModel(): PointsEarnVM {
        return ViewModelProvider(this)[PointsEarnVM::class.java]
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(mActivity)
    }

    override fun initObservers() {
        // Opens the reward screen and finishes this activity, so pressing back does not return to
        // the task list.
        binding?.slUsePts?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(ChallengeRewardActivity::class.java, null)
                finish()
            }
        })
    }

    override fun initViews() {

    }

    /**
     * The list and adapter have to exist before today's data arrives, because the observer only
     * updates items already in the list.
     */
    override fun loadData() {

        initRecyclerView()

        requestPointsData()
    }

    /**
     * Each request carries the user token and the current network availability. The reply arrives
     * through the todayChallenge LiveData. This runs from loadData, from onRestart and after a
     * reward is granted.
     */
    private fun requestPointsData() {
        val baseParam = BaseParam()
        baseParam.loginToken = getUserToken()
        val isNetValid: Boolean = AppHelper.isNetworkAvailable(this)
        baseParam.netValid = isNetValid
        mViewModel?.loadTodayChallenge(baseParam)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The Boolean payload is not read. Every emission runs the same reward handling.
        mViewModel?.pointsEarned?.observe(this) { aBoolean: Boolean ->
            onRewardGranted()
        }
        // Each emitted bean is passed on to fill in the progress counts.
        mViewModel?.todayChallenge?.observe(this) { todayChallengeBean: TodayChallengeBean? ->
            onTodayChallengeLoaded(
                todayChallengeBean!!
            )
        }
    }

    /**
     * Runs from loadData, and again from onTodayChallengeLoaded when the list is empty. Each run
     * sets a new layout manager and builds a new adapter over the same list.
     */
    private fun initRecyclerView() {
        initChallengeList()
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding?.recycleViewTask?.setLayoutManager(layoutManager)
        challengeAdapter = ChallengeAdapter(mActivity, challenges)
        challengeAdapter?.mItemListener = object : ChallengeAdapter.ChallengeClickListener {
            override fun onButtonClick(position: Int) {
                handleChallengeClick(position)
            }

            override fun onDetailClick(position: Int) {
                showChallengeDialog(position)
            }
        }
        binding?.recycleViewTask?.setAdapter(challengeAdapter)
    }

    /**
     * The size is logged before the list is cleared, so the log shows the previous count. The
     * challengeType values set here are what handleChallengeClick and updateChallengeProgress
     * switch on. Only types 1, 2 and 5 get haveLimit true with limitTimes 1, which makes them the
     * only items that receive server counts.
     */
    private fun initChallengeList() {
        Logger.getInstance().log("challenge", "初始化列表 -----> " + challenges.size)
        challenges.clear()

        var item = ChallengesItemBean()
        // 签到
        item.iconResource = R.drawable.challenge_check_in_new_icon
        item.titleMsg = getString(R.string.common_text_checkin)
        item.needDes = true
        item.btnMsg = getString(R.string.common_text_tocheckin)
        item.eachAwardPoint = 5
        item.haveLimit = true
        item.currentTimes = 0
        item.limitTimes = 1
        item.challengeType = 1
        challenges.add(item)

        item = ChallengesItemBean()
        // 骑行
        item.iconResource = R.drawable.challenge_trip_new_icon
        item.titleMsg = getString(R.string.common_text_completetrip)
        item.needDes = true
        item.btnMsg = getString(R.string.common_text_go)
        item.eachAwardPoint = 10
        item.haveLimit = true
        item.currentTimes = 0
        item.limitTimes = 1
        item.challengeType = 2
        challenges.add(item)

        // When the two values are equal, the list gets types 6 and 7. Otherwise it gets type 3
        // alone. The list therefore holds six items in the first case and five in the second.
        if (CityConfig.getInstance().getBeginTime() == AppTypeTag.AnywheelApp.getParintId()) {
            item = ChallengesItemBean()
            // 购买月度/季度骑行卡
            item.iconResource = R.drawable.points_task_purhase_bike_pass_icon
            item.titleMsg = getString(R.string.common_text_purbikepass)
            item.needDes = true
            item.btnMsg = getString(R.string.common_text_topurchase)
            item.eachAwardPoint = 15
            item.haveLimit = false
            item.currentTimes = 0
            item.limitTimes = 0
            item.challengeType = 6
            challenges.add(item)

            item = ChallengesItemBean()
            // 购买超级无限终身卡
            item.iconResource = R.drawable.points_task_purhase_super_pass_icon
            item.titleMsg = getString(R.string.common_text_pursuperpass)
            item.needDes = true
            item.btnMsg = getString(R.string.common_text_topurchase)
            item.eachAwardPoint = 3000
            item.haveLimit = false
            item.currentTimes = 0
            item.limitTimes = 0
            item.challengeType = 7
            challenges.add(item)
        } else {
            item = ChallengesItemBean()
            // 购买季度骑行卡
            item.iconResource = R.drawable.challenge_purhase_new_icon
            item.titleMsg = getString(R.string.common_text_purchaseseasonpass)
            item.needDes = true
            item.btnMsg = getString(R.string.common_text_topurchase)
            item.eachAwardPoint = 15
            item.haveLimit = false
            item.currentTimes = 0
            item.limitTimes = 0
            item.challengeType = 3
            challenges.add(item)
        }

        item = ChallengesItemBean()
        // 邀请好友
        item.iconResource = R.drawable.challenge_invite_new_icon
        item.titleMsg = getString(R.string.common_text_invitefrid)
        item.needDes = true
        item.btnMsg = getString(R.string.common_text_toinvite)
        item.eachAwardPoint = 10
        item.haveLimit = false
        item.currentTimes = 0
        item.limitTimes = 0
        item.challengeType = 4
        challenges.add(item)

        item = ChallengesItemBean()
        // 分享次数
        item.iconResource = R.drawable.challenge_share_new_icon
        item.titleMsg = getString(R.string.common_text_shareyoutrip)
        item.needDes = true
        item.btnMsg = getString(R.string.common_text_toshare)
        item.eachAwardPoint = 5
        item.haveLimit = true
        item.currentTimes = 0
        item.limitTimes = 1
        item.challengeType = 5
        challenges.add(item)

    }

    /**
     * The position comes from an adapter callback. It is ignored when it falls outside the current
     * list. A challengeType with no branch below does nothing.
     */
    private fun handleChallengeClick(position: Int) {
        if (challenges.isEmpty() || position >= challenges.size || position < 0) {
            return
        }

        // 数据点击
        val checkBean: ChallengesItemBean = challenges.get(position)
        // Types 1 and 3 go through helper methods. The other types open their screen directly
        // here, and types 2, 4 and 5 log a click event first.
        when (checkBean.challengeType) {
            1 -> {
                // 签到
                onCheckInClicked()
            }

            2 -> {
                // 去骑行
                AnalyticsManager.getInstance().logEvent(mActivity, "CLICK_CR_RIDE", null)
                startActivityIfExists(MainActivity::class.java, null)
            }

            3 -> {
                // 购买骑行卡
                onPurchaseClicked()
            }

            4 -> {
                // 邀请好友
                AnalyticsManager.getInstance().logEvent(mActivity, "CLICK_CR_INVITE", null)
                startActivityIfExists(InviteMyFriendsActivity::class.java, null)
            }

            5 -> {
                // 分享行程
                AnalyticsManager.getInstance().logEvent(mActivity, "CLICK_CR_SHARE", null)
                ShareEventHelper.openHomeTab(
                    mActivity,
                    HomeACWrap("trip", true)
                )
            }

            6 -> {
                //购买普通骑行卡
                PassPageUtils
                    .openPassPageByType(
                        this,
                        2
                    )
            }

            7 -> {
                // 超级无限终身卡
                PassPageUtils
                    .openPassPageByType(
                        this,
                        9
                    )
            }
        }
    }

    /**
     * This uses the same bounds check as the button handler, so a stale position never reaches the
     * dialog.
     */
    private fun showChallengeDialog(position: Int) {
        if (challenges.isEmpty() || position >= challenges.size || position < 0) {
            return
        }

        //数据弹窗
        val checkBean: ChallengesItemBean = challenges.get(position)

        // The dialog is built once and made non-cancelable. Later taps only rebind and show it.
        if (taskPopup == null) {
            taskPopup = ChallengeTypeDialog().setupDialog(mActivity).setCancelable(false)
        }

        taskPopup?.bindChallenge(checkBean)?.show()

    }

    /**
     * Dismissing here keeps the dialog from remaining attached while the activity is not in the
     * foreground.
     */
    public override fun onPause() {
        super.onPause()
        //activity生命周期，销毁dialog
        taskPopup?.dismiss()
    }

    /**
     * Progress is fetched again every time the activity comes back after being stopped, for
     * example after returning from a screen one of the tasks opened.
     */
    public override fun onRestart() {
        super.onRestart()
        requestPointsData()
    }

    /**
     * Type 3 logs its click, then opens the default pass page. Types 6 and 7 instead open a page
     * chosen by a fixed type number.
     */
    private fun onPurchaseClicked() {
        AnalyticsManager.getInstance().logEvent(mActivity, "CLICK_CR_PURCHASE", null)

        // Pass bike
        PassPageUtils.openDefaultPassPage(this)
    }

    /**
     * This runs after earnPoints reports back. It calls the two ShareEventHelper and AppEvents
     * helpers, re-requests today's data so the check-in count updates, and posts a refresh
     * request.
     */
    private fun onRewardGranted() {
        ShareEventHelper.setRideStateVisible(this, true)
        AppEvents.pbHomeScreen(mActivity)
        requestPointsData()
        EventPoster.postRefreshRequest()
    }

    /**
     * If the list is empty, it is rebuilt along with the adapter before the counts are applied. If
     * it is still empty, the update is skipped.
     */
    private fun onTodayChallengeLoaded(todayChallengeBean: TodayChallengeBean) {
        if (challenges.isEmpty()) {
            initRecyclerView()
        }

        if (challenges.isEmpty()) {
            return
        }
        updateChallengeProgress(todayChallengeBean)
        // The counts were written into the shared items, and the adapter is then told to refresh
        // with that same list.
        challengeAdapter?.refresh(challenges)
    }

    /**
     * The request parameters are built the same way as in requestPointsData, but the call is
     * earnPoints. Its result comes back through pointsEarned rather than todayChallenge.
     */
    private fun onCheckInClicked() {
        AnalyticsManager.getInstance().logEvent(
            mActivity,
            "CLICK_CR_CHECKIN",
            null
        )

        val baseParam = BaseParam()
        baseParam.loginToken = getUserToken()
        val isNetValid: Boolean = AppHelper.isNetworkAvailable(this)
        baseParam.netValid = isNetValid
        mViewModel?.earnPoints(baseParam)
    }

    /**
     * The zero starting values are replaced straight away by the bean's fields.
     */
    private fun updateChallengeProgress(todayChallengeBean: TodayChallengeBean) {
        var checkInTimes = 0
        var tripTimes = 0
        var shareTimes = 0

        checkInTimes = todayChallengeBean.checkInTimes
        tripTimes = todayChallengeBean.tripTimes
        shareTimes = todayChallengeBean.shareTripTimes

        val size = challenges.size
        for (i in 0..<size) {
            val bean: ChallengesItemBean = challenges.get(i)
            // Items without a limit keep their counts unchanged. Only check-in, trip and share
            // items (types 1, 2 and 5) take server values. For example, a tripTimes of 1 sets the
            // trip item's currentTimes to 1, which matches its limitTimes of 1.
            if (!bean.haveLimit) {
                continue
            }

            when (bean.challengeType) {
                1 -> bean.currentTimes = checkInTimes
                2 -> bean.currentTimes = tripTimes
                5 -> bean.currentTimes = shareTimes
            }
        }
    }

}
