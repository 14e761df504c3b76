/*
 * Callbacks through which the presenter returns the badge list or the challenge points, or reports
 * that either load failed.
 */
package com.ralredex.ebike.mvp.challenge.badge;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.mvp.MvpView;

import java.util.ArrayList;

public interface BadgeView extends MvpView {
    void getBadgeListSuccess(ArrayList<BadgeItemBean> data);

    void getBadgeListFail();

    void getPointsSuccess(ChallengePoints data);

    void getPointsFail();

}
