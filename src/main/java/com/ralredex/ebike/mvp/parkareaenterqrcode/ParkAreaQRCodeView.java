/*
 * Callbacks the presenter uses to report QR end-trip and trip-detail results; the int arguments of
 * tractParkingFail and postEvenBus are codes chosen by the presenter.
 */
package com.ralredex.ebike.mvp.parkareaenterqrcode;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.mvp.MvpView;

public interface ParkAreaQRCodeView extends MvpView {

    void setBtnEnable(boolean isEnable);

    void goFamilyParking(String msg);

    void parkingViolation(String msg);

    void postEvenBus(int type);

    void postFailEvenBus(String msg);

    void againGetDetail();

    void getDetailFail();

    void getDetailSuccess(SpecifiedTripInfo data);

    void tractParkingFail(int from);
}
