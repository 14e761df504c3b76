/*
 * Callbacks for the points history screen: getHistoryList replaces the list, addMoreHistoryList
 * appends a page, and setAllItemCount receives the reply's total.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface PointsView extends MvpView {

    void getHistoryList(List<ChallengePointsHistroyBean> list);

    void addMoreHistoryList(List<ChallengePointsHistroyBean> list);

    void hideLoadMore();

    void setAllItemCount(int total);

    void failOtherReason();
}
