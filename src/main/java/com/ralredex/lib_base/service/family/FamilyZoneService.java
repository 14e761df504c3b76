/*
 * Declares the map operations FamilyZoneServiceManager forwards to an implementation: showing a
 * map in a container, feeding locations and park-area markers, handling a location tap, and
 * clearing map resources.
 */
package com.ralredex.lib_base.service.family;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface FamilyZoneService {
    void showMap(Bundle savedInstanceState, FragmentActivity fragmentActivity, FrameLayout mapContainer);
    void locationUpdate(Location location);
    void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList);
    void clickLocation();
    void clearMapResource();
}
