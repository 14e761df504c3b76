/*
 * Declares the badge presenter's actions: load badges, load challenge points, and destory.
 */
package com.ralredex.ebike.mvp.challenge.badge;

public interface BadgePresenter {
    void getBadgeList();

    void getChallengePoints();

    void destory();
}
