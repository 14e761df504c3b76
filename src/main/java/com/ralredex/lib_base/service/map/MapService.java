/*
 * Declares the full map contract driven through MapServiceManager. It covers setup with a
 * saved-state Bundle, park-area and bike markers, KML layers, info windows, recentering and
 * coordinate search. It also has hooks that mirror resume, pause, stop, save-state and destroy.
 */
package com.ralredex.lib_base.service.map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface MapService {

    /**
     * Unlike HostMapService.initMap, this also receives savedInstanceState, which pairs with
     * onMapSaveInstanceState below.
     */
    void initMap(Bundle savedInstanceState, Fragment fragment, Activity activity, FrameLayout fl_map);

    void locationUpdate(Location location);

    void destroyMap();

    void addParkMarkerOnMap(List<ParkAreaInfo> list);

    void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfos);

    void refreshMapCenterDevece(boolean isFindClose);

    void setClickLocationIcon();

    void searchLocation(double latitude, double logitude);

    void addKmlToMap();

    void removeOnMapInfos();

    void hideMarkInfoWindow();

    void addFamilyKmlToMap();

    void removeFamilyKmlToMap();

    void removeCenterMarker();

    void onMapOnresume();

    void onMapOnPause();

    void onMapOnStop();

    void clearDevicesAndParkMarksAndRoute();

    void onMapSaveInstanceState(Bundle outState);
}
