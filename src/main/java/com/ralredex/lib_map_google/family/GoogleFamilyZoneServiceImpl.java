/*
 * Serves the family-zone map page by forwarding each call to app.map5.MapController.getInstance().
 * The class is registered as one singleton under both FamilyZoneService and app.map4.MapService,
 * so callers that look up either interface get the same object. showMap sets up the map in the
 * given container. Park markers and location updates then go to that controller, and
 * clearMapResource calls its release.
 */
package com.ralredex.lib_map_google.family;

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

import com.ralredex.lib_base.service.family.FamilyZoneService;

import app.map4.MapService;
import app.map5.MapController;

/**
 * 家庭区域地图页面地图填充服务
 */
@ServiceAnno(value = {FamilyZoneService.class, MapService.class},singleTon = true)
public class GoogleFamilyZoneServiceImpl implements FamilyZoneService, MapService {
    private Context context;

    public GoogleFamilyZoneServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("map", "创建了 AppealMapService 服务");

    }


    @Override
    public void showMap(Bundle savedInstanceState, FragmentActivity mActivity, FrameLayout mapLayout) {
        // MapController here is app.map5.MapController. That is a different class from
        // the one used by the appeal page.
        MapController.getInstance().initMap3(savedInstanceState,mActivity,mapLayout);
    }

    // Maps the page's locate-button press to the controller's onLocateClick.
    @Override
    public void clickLocation() {
        MapController.getInstance().onLocateClick();
    }

    // The list is handed to addParkMarkers unchanged. How empty or null lists are treated is left
    // to the controller.
    @Override
    public void addParkMarkerOnMap(List<ParkAreaInfo> areaInfoList) {
        MapController.getInstance().addParkMarkers(areaInfoList);
    }

    // Each new device location is forwarded to onMyLocationUpdate as it arrives. No filtering or
    // throttling happens here.
    @Override
    public void locationUpdate(Location lastLocation) {
        MapController.getInstance().onMyLocationUpdate(lastLocation);
    }

    // Forwards to release. Any later use needs showMap to set the map up again.
    @Override
    public void clearMapResource() {
        MapController.getInstance().release();
    }
}
