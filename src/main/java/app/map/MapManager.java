/*
 * Process-wide facade over MapService. Each method looks up the implementation through
 * ServiceManager on every call and forwards its arguments unchanged. When no implementation is
 * registered, each call silently does nothing. MapManager holds no state of its own, so a service
 * registered later is picked up by the next call.
 */
package app.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class MapManager {

    /**
     * The nested holder defers building INSTANCE until first access, and JVM class initialisation
     * makes that creation happen once even under concurrent calls.
     */
    public static class Holder{

        public static final MapManager INSTANCE = new MapManager();

        public static MapManager getInstance(){
            return INSTANCE;
        }
    }

    public static MapManager getInstance(){
        return Holder.getInstance();
    }

    public void addTripRoute(String gps, int speed, int modeType, int status){
        MapService mapService = ServiceManager.get(MapService.class);
        // A null lookup means no map implementation is registered; returning here makes the call a
        // no-op instead of throwing. The same check guards each method below.
        if (mapService == null)return;
        mapService.addTripRoute(gps, speed, modeType, status);
    }

    public void showStartAndEndPoint(int latitude, int longitude){
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null)return;
        mapService.showStartAndEndPoint(latitude, longitude);
    }

    public void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout mapViewFrame){
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null)return;
        mapService.showMap(savedInstanceState, activity, mapViewFrame);
    }

    public void onDestroy(){
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null)return;
        mapService.onDestroy();
    }

    public void initZoom(String maxZoom, String minZoom){
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null)return;
        mapService.initZoom(maxZoom, minZoom);
    }
}
