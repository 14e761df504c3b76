/*
 * Lets callers drive the map without depending on a concrete map module. Each method asks the
 * component ServiceManager for the registered MapService and forwards its arguments unchanged, or
 * returns silently if none is registered. The manager has no fields beyond its singleton, so all
 * map state lives in the implementation. The lifecycle hooks are forwarded one by one, so the
 * caller must invoke them from its own Fragment or Activity callbacks, in the order those
 * callbacks run, for the implementation to see them.
 */
package com.ralredex.lib_base.service.map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public class MapServiceManager {

    /**
     * Private so that the holder is the only source of an instance.
     */
    private MapServiceManager(){

    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, which
     * gives one lazily created instance without synchronization.
     */
    private static class MapServiceHolder{
        private static final MapServiceManager instance = new MapServiceManager();
    }

    public static MapServiceManager getInstance() {
        return MapServiceManager.MapServiceHolder.instance;
    }


    /**
     * savedInstanceState comes from the host's creation callback and is null on a first launch. It
     * is passed through as is, null included.
     */
    public void initMap(Bundle savedInstanceState, Fragment fragment, Activity activity, FrameLayout fl_map){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.initMap(savedInstanceState,fragment,activity,fl_map);
    }

    /**
     * The lookup happens per call, so each location update costs one ServiceManager lookup before
     * it is forwarded.
     */
    public void locationUpdate(Location location){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.locationUpdate(location);
    }

    public void destroyMap(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.destroyMap();
    }

    public void addParkMarkerOnMap(List<ParkAreaInfo> list){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addParkMarkerOnMap(list);
    }

    public void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfos){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addBikeMarkerOnMap(nearLockInfos);
    }

    /**
     * The flag is passed through untouched; what it changes is decided by the implementation.
     */
    public void refreshMapCenterDevece(boolean isFindClose) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.refreshMapCenterDevece(isFindClose);
    }

    public void setClickLocationIcon() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.setClickLocationIcon();
    }

    public void searchLocation(double latitude, double logitude) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.searchLocation(latitude,logitude);
    }

    public void addKmlToMap() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addKmlToMap();
    }

    public void removeOnMapInfos(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.removeOnMapInfos();
    }

    public void hideMarkInfoWindow(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.hideMarkInfoWindow();
    }

    public void addFamilyKmlToMap(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addFamilyKmlToMap();
    }

    public void removeFamilyKmlToMap(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.removeFamilyKmlToMap();
    }

    public void removeCenterMarker(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.removeCenterMarker();
    }

    /**
     * Does nothing without a registered MapService, so in that case no resume, pause or stop
     * notifications reach any map.
     */
    public void onMapOnresume(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.onMapOnresume();
    }

    public void onMapOnPause(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.onMapOnPause();
    }

    public void onMapOnStop(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.onMapOnStop();
    }

    public void clearDevicesAndParkMarksAndRoute(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.clearDevicesAndParkMarksAndRoute();
    }

    /**
     * The same outState object reaches the implementation. Anything it writes there travels with
     * the host's saved state and can come back later through initMap's savedInstanceState.
     */
    public void onMapSaveInstanceState(Bundle outState){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.onMapSaveInstanceState(outState);
    }
}
