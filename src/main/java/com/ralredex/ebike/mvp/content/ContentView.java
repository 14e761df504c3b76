/*
 * Lists the callbacks a content screen implements for its presenter. ContentPresenterImpl calls
 * getMarkInfoSuccess, getMarkInfoFail, showLoadProgress and hideLoadProgress, and casts the view
 * to LifecycleOwner, so implementations must also be one.
 */
package com.ralredex.ebike.mvp.content;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface ContentView extends MvpView {

    void getParkingInfoSuccess(ParkingMarkerGuideInfo parkingMarkerGuideInfo);

    void getParkingInfoFail();

    void showNearParkArea(List<ParkAreaInfo> parkAreaInfos);

    void showNearBike(List<NearLockInfo> nearLockInfos);

    void getNearJustScootFail();

    void hideMarkInfoWindow();

    /**
     * Called only for response code 0.
     */
    void getMarkInfoSuccess(LockInfo lockInfo);

    void getMarkInfoFail();

    void getMarkDetailFailure();

    void showLoadProgress(String message);

    void hideLoadProgress();

    void stopCenterIconAnim();

    void tokenInvalid2(String msg);
}
