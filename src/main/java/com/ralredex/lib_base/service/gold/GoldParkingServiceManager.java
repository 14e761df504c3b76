/*
 * Lets screens drive the parking map through one shared instance without depending on a
 * GoldParkingService implementation. Each method fetches the implementation from the component
 * ServiceManager at call time and forwards its arguments unchanged. Whatever order the caller uses
 * for initMap, the onMap lifecycle hooks and destroyMap is exactly the order the implementation
 * sees. Lookups are not cached, so if an implementation appears or disappears between calls, some
 * lifecycle calls reach it and others do not. A null lookup makes every method a silent no-op.
 */
package com.ralredex.lib_base.service.gold;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public class GoldParkingServiceManager {

    public GoldParkingServiceManager(){}

    /**
     * Holder idiom: the JVM creates the shared instance once, thread-safely, when this nested
     * class is first initialised. The public constructor still allows other instances, which
     * behave identically because there are no fields.
     */
    public static class InstanceHolder {
        public final static GoldParkingServiceManager instance = new GoldParkingServiceManager();

        public static GoldParkingServiceManager get(){
            return instance;
        }
    }

    public static GoldParkingServiceManager getInstance(){
        return InstanceHolder.get();
    }


    public void removeOnMapInfos() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.removeOnMapInfos();
    }

    /**
     * The Bundle is passed through as given, including null; no state restoration is done in this
     * class.
     */
    public void initMap(Bundle savedInstanceState, FragmentActivity fragmentActivity, FrameLayout mapContainer) {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.initMap( savedInstanceState, fragmentActivity, mapContainer);
    }

    public void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList) {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.addParkMarkerOnMap(parkAreaInfoList);
    }

    public void clearDevicesAndParkMarksAndRoute() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.clearDevicesAndParkMarksAndRoute();
    }

    /**
     * destroyMap and the clear and remove methods return immediately when the lookup is null, like
     * every other method here.
     */
    public void destroyMap() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.destroyMap();
    }

    /**
     * The isMoved flag is forwarded untouched, and its meaning is left to the implementation.
     */
    public void refreshMapCenterDevece(boolean isMoved) {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.refreshMapCenterDevece(isMoved);
    }

    public void locationUpdate(Location location) {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.locationUpdate(location);
    }

    public void onMapOnPause() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.onMapOnPause();
    }

    public void onMapOnStop() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.onMapOnStop();
    }

    public void onMapOnresume() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.onMapOnresume();
    }

    public void setClickLocationIcon() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.setClickLocationIcon();
    }

    public void removeCenterMarker() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.removeCenterMarker();
    }

    /**
     * Forwards the Bundle the caller supplies; without an implementation nothing is written into
     * it here, so a later initMap receives that Bundle without map state.
     */
    public void onMapSaveInstanceState(Bundle bundle) {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.onMapSaveInstanceState(bundle);
    }

    /**
     * As with the rest, this returns nothing, so a caller cannot learn whether an info window was
     * open.
     */
    public void hideMarkInfoWindow() {
        GoldParkingService goldParkingService = ServiceManager.get(GoldParkingService.class);
        if (goldParkingService==null){
            return ;
        }
        goldParkingService.hideMarkInfoWindow();
    }
}
