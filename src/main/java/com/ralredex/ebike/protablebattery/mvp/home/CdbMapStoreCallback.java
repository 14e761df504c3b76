/*
 * Actions a host must handle: switching to the map, locating, expanding, opening a shop and
 * starting guidance.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

public interface CdbMapStoreCallback {

    void storeToMap();

    void onClickLocation();

    void goExpand(boolean updatePadding);

    void goShopDetail(String shopId, String shopName, int batteryPercent);

    void onClickGuide(double lat, double lng, String address);
}
