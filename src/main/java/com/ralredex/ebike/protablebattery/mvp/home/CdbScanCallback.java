/*
 * Actions a host must handle: credit, join, scan by type, FAQ, search, opening an order, map-store
 * switching, plus the CdbMapStoreCallback actions.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

public interface CdbScanCallback {

    void onClickCredit();

    void onClickJoin();

    void onClickScan(int type);

    void onClickFAQ();

    void onClickSearch();

    void onClickOrder(String orderNo);

    void mapToStore(boolean sw);

    void onClickLocation();

    void goExpand(boolean updatePadding);

    void goShopDetail(String shopId, String shopName, int batteryPercent);

    void onClickGuide(double lat, double lng, String address);
}
