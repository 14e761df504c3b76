/*
 * Lists the screen operations TripPresenter calls back into, on top of inherited calls it also
 * uses such as showToast2, showMessage and hideProgress. The presenter passes trip states 1, 2 and
 * 3 to setTripState and end results 1 and 2 to showEndResult.
 */
package app.trip3;

import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;

import app.mvp.base.MvpView;

public interface TripView extends MvpView {

    void showInvalidTripId();

    void showLocationUnavailable();

    void showLoadTripFailed();

    void showUpdateFailed();

    void showErrorMessage(String msg);

    void showParkingError();

    void showParkingNotFound();

    void setTripState(int status);

    void showDialogMessage(String msg);

    void showNearestParking(NearestParkingAreaInfoBean nearestParkingAreaInfoBean);

    void showEndTripMessage(String msg);

    void showNearestParkingDetail(NearestParkingAreaInfoBean nearestParkingAreaInfoBean);

    void showTripDetail(SpecifiedTripInfo specifiedTripInfo);

    void showTrip(SpecifiedTripInfo specifiedTripInfo);

    void showErrorRetry();

    void showEndResult(int endResult);

    void showNoNetwork();

    void onTimeUpdated();

    void dismissEndDialog();
    
    void refreshTripStatus();
}
