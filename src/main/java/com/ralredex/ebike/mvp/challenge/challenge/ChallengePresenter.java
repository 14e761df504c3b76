/*
 * Operations the challenge screen calls on its presenter, implemented by ChallengePresenterImpl.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

public interface ChallengePresenter {

    void getTodayChallengeInfo();

    void checkIn();

    void destory();
}
