/*
 * Lists the callbacks the parking-status presenter uses to report results, failures and progress
 * to its screen.
 */
package com.ralredex.ebike.mvp.parkstatus;

import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.mvp.MvpView;

public interface ParkingStatusView extends MvpView {

    /**
     * The presenter passes 1 for a normal success and 2 for server code 2102.
     */
    void parkingScanQRSuccess(int vehicleStatus);//停放完成

    void parkingFail();//停车失败

    void showToast2(String msg);

    void updateTimeSuccess();//更新时间成功

    void updateTimeFail(); //更新时间失败

    void goFamilyParking(String msg);//家庭停车区
    void getNearestSuccess(NearestParkingAreaInfoBean dataInfo);//获取最近停车区成功


    void getNearestFail();//失败

    void getFamilyNearestSuccess(NearestParkingAreaInfoBean dataInfo);//获取家庭最近停车区成功


    void getFamilyNearestFail();//失败


    void parkingOutSide(String msg);//禁停

    void parkingViolation();//停放违规

    /**
     * Receives 1 for server rejections, 2 for the no-parking area, and 3 for network errors,
     * transport errors and the family-area rejection.
     */
    void tractParkingFail(int result);

    void noTripId();//无tripId

    void getInTheParkSuccess(SpecifiedTripInfo dataInfo);

    void getInTheParkFail();//失败

    void getDetailSuccess(SpecifiedTripInfo specifiedTripInfo);//获取详情成功

    void getDetailFail();//失败

    void againGetDetail();

    /**
     * Called after each failed end-trip attempt, but not after a success or an invalid token.
     */
    void resetPollFlag();

}
