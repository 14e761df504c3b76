package app.reward;

import app.mvp.base.MvpView;

/**
 * 行程分享奖励的界面
 */
public interface ShareRewardView extends MvpView {
    /**
     * 成功的领取了奖励
     */
    void onRewardClaimed();
}
