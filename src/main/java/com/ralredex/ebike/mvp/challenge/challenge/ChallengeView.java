/*
 * Callbacks ChallengePresenterImpl uses to report each request's outcome; progress, toasts and
 * token handling are inherited through MvpView.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.ebike.mvp.MvpView;

public interface ChallengeView extends MvpView {

    void getTodayChallengeSuccess(TodayChallengeBean bean);

    void getTodayChallengeFail();

    void checkInSuccess();

    void checkInFail();
}
