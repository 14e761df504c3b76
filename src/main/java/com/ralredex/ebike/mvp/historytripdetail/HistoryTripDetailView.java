/*
 * Lists the callbacks a trip detail screen gets from HistoryTripDetailPresenterImpl: success,
 * empty and failure outcomes for each request, plus inherited MvpView calls such as showMessage
 * and onError.
 */
package com.ralredex.ebike.mvp.historytripdetail;

import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import app.mvp.base.MvpView;

public interface HistoryTripDetailView extends MvpView {

    void getTravelInfoSuccess(TravelPathInfo travelPathInfo);

    void getTravelInfoFail();

    /**
     * Called instead of getTravelInfoFail when the path reply has code 2020.
     */
    void noTravelInfo();

    void parkingAppealSuccess(ParkingAppealResult parkingAppealResult);

    /**
     * Called only when the appeal was requested with noCheckInfo false.
     */
    void parkingAppealFail();

    /**
     *  查询申诉参数成功
     */
    void showAppealPb(ParkingAppealResult parkingAppealResult);

    void haveHalloweenDrawChance(HalloweenDrawChanceBean halloweenDrawChanceBean);

    void getShareInfoSuccess(ShareInfo shareInfo);

    void shareTripSuccess();

    void haveReportIssue(TripReportIssueRecord tripReportIssueRecord);

    void noReportIssue();

    void setBtnEnable(boolean enable);

    void checkFeedbackSuccess();
    void checkFeedbackFail();
}
