/*
 * Callbacks for the challenge screen: points loaded, with a flag the presenter fills from its
 * silent argument, or failed; the badge list loaded; and the check-in result.
 */
package com.ralredex.ebike.mvp.challenge.main;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.mvp.MvpView;

import java.util.ArrayList;

public interface ChallengeMainView extends MvpView {
    void getPointsSuccess(ChallengePoints challengePoints, boolean isSign);
    void getPointsFail();
    void getBadgeListSuccess(ArrayList<BadgeItemBean> result);

    void checkInSuccess();
    void checkInFail();
}
