/*
 * Presenter contract for the parking-status screen, covering parking-area lookups, updateTpTime,
 * QR end-trip and trip details.
 */
package com.ralredex.ebike.mvp.parkstatus;

public interface ParkingStatusPresenter {

    void getNearestParkingArea();

    void updateTpTime(long tripID);

    void endTripAfterScanCod(String tripId, String userLocation,String qrCode,int btStatus);

    void getEndTripDetail(long tripId);

    void onDestory();

    void inTheParkInfo(long tripId);

    void getFamilyNearestParkingArea();
}
