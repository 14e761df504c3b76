/*
 * Runs the daily challenge page. It keeps five fixed tasks built on the device (check-in, trips,
 * season pass, invite and share trip), with points scaled by a double-points switch. lazyLoad asks
 * ChallengePresenter for today's counts, and onTodayChallengeLoaded copies them onto the tasks
 * that have a limit before refreshing the adapter. A task's button goes through
 * dispatchChallengeAction, which tracks a click event and opens the matching screen or checks in.
 * Tapping the task itself shows a ChallengeTipPopup, which is dismissed on pause.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.ChallengeAdapter;
import com.ralredex.ebike.bean.ChallengesItemBean;
import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.ebike.bean.data.temp.HomeACWrap;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity;
import com.ralredex.ebike.utils.RecycleViewDivider;

import analytics.EventTracker;

import dc.ChallengePresenter;
import dc.ChallengeView;

import java.util.ArrayList;

import qb.ChallengeTipPopup;

import qd.HomeRouter;

import app.bean.ItemState;
import rb.RewardManager;

import util.AppLogger;
import wf.ShareUtils;

import yb.ConfigManager;
import yb.PassManager;

public class ChallengeFragment extends ChallengeBaseFragment<ChallengeRewardActivity, ChallengePresenter> implements ChallengeView {

    public RecyclerView recyclerView;
    public ChallengeAdapter adapter;
    /**
     * Shared by reference with the adapter. initChallengeList clears and refills it, and
     * updateProgress changes the items in place.
     */
    public ArrayList<ChallengesItemBean> challengeList = new ArrayList<>();

    /**
     * 挑战项目悬浮窗
     */
    public ChallengeTipPopup tipPopup;

    @Override
    public View createContentView() {
        AppLogger.getInstance().log("challenge", "initView() -----------> ChallengeFragment");
        View view = View.inflate(activity, R.layout.layout_challenge_one, null);
        recyclerView = view.findViewById(R.id.recycle_view_clg_task);
        return view;
    }

    @Nullable
    @Override
    public ChallengePresenter createPresenter() {
        return new ChallengePresenter(this);
    }

    @Override
    public void initData2() {
        // The list is filled before the adapter is built so the first adapter starts with all five
        // tasks.
        initChallengeList();
        initRecyclerView();
    }


    @Override
    public void lazyLoad() {
        presenter.loadTodayChallenge();
    }

    @Override
    public void handleEvent(ItemState event) {
        AppLogger.getInstance().log("challenge", "BadgeFragment -----------> 收到消息");
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        float dividerHeight = getResources().getDimension(R.dimen.dp_28);
        int dividerColor = ContextCompat.getColor(activity, R.color.tra);
        RecycleViewDivider divider = new RecycleViewDivider((int) dividerHeight, dividerColor);
        divider.setIncludeEdge(true);
        recyclerView.addItemDecoration(divider);

        if (adapter == null) {
            adapter = new ChallengeAdapter(activity, challengeList);
            adapter.setOnclickChallengeItemListener(new ChallengeAdapter.OnChallengeItemClickListener() {
                @Override
                public void onButtonClick(int challID) {
                    dispatchChallengeAction(challID);
                }

                @Override
                public void onItemClick(int challID) {
                    showChallengeTip(challID);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTodayChallengeLoaded(TodayChallengeBean todayBean) {
        // If the list is still empty when the counts arrive, initData2 rebuilds it. The second
        // check leaves the screen unchanged if that still gives nothing.
        if (challengeList.isEmpty()) {
            initData2();
        }

        if (challengeList.isEmpty()) return;

        updateProgress(todayBean);

        if (adapter != null) {
            adapter.setData(challengeList);
        }
    }

    @Override
    public void onChallengeEmpty() {

    }

    @Override
    public void onTaskRefresh() {
        // After a task completes, the share state is refreshed, today's counts are reloaded, and
        // RewardManager is notified.
        ShareUtils.refresh(activity);
        // Loading again ends in onTodayChallengeLoaded, which writes the new counts.
        presenter.loadTodayChallenge();
        RewardManager.notifyRefresh();
    }

    @Override
    public void onNoReward() {

    }


    public final void initChallengeList() {
        AppLogger.getInstance().log("challenge", "初始化列表 -----> " + challengeList.size());
        challengeList.clear();

        //每日签到挑战
        ChallengesItemBean itemBean1 = new ChallengesItemBean();
        itemBean1.setIconResource(R.drawable.challenge_check_in_icon);
        itemBean1.setTitleMsg(getString(R.string.common_text_checkin));
        itemBean1.setNeedDes(true);
        itemBean1.setBtnMsg(getString(R.string.common_text_tocheckin));
        // Points are base times multiplier: check-in 5, trips 10, pass 15, invite 10, share 5, so
        // double points gives 10, 20, 30, 20 and 10.
        itemBean1.setEachAwardPoint(getAwardMultiplier() * 5);
        itemBean1.setHaveLimit(true);
        itemBean1.setCurrentTimes(0);
        // With a limit of one, a check-in count of 1 marks this task as complete for the day.
        itemBean1.setLimitTimes(1);
        itemBean1.setChallengeType(1);
        challengeList.add(itemBean1);

        //完成 3 次行程
        ChallengesItemBean itemBean2 = new ChallengesItemBean();
        itemBean2.setIconResource(R.drawable.challenge_trip_icon);
        itemBean2.setTitleMsg(getString(R.string.common_text_completetrip));
        itemBean2.setNeedDes(true);
        itemBean2.setBtnMsg(getString(R.string.common_text_torid));
        itemBean2.setEachAwardPoint(getAwardMultiplier() * 10);
        itemBean2.setHaveLimit(true);
        itemBean2.setCurrentTimes(0);
        // Three trips make up this task, and updateProgress writes the server trip count into it.
        itemBean2.setLimitTimes(3);
        itemBean2.setChallengeType(2);
        challengeList.add(itemBean2);

        //购买通票
        ChallengesItemBean itemBean3 = new ChallengesItemBean();
        itemBean3.setIconResource(R.drawable.challenge_purhase_icon);
        itemBean3.setTitleMsg(getString(R.string.common_text_purchaseseasonpass));
        itemBean3.setNeedDes(true);
        itemBean3.setBtnMsg(getString(R.string.common_text_topurchase));
        itemBean3.setEachAwardPoint(getAwardMultiplier() * 15);
        // No limit and a limit of zero: updateProgress never writes counts into this task.
        itemBean3.setHaveLimit(false);
        itemBean3.setCurrentTimes(0);
        itemBean3.setLimitTimes(0);
        itemBean3.setChallengeType(3);
        challengeList.add(itemBean3);

        //邀请好友
        ChallengesItemBean itemBean4 = new ChallengesItemBean();
        itemBean4.setIconResource(R.drawable.challenge_invite_icon);
        itemBean4.setTitleMsg(getString(R.string.common_text_invitefrid));
        itemBean4.setNeedDes(true);
        itemBean4.setBtnMsg(getString(R.string.common_text_toinvite));
        itemBean4.setEachAwardPoint(getAwardMultiplier() * 10);
        itemBean4.setHaveLimit(false);
        itemBean4.setCurrentTimes(0);
        itemBean4.setLimitTimes(0);
        itemBean4.setChallengeType(4);
        challengeList.add(itemBean4);

        //分享行程
        ChallengesItemBean itemBean5 = new ChallengesItemBean();
        itemBean5.setIconResource(R.drawable.challenge_share_icon);
        itemBean5.setTitleMsg(getString(R.string.common_text_shareyoutrip));
        itemBean5.setNeedDes(true);
        itemBean5.setBtnMsg(getString(R.string.common_text_toshare));
        itemBean5.setEachAwardPoint(getAwardMultiplier() * 5);
        itemBean5.setHaveLimit(true);
        itemBean5.setCurrentTimes(0);
        itemBean5.setLimitTimes(1);
        itemBean5.setChallengeType(5);
        challengeList.add(itemBean5);

    }

    public final int getAwardMultiplier() {
        // The multiplier is read only while the list is built, so a change in HomeRouter shows up
        // after initChallengeList runs again.
        if (HomeRouter.getInstance().isDoublePoints()) {
            return 2;
        } else {
            return 1;
        }
    }

    public final void updateProgress(TodayChallengeBean todayBean) {
        int checkinCount = todayBean.getCheckInTimes();
        int tripCount = todayBean.getTripTimes();
        int shareTimes = todayBean.getShareTripTimes();

        for (int i = 0; i < challengeList.size(); i++) {
            ChallengesItemBean itemBean = challengeList.get(i);
            // Only limited tasks take counts: type 1 takes check-ins, type 2 trips and type 5
            // shares. For example, counts of 1, 2 and 0 give check-in 1/1, trips 2/3 and share
            // 0/1.
            if (itemBean.getHaveLimit()) {
                int challID = itemBean.getChallengeType();

                if (challID == 1) {
                    itemBean.setCurrentTimes(checkinCount);

                } else if (challID == 2) {
                    itemBean.setCurrentTimes(tripCount);

                } else if (challID == 5) {
                    itemBean.setCurrentTimes(shareTimes);
                }
            }
        }
    }

    public void requestChallenges() {
        if (presenter != null) {
            ((ChallengePresenter) presenter).refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before super.onDestroy unregisters from EventBus and
            // clears the loading dialog.
            presenter.release();
        }
        super.onDestroy();
        AppLogger.getInstance().log("challenge", "onDestroy() -----------> ChallengeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tipPopup != null) {
            // Closes the tip popup so it does not stay over other screens after the page pauses.
            tipPopup.dismiss();
        }
    }

    /**
     * 显示挑战项目悬浮窗
     */
    public final void showChallengeTip(int challID) {
        if (challengeList.isEmpty()) return;
        // The value is used as a list index, and values at or past the list size return without
        // showing anything.
        if (challID >= challengeList.size()) return;

        ChallengesItemBean itemBean = challengeList.get(challID);

        if (tipPopup != null) {
            // One popup is reused and refilled with the tapped item. It is built non-cancelable on
            // first use.
            tipPopup.setData(itemBean).show();

        } else {
            tipPopup = new ChallengeTipPopup().setContext(activity).setCancelable(false).setData(itemBean).show();
        }
    }

    //执行Challenge的事件
    public final void dispatchChallengeAction(int challID) {
        // Each challenge type tracks its own click event before acting; values other than 1 to 5
        // do nothing.
        if (challID == 1) {//每日签到
            EventTracker.getInstance().track(activity, "CLICK_CR_CHECKIN", null);
            presenter.checkIn();

        } else if (challID == 2) {//完成 3 次行程
            EventTracker.getInstance().track(activity, "CLICK_CR_RIDE", null);
            activity.openActivity(MainActivity.class, null);

        } else if (challID == 3) {//购买通票
            openPassPurchase();

        } else if (challID == 4) {//邀请好友
            EventTracker.getInstance().track(activity, "CLICK_CR_INVITE", null);
            activity.openActivity(InviteMyFriendsActivity.class, null);

        } else if (challID == 5) {//分享行程
            EventTracker.getInstance().track(activity, "CLICK_CR_SHARE", null);
            // Sends the user home with a trip wrapper flagged true, instead of opening a share
            // screen from here.
            PassManager.INSTANCE.goHome(activity, new HomeACWrap("trip", true));
        }
    }

    //购买通票
    public final void openPassPurchase() {
        // When purchase is disabled, the method returns before any tracking.
        if ( !HomeRouter.getInstance().isPurchaseEnabled()) return;

        EventTracker.getInstance().track(activity, "CLICK_CR_PURCHASE", null);

        boolean monthBool = ConfigManager.getInstance().isBikePassEnabled();
        boolean maxBool = ConfigManager.getInstance().isScooterPassEnabled();

        // Both passes enabled opens the wallet. Only the bike pass opens the pass page with the
        // flag false, and only the scooter pass opens it with the flag true. Neither enabled does
        // nothing.
        if(monthBool && maxBool) {
            activity.openActivity(MyWalletActivity.class, null);

        }  else {
            if(monthBool) {
                openScooterPass(false);
            }

            if(maxBool) {
                openScooterPass(true);
            }
        }
    }

    //打开通票购买页
    public final void openScooterPass(boolean maxBool) {
        Bundle bundle = new Bundle();
        // The flag tells JustScootPassActivity which pass to show: true for the scooter pass,
        // false for the bike pass.
        bundle.putBoolean("from_scooter_pass", maxBool);
        activity.openActivity(JustScootPassActivity.class, bundle);
    }
}
