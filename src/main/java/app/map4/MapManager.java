/*
 * Forwards map operations to whatever MapService implementation the component ServiceManager
 * provides, so callers need not hold the service. getDefault returns one shared instance created
 * when MapHolder is initialised. Each method looks the service up again on every call and does
 * nothing when none is registered. Calls made while no implementation is available are therefore
 * lost, not kept for later.
 */
package app.map4;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

/**
 * 地图模块的管理类
 */
public class MapManager {

    /**
     * Touching MapHolder here loads that class, and Java class initialisation creates the static
     * instance exactly once.
     */
    public static MapManager getDefault() {
        return MapManager.MapHolder.getInstance();
    }


    public static class MapHolder {
        public static final MapManager instance = new MapManager();

        public static MapManager getInstance() {
            return instance;
        }
    }

    /**
     * 在地图上添加停车区标记
     */
    public void addParkMarkers(List<ParkAreaInfo> parkAreaInfos) {
        // A null result means no implementation is registered; the markers are dropped without any
        // error.
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.addParkMarkerOnMap(parkAreaInfos);
    }

    /**
     * 释放地图资源
     */
    public void clearMap() {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.clearMapResource();
    }

    /**
     * 将定位点击交给地图服务处理
     */
    public void clickLocation() {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.clickLocation();
    }

    /**
     * Passes each location fix straight to locationUpdate; the fix is ignored when no service is
     * registered.
     */
    public void updateLocation(Location location) {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.locationUpdate(location);
    }


    /**
     * 在目标view范围显示地图
     */
    public void showMap(Bundle bundle, FragmentActivity fragmentActivity, FrameLayout frameLayout) {
        // The bundle, activity and container are passed through unchanged; how the map is attached
        // to the FrameLayout is left to the service.
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.showMap(bundle, fragmentActivity, frameLayout);
    }
}
