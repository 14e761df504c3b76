/*
 * Relays walk map-mode calls to the WalkMapModeService implementation registered with the
 * component ServiceManager. No reference to the service is kept: each call looks it up again. A
 * registration made later is therefore picked up, and a missing one makes the call a no-op.
 */
package com.ralredex.lib_base.service.walk;

import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class WalkMapModeServiceManager {

    /**
     * The instance is created on first use of getInstance, and only once, by class initialisation.
     */
    private static class WalkMapModeServiceManagerHolder {
        private final static WalkMapModeServiceManager instance = new WalkMapModeServiceManager();
    }


    public static WalkMapModeServiceManager getInstance() {
        return WalkMapModeServiceManagerHolder.instance;
    }

    public void showMap(FragmentActivity activity, FrameLayout frameLayout){
        WalkMapModeService service = ServiceManager.get(WalkMapModeService.class);
        if(null==service) return;
        service.showMap(activity,frameLayout);
    }
    public void clearMapResource(){
        WalkMapModeService service = ServiceManager.get(WalkMapModeService.class);
        if(null==service) return;
        service.clearMapResource();
    }

    public void locationUpdate(Location location){
        WalkMapModeService service = ServiceManager.get(WalkMapModeService.class);
        if(null==service) return;
        service.locationUpdate(location);
    }

    public void clickLocation(){
        WalkMapModeService service = ServiceManager.get(WalkMapModeService.class);
        if(null==service) return;
        service.clickLocation();
    }

}
