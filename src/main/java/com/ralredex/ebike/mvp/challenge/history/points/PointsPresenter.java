/*
 * Presenter operations for the points history list, which is loaded one page at a time.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

public interface PointsPresenter {

    void getHistoryPoints(int pageNum);

    void destory();
}
