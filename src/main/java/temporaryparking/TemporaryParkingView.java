package temporaryparking;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;

import app.mvp.base.MvpView;

public interface TemporaryParkingView extends MvpView {

    void onTripInfoUpdated(SpecifiedTripInfo info);

    /**
     * Called when a poll or the result load could not reach the server; polling resumes later.
     */
    void resetHandlerTimer();

    void refreshTripInfo();

    void showTripDetail(SpecifiedTripInfo info);

    void navigateToHost();
}
