/*
 * Gives callers a single entry point to whatever HostMapService implementation is registered with
 * the component ServiceManager. Each method looks the implementation up afresh, returns silently
 * when none is registered, and otherwise passes its arguments through unchanged. The manager
 * stores no reference and has no state of its own. Any ordering between calls, such as setting the
 * map up before drawing markers, is left to the implementation and its callers.
 */
package com.ralredex.lib_base.service.hostmain;

import android.app.Activity;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public class HostMapServiceManager {

    /**
     * Private so that the holder below is the only place an instance is made.
     */
    private HostMapServiceManager(){

    }

    /**
     * Holder idiom: the JVM initializes this nested class once, on the first getInstance call, so
     * the single instance is created lazily without locking.
     */
    private static class HostMapServiceHolder{
        private static final HostMapServiceManager instance = new HostMapServiceManager();
    }

    public static HostMapServiceManager getInstance() {
        return HostMapServiceManager.HostMapServiceHolder.instance;
    }


    /**
     * Does nothing when no HostMapService is registered, and returns void, so a caller cannot tell
     * whether the map was actually set up.
     */
    public void initMap(Fragment fragment, Activity activity, FrameLayout fl_map){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.initMap(fragment,activity,fl_map);
    }

    public void locationUpdate(Location location){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.locationUpdate(location);
    }

    public void destroyMap(){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.destroyMap();
    }

    public void addParkMarkerOnMap(List<ParkAreaInfo> list){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.addParkMarkerOnMap(list);
    }

    public void addBikeMarkerOnMap(List<NearLockInfo> nearLockInfos){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.addBikeMarkerOnMap(nearLockInfos);
    }

    public void refreshMapCenterDevice(){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.refreshMapCenterDevice();
    }

    public void setClickLocationIcon(){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.setClickLocationIcon();
    }

    public void searchLocation(double latitude, double longitude){
        HostMapService service = ServiceManager.get(HostMapService.class);
        if (service == null) {
            return;
        }
        service.searchLocation(latitude,longitude);
    }


}
