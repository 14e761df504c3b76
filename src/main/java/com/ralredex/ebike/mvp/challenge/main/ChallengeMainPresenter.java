/*
 * Contract for the challenge screen presenter: teardown, a points fetch with a flag, the badge
 * list and check-in.
 */
package com.ralredex.ebike.mvp.challenge.main;

public interface ChallengeMainPresenter {
    void destory();
    void getChallengePoints(boolean sign);
    void getBadgeList();
    void checkIn();
}
