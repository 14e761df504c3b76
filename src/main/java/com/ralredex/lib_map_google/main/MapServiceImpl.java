/*
 * Main map page implementation of app.map7.MapService, registered as a singleton. Every call goes
 * to app.map6.MapController.getInstance(), so markers, KML layers, scenic-spot caches and
 * lifecycle hooks all share that one controller. initMap4 must receive the Bundle, Fragment,
 * activity and container before the other calls can act on a map. addKmlToMap, hideMarkInfoWindow
 * and removeCenterMarker are extra public methods outside the interface.
 */
package com.ralredex.lib_map_google.main;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import app.util.Logger;

import java.util.List;

import app.map6.MapController;

import app.map7.MapService;

/**
 * 主地图页面的地图填充服务
 */
@ServiceAnno(value = MapService.class,singleTon = true)
public class MapServiceImpl implements MapService {
    private Context context;

    public MapServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("map", "创建了 MapService 服务");

    }

    /**
     * The saved-instance Bundle comes first and is followed by the Fragment. The controller
     * receives all four arguments in that same order.
     */
    @Override
    public void initMap(Bundle savedInstanceState,Fragment mFragment, FragmentActivity mActivity, FrameLayout mapLayout) {
        MapController.getInstance().initMap4(savedInstanceState,mFragment,mActivity,mapLayout);
    }

    /**
     * The isPointCenter flag is passed unchanged to onRefreshClick.
     */
    @Override
    public void refreshMapCenterDevece(boolean isPointCenter) {
        MapController.getInstance().onRefreshClick(isPointCenter);
    }

    /**
     * Calls releaseMap. clearDevicesAndParkMarksAndRoute and removeOnMapInfos map to the narrower
     * clearMapMarkers and removeRouteAndMarkers.
     */
    @Override
    public void destroyMap() {
        MapController.getInstance().releaseMap();
    }

    @Override
    public void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfoList) {
        MapController.getInstance().addBikeMarkers(nearLockInfoList);
    }

    @Override
    public void addParkMarkerOnMap(List<ParkAreaInfo> areaInfoList) {
        MapController.getInstance().addParkAreaMarkers(areaInfoList);
    }


    /**
     * The family KML is loaded from the current address. It is removed again through
     * removeFamilyKmlToMap, which calls removeFamilyKml.
     */
    @Override
    public void addFamilyKmlToMap() {
        MapController.getInstance().loadKmlFromCurrentAddress();
    }

    @Override
    public void locationUpdate(Location lastLocation) {
        MapController.getInstance().onLocationUpdate(lastLocation);
    }

    /**
     * Not an interface method. It loads a green-area KML from the address and is separate from the
     * family KML loaded above.
     */
    public void addKmlToMap() {
        MapController.getInstance().loadGreenAreaKmlFromAddress();
    }

    /**
     * The coordinates go unchecked to searchByListDetail.
     */
    @Override
    public void searchLocation(double latitude, double longitude) {
        MapController.getInstance().searchByListDetail(latitude,longitude);
    }


    @Override
    public void clearDevicesAndParkMarksAndRoute() {
        MapController.getInstance().clearMapMarkers();
    }

    @Override
    public void removeFamilyKmlToMap() {
        MapController.getInstance().removeFamilyKml();
    }

    @Override
    public void updateRefreshScenicStatus(boolean isOwner) {
        MapController.getInstance().updateScenicRefreshStatus(isOwner);
    }

    @Override
    public void addScenicMarkerOnMap(List<ScenicSpotBean> spotList) {
        MapController.getInstance().addScenicMarkers(spotList);
    }

    /**
     * Returns the controller's unchecked spots for the given activity id without copying them.
     * removeCacheUnCheckRouteSpot below marks a spot of that activity as checked, which is
     * expected to shrink the list.
     */
    @Override
    public List<ScenicSpotBean> getCacheUnCheckInSpot(int activeId) {
        return MapController.getInstance().getUncheckedSpots(activeId);
    }

    @Override
    public void removeCacheUnCheckRouteSpot(int activeId, int scenicSpotId) {
        MapController.getInstance().markSpotChecked(activeId,scenicSpotId);
    }

    /**
     * The KML URL is passed as is. Null or empty handling belongs to addScenicKml, and
     * removeScenicRouteKmlToMap removes it.
     */
    @Override
    public void addScenicRouteKmlToMap(String kmlUrl) {
        MapController.getInstance().addScenicKml(kmlUrl);
    }

    @Override
    public void removeScenicRouteKmlToMap() {
        MapController.getInstance().removeScenicRouteKml();

    }

    @Override
    public void setClickLocationIcon() {
        MapController.getInstance().onLocateClick();
    }

    /**
     * The park-area type string is handed to showTargetParkMarker, which chooses the marker to
     * show.
     */
    @Override
    public void showTargetParkMarkerClick(String showByParkAreaType) {
        MapController.getInstance().showTargetParkMarker(showByParkAreaType);
    }

    /**
     * Not an interface method. It hides the bike info shown on the map.
     */
    public void hideMarkInfoWindow() {
        MapController.getInstance().hideBikeInfo();
    }

    /**
     * This method and the next three forward the host's resume, stop, pause and save-state
     * callbacks to the matching controller hooks. The host must call them from its own lifecycle
     * methods.
     */
    @Override
    public void onMapOnresume() {
        MapController.getInstance().onResumeHook();
    }

    @Override
    public void onMapOnStop() {
        MapController.getInstance().onStopHook();
    }

    @Override
    public void onMapOnPause() {
        MapController.getInstance().onPauseHook();
    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        MapController.getInstance().onSaveStateHook(outState);
    }

    @Override
    public void removeOnMapInfos() {
        MapController.getInstance().removeRouteAndMarkers();
    }

    /**
     * Outside the interface. It removes the device marker through removeDeviceMarker.
     */
    public void removeCenterMarker() {
        MapController.getInstance().removeDeviceMarker();
    }


}
