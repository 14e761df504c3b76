/*
 * Lists the map presenter's entry points: lock detail, missing-device report, nearby search,
 * parking info and teardown.
 */
package com.ralredex.ebike.mvp.mapmodule;

public interface MapModulePresent {
    void getLockInfoByTid(String tid);

    void deviceMiss(String tid, double lat, double lng);

    void getNearByLock2(String radius, String lat, String lng);

    void getParkingInfo(String tno);

    void onDestroy();
}
