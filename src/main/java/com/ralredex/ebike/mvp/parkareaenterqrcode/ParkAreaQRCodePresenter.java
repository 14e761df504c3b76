/*
 * Presenter contract for ending a trip by QR scan and fetching the ended trip's details.
 */
package com.ralredex.ebike.mvp.parkareaenterqrcode;

public interface ParkAreaQRCodePresenter {

    void endTripAfterScanCod(String tripId, String userLocation,String qrCode,int btStatus);

    void getEndTripDetail(long tripId);

    void onDestory();
}
