/*
 * Passes walk detail-map calls through to the WalkMapDetailService implementation registered with
 * the component ServiceManager. The implementation is fetched on every call, and nothing happens
 * when it is absent. Strings such as the route path and the start and end locations reach it
 * unchanged and unchecked.
 */
package com.ralredex.lib_base.service.walk;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class WalkMapDetailServiceManager {

    /**
     * This is the holder idiom: the instance is built once, the first time getInstance runs.
     */
    private static class WalkMapDetailServiceManagerHolder {
        private final static WalkMapDetailServiceManager instance = new WalkMapDetailServiceManager();
    }


    public static WalkMapDetailServiceManager getInstance() {
        return WalkMapDetailServiceManagerHolder.instance;
    }

    public void showMap(FragmentActivity activity, FrameLayout frameLayout){
        WalkMapDetailService service = ServiceManager.get(WalkMapDetailService.class);
        if(null==service) return;
        service.showMap(activity,frameLayout);
    }
    public void clearMapResource(){
        WalkMapDetailService service = ServiceManager.get(WalkMapDetailService.class);
        if(null==service) return;
        service.clearMapResource();
    }

    public void addTripRoute(String path){
        WalkMapDetailService service = ServiceManager.get(WalkMapDetailService.class);
        if(null==service) return;
        // The path is not checked here, so null or empty values are left for the implementation to
        // handle.
        service.addTripRoute(path);
    }

    public void addStartEnd(String startLoc, String endLoc){
        WalkMapDetailService service = ServiceManager.get(WalkMapDetailService.class);
        if(null==service) return;
        service.addStartEnd(startLoc,endLoc);
    }

}
