/*
 * Declares the parking-map contract that GoldParkingServiceManager forwards: map setup and
 * destruction, lifecycle hooks for pause, stop, resume and saved state, location updates, and
 * adding or clearing markers, routes, info windows and the centre marker.
 */
package com.ralredex.lib_base.service.gold;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface GoldParkingService {
    void removeOnMapInfos();
    void initMap(Bundle savedInstanceState, FragmentActivity fragmentActivity, FrameLayout mapContainer);
    void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList);
    void clearDevicesAndParkMarksAndRoute();
    void destroyMap();
    void refreshMapCenterDevece(boolean isMoved);
    void locationUpdate(Location location);
    void onMapOnPause();
    void onMapOnStop();
    void onMapOnresume();
    void setClickLocationIcon();
    void removeCenterMarker();
    void onMapSaveInstanceState(Bundle bundle);
    void hideMarkInfoWindow();
}
