/*
 * Forwards the FamilyZoneService map calls through one shared instance, so callers need no direct
 * reference to an implementation. Each method looks up FamilyZoneService through the component
 * ServiceManager at call time and passes its arguments through unchanged. If the lookup yields
 * null, the call returns without effect. Every method is void, so a caller cannot tell whether a
 * map was actually shown or cleared, and the lookup result is never cached.
 */
package com.ralredex.lib_base.service.family;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public class FamilyZoneServiceManager {

    public FamilyZoneServiceManager(){}

    /**
     * Holder idiom: the shared instance is created once, thread-safely, when this nested class is
     * first initialised.
     */
    public static class InstanceHolder {
        public final static FamilyZoneServiceManager instance = new FamilyZoneServiceManager();

        public static FamilyZoneServiceManager get(){
            return instance;
        }
    }

    public static FamilyZoneServiceManager getInstance(){
        return InstanceHolder.get();
    }


    public  void showMap(Bundle savedInstanceState, FragmentActivity fragmentActivity, FrameLayout mapContainer){
        FamilyZoneService familyZoneService = ServiceManager.get(FamilyZoneService.class);
        if (familyZoneService==null){
            return ;
        }
        familyZoneService.showMap( savedInstanceState, fragmentActivity, mapContainer);
    }
    public  void locationUpdate(Location location){
        FamilyZoneService familyZoneService = ServiceManager.get(FamilyZoneService.class);
        if (familyZoneService==null){
            return ;
        }
        familyZoneService.locationUpdate(location);
    }
    public  void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList){
        FamilyZoneService familyZoneService = ServiceManager.get(FamilyZoneService.class);
        if (familyZoneService==null){
            return ;
        }
        familyZoneService.addParkMarkerOnMap(parkAreaInfoList);
    }
    public  void clickLocation(){
        FamilyZoneService familyZoneService = ServiceManager.get(FamilyZoneService.class);
        if (familyZoneService==null){
            return ;
        }
        familyZoneService.clickLocation();
    }
    /**
     * Like the other methods, silently skipped when no implementation exists.
     */
    public  void clearMapResource(){
        FamilyZoneService familyZoneService = ServiceManager.get(FamilyZoneService.class);
        if (familyZoneService==null){
            return ;
        }
        familyZoneService.clearMapResource();
    }
}
