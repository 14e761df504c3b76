/*
 * Callbacks that TripPresenter calls on the UI after trip requests finish; the loading, toast and
 * message methods come from MvpView.
 */
package app.trip2;

import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;

import app.mvp.base.MvpView;

public interface TripView extends MvpView {
    /**
     * Called only when the travel-path request returns code 2020.
     */
    void onTripNotFound();
    /**
     * Gets lock-info data when showLock is false; showLockInfo gets the same data type when it is
     * true.
     */
    void showParkingAppealInfo(ParkingAppealResult data);

    void showLockInfo(ParkingAppealResult data);

    /**
     * Called only by the lock-info request, and only when showLock is false.
     */
    void onRequestFailed();

    void onNoReportRecord();

    void showReportIssueRecord(TripReportIssueRecord data);

    void onShareRewardSuccess();

    void showTravelPath(TravelPathInfo data);

    void onTravelPathFailed();
}
