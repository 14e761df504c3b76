/*
 * Routes trip-end map calls to whatever TripEndService implementation the component ServiceManager
 * has registered. Callers use the single instance from getInstance. Each method fetches the
 * service afresh, returns silently when none is registered, and otherwise passes its arguments
 * through unchanged. The manager keeps no state of its own, so the order of calls, such as showMap
 * before addTripRoute or the lifecycle hooks, is left to the implementation and its callers.
 */
package com.ralredex.lib_base.service.trip;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.EndTripDetail;

public class TripEndServiceManager {

    /**
     * The holder class defers creating the singleton until getInstance first touches it. JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class TripEndServiceManagerHolder {
        private final static TripEndServiceManager instance = new TripEndServiceManager();
    }


    public static TripEndServiceManager getInstance() {
        return TripEndServiceManagerHolder.instance;
    }
    public void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout frameLayout){
        TripEndService service = ServiceManager.get(TripEndService.class);
        // A missing implementation turns every call into a no-op rather than an exception, so
        // callers get no signal that the map was not shown.
        if(null==service) return;
        service.showMap(savedInstanceState,activity,frameLayout);
    }
    public void onPause() {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.onPause();
    }

    public void onDestroy() {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.onDestroy();
    }


    public void onResume() {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.onResume();
    }

    public void addTripRoute(String historyPath, int scooterId, int tripId, int zoom) {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.addTripRoute(historyPath,scooterId,tripId,zoom);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.onSaveInstanceState(savedInstanceState);
    }

    public void initZoom(EndTripDetail endTripDetail) {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.initZoom(endTripDetail);
    }

    public void showStartAndEndPoint(int start_icon, int end_icon) {

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.showStartAndEndPoint(start_icon,end_icon);
    }

    public void setMapPadding(int left, int top, int right, int bottom){

        TripEndService service = ServiceManager.get(TripEndService.class);
        if(null==service) return;
        service.setMapPadding(left,top,right,bottom);
    }
}
