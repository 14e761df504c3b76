/*
 * Forwards region requests to the registered RegionService, looked up anew on each call; with no
 * registered implementation every call is a no-op.
 */
package com.ralredex.lib_base.service.region;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.ICountryAreaCallback;
import com.ralredex.lib_base.callback.ILocationCallback;

public class RegionServiceManager {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static RegionServiceManager instance = new RegionServiceManager();
    }

    public static RegionServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Nothing happens when no implementation is found.
     */
    public void clearResource(){
        RegionService service = ServiceManager.get(RegionService.class);
        if (service != null) {
            service.clearResource();
        }
    }

    /**
     * Neither the callback nor the coordinates are checked here; when no service is found the
     * callback is never invoked, so a caller waiting on it gets no result and no error.
     */
    public void getCountryArea(double latitude, double longitude,
                               ICountryAreaCallback iCountryAreaCallback) {
        RegionService service = ServiceManager.get(RegionService.class);
        if (service != null) {
            service.getCountryArea(latitude, longitude, iCountryAreaCallback);
        }
    }

    public void getLocation(Activity activity, final ILocationCallback locationCallback) {
        RegionService service = ServiceManager.get(RegionService.class);
        if (service != null) {
            service.getLocation(activity, locationCallback);
        }
    }
}
