/*
 * Main-page implementation of map.service.MapService, registered as a singleton. Every interface
 * call is forwarded to BikeDalvoBexController.getInstance(). Unlike the other services, setup
 * takes a Fragment and an Activity. Bike markers, park markers, location updates and the address
 * KML all go through the one controller. The constructor keeps the Application and logs nothing.
 */
package com.ralredex.lib_map_google.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

import map.service.MapService;

import dalvobex.BikeDalvoBexController;

/**
 * 主页面地图填充服务
 */
@ServiceAnno(value = MapService.class,singleTon = true)
public class HostMapServiceImpl implements MapService {
    private Context context;

    public HostMapServiceImpl(@NonNull Application application) {
        this.context = application;
    }

    /**
     * Takes a Fragment and an Activity instead of a saved-instance Bundle. BikeDalvoBexController
     * attaches the map into mapLayout.
     */
    @Override
    public void initMap(Fragment mFragment, Activity mActivity, FrameLayout mapLayout) {
        BikeDalvoBexController.getInstance().attachMap(mFragment,mActivity,mapLayout);
    }

    /**
     * The refresh request is turned into the controller's refreshSearch.
     */
    @Override
    public void refreshMapCenterDevice() {
        BikeDalvoBexController.getInstance().refreshSearch();
    }

    /**
     * Forwards to reset. destroyMap does not release the controller itself, because the same
     * getInstance() object serves later calls.
     */
    @Override
    public void destroyMap() {
        BikeDalvoBexController.getInstance().reset();
    }

    /**
     * The list is forwarded unchanged. This layer does not deduplicate or copy it.
     */
    @Override
    public void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfoList) {
        BikeDalvoBexController.getInstance().addBikeMarkers(nearLockInfoList);
    }

    @Override
    public void addParkMarkerOnMap(List<ParkAreaInfo> areaInfoList) {
        BikeDalvoBexController.getInstance().addParkMarkers(areaInfoList);
    }


    @Override
    public void locationUpdate(Location lastLocation) {
        BikeDalvoBexController.getInstance().onLocationChanged(lastLocation);
    }

    /**
     * Takes no argument. The controller chooses the KML source through loadAddressKml.
     */
    @Override
    public void addKmlToMap() {
        BikeDalvoBexController.getInstance().loadAddressKml();
    }

    /**
     * Not part of map.service.MapService, so it is reachable only through this concrete class. The
     * latitude and longitude go unchecked to searchAtPoint.
     */
    public void searchLocation(double latitude, double longitude) {
        BikeDalvoBexController.getInstance().searchAtPoint(latitude,longitude);
    }

    /**
     * Also outside the interface. It maps the locate-icon press to a search at the current
     * location, and does not just move the camera.
     */
    public void setClickLocationIcon() {
        BikeDalvoBexController.getInstance().searchAtMyLocation();
    }
}
