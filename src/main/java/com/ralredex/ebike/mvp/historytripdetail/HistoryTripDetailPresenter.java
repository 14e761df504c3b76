package com.ralredex.ebike.mvp.historytripdetail;

/**
 * Actions the history trip detail screen asks for. Results come back through
 * HistoryTripDetailView.
 */
public interface HistoryTripDetailPresenter {
    /**
     * 分享行程
     *
     * @param tripId
     */
    void shareTrip(long tripId);

    /**
     * 检查是否有反馈订单
     *
     * @param id
     */
    void userFeedbackCheck(long id);

    /**
     * 检查报告问题
     *
     * @param tripId
     */
    void tripReportIssueRecordCheck(long tripId);

    /**
     * 获取行程跟踪
     *
     * @param tripId
     */
    void getTravelPathInfo(long tripId);

    /**
     * 分享成功后领取奖励
     *
     * @param tripId
     */
    void getShareTripReward(long tripId);

    /**
     * 获取万圣节抽奖机会
     *
     * @param tripId
     */
    void getHalloweenDrawChance(long tripId);

    /**
     * The view passes true from a user tap and false from the automatic check on load.
     */
    void parkingAppeal(long tripId,boolean goToPage);

    /**
     * Called from the activity's onDestroy.
     */
    void onDestory();
}
