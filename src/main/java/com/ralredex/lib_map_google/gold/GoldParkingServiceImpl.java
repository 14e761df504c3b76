/*
 * Implements GoldParkingService as a singleton that forwards to
 * ParkingMapController.getInstance(). Only six methods come from the interface. The refresh,
 * info-window, lifecycle, state-saving and marker-removal methods below are extra public methods,
 * reachable only through a reference typed as this class. The lifecycle forwarders let the hosting
 * screen pass its own resume, pause, stop and save-state events to the same controller that
 * initMap set up.
 */
package com.ralredex.lib_map_google.gold;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import app.util.Logger;

import java.util.List;

import com.ralredex.lib_base.service.gold.GoldParkingService;

import app.dalvobex.ParkingMapController;

/**
 * 停车地图页面地图填充服务
 */
@ServiceAnno(value = GoldParkingService.class,singleTon = true)
public class GoldParkingServiceImpl implements GoldParkingService {
    private Context context;

    public GoldParkingServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("map", "创建了 GoldParkingService 服务");

    }

    /**
     * The saved-instance Bundle, the activity and the container are passed to the controller's
     * initMap unchanged.
     */
    @Override
    public void initMap(Bundle savedInstanceState, FragmentActivity mActivity, FrameLayout mapLayout) {
        ParkingMapController.getInstance().initMap(savedInstanceState,mActivity,mapLayout);
    }

    @Override
    public void setClickLocationIcon() {
        ParkingMapController.getInstance().onLocateClick();
    }

    @Override
    public void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList) {
        ParkingMapController.getInstance().showParkingAreas(parkAreaInfoList);
    }

    @Override
    public void locationUpdate(Location location) {
        ParkingMapController.getInstance().onLocationChanged(location);
    }

    /**
     * Calls reset, while destroyMap calls clearMapData. These are two different controller
     * operations behind the two interface methods.
     */
    @Override
    public void clearDevicesAndParkMarksAndRoute() {
        ParkingMapController.getInstance().reset();
    }

    @Override
    public void destroyMap() {
        ParkingMapController.getInstance().clearMapData();
    }

    /**
     * Not an interface method. The isPointCenter flag is passed unchanged to onRefreshClick.
     */
    public void refreshMapCenterDevece(boolean isPointCenter) {
        ParkingMapController.getInstance().onRefreshClick(isPointCenter);
    }

    public void hideMarkInfoWindow() {
        ParkingMapController.getInstance().hideMarkInfoWindow();
    }

    /**
     * The four methods from here to onMapSaveInstanceState pass the host's matching lifecycle
     * callback to the controller one to one. They do nothing when the host does not call them.
     */
    public void onMapOnresume() {
        ParkingMapController.getInstance().onResume();
    }

    public void onMapOnStop() {
        ParkingMapController.getInstance().onStop();
    }

    public void onMapOnPause() {
        ParkingMapController.getInstance().onPause();
    }

    /**
     * The host's outState Bundle is handed to onSaveState, which can write into it before the
     * state is saved.
     */
    public void onMapSaveInstanceState(Bundle outState) {
        ParkingMapController.getInstance().onSaveState(outState);
    }

    /**
     * Calls clearRouteAndSelection, which is narrower than reset: this method leaves the
     * controller's other data to reset and clearMapData.
     */
    public void removeOnMapInfos() {
        ParkingMapController.getInstance().clearRouteAndSelection();
    }

    public void removeCenterMarker() {
        ParkingMapController.getInstance().removeCenterMarker();
    }


}
