/*
 * Declares the map operations a host module offers: build a map inside a supplied container, feed
 * it location fixes, draw park-area and bike markers, recenter, search a coordinate and tear the
 * map down. Callers reach it through HostMapServiceManager.
 */
package com.ralredex.lib_base.service.hostmain;

import android.app.Activity;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface HostMapService {

    void initMap(Fragment fragment, Activity activity, FrameLayout fl_map);

    void locationUpdate(Location location);

    void destroyMap();

    void addParkMarkerOnMap(List<ParkAreaInfo> list);

    void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfos);

    void refreshMapCenterDevice();

    void setClickLocationIcon();

    void searchLocation(double latitude, double longitude);
}
