/*
 * Declares the lookups that turn a string key into a MarkerData for each map marker kind, mostly
 * in small and large pairs, plus a check for dynamic markers; MarkerServiceManager finds the
 * registered implementation at runtime and forwards every call to it.
 */
package com.ralredex.lib_base.service.marker;

import com.ralredex.lib_base.bean.map.MarkerData;

public interface MarkerService {
    MarkerData getScooterMarkerSmall(String name);

    MarkerData getScooterMarkerLarge(String name);

    MarkerData getBikeMarkerSmall(String name);

    MarkerData getBikeMarkerLarge(String name);

    MarkerData getParkingMarkerSmall(String name);

    MarkerData getParkingMarkerLarge(String name);

    MarkerData getSbsParkingMarkerLarge(String name);

    MarkerData getSbsParkingMarkerSmall(String name);

    MarkerData getSbsRailParkingMarkerLarge(String name);

    MarkerData getSbsRailParkingMarkerSmall(String name);

    MarkerData getGoldParkingMarkerSmall(String name);

    MarkerData getGoldParkingMarkerLarge(String name);

    /**
     * The only lookup that takes no key, so the camera marker cannot vary by name.
     */
    MarkerData getCameraMarker();

    MarkerData getFamilyBikeMarkerLarge(String name);

    MarkerData getFamilyBikeMarkerSmall(String name);

    boolean containDynamicMarker(String name);

    MarkerData getEBikeMarkerSmall(String name);

    MarkerData getEBikeMarkerLarge(String name);

    MarkerData getCdbMarkerSmall(String name);

    MarkerData getCdbMarkerLarge(String name);
}
