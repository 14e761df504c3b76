/*
 * Forwards walk main-map calls to the WalkMainMapService implementation registered with the
 * component ServiceManager. Each method looks the service up on every call and does nothing when
 * none is registered. As a result, the singleton holds no reference to the service between calls.
 */
package com.ralredex.lib_base.service.walk;

import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class WalkMainMapServiceManager {

    /**
     * The instance is created lazily on the first getInstance call, and class initialisation
     * guarantees there is only one.
     */
    private static class WalkMainMapServiceManagerHolder {
        private final static WalkMainMapServiceManager instance = new WalkMainMapServiceManager();
    }


    public static WalkMainMapServiceManager getInstance() {
        return WalkMainMapServiceManagerHolder.instance;
    }

    public void showMap(FragmentActivity activity, FrameLayout frameLayout){
        WalkMainMapService service = ServiceManager.get(WalkMainMapService.class);
        if(null==service) return;
        service.showMap(activity,frameLayout);
    }
    public void clearMapResource(){
        WalkMainMapService service = ServiceManager.get(WalkMainMapService.class);
        if(null==service) return;
        service.clearMapResource();
    }

    public void locationUpdate(Location location){
        WalkMainMapService service = ServiceManager.get(WalkMainMapService.class);
        if(null==service) return;
        // A null location is passed through as is; only a missing service stops the call.
        service.locationUpdate(location);
    }

    public void clickLocation(){
        WalkMainMapService service = ServiceManager.get(WalkMainMapService.class);
        if(null==service) return;
        service.clickLocation();
    }

}
