/*
 * Forwards map operations to whatever MapService implementation ServiceManager provides, so
 * callers need no direct link to the map module. A shared instance is reached through getInstance.
 * Each method looks up the service again on every call and returns silently when the lookup gives
 * null, so a call made while no implementation is available is dropped with no error.
 */
package map.service;

import android.app.Activity;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public class MapManager {

    public MapManager() {}

    public static class SingletonHolder {

        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely.
         */
        public static final MapManager INSTANCE = new MapManager();

        public static MapManager getInstance() {
            return INSTANCE;
        }
    }

    public static MapManager getInstance() {
        return MapManager.SingletonHolder.getInstance();
    }


    /**
     * 添加地图
     */
    public void initMap(Fragment map, Activity hostAcrivity, FrameLayout container) {
        // Looked up on each call rather than cached, so a service that becomes available later is
        // used on the next call.
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.initMap(map, hostAcrivity, container);
    }

    /**
     * 销毁地图
     */
    public void destroyMap() {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.destroyMap();
    }

    /**
     * 给地图添加单车marker
     * @param bikeInfoList 单车数据
     */
    public void addBikeMarkers(List<NearLockInfo> bikeInfoList) {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        // The list is passed on unchanged, so the service decides how to handle an empty or null
        // list.
        mapService.addBikeMarkerOnMap(bikeInfoList);
    }

    /**
     * 给地图添加停车区Marker
     * @param parkAreaInfoList 停车区数据
     */
    public void addParkMarkers(List<ParkAreaInfo> parkAreaInfoList) {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.addParkMarkerOnMap(parkAreaInfoList);
    }

    /**
     * 向地图中添加kml
     */
    public void addKmlToMap() {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.addKmlToMap();
    }

    /**
     * 地图位置信息刷新
     *
     * @param location Location
     */
    public void updateLocation(Location location) {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.locationUpdate(location);
    }

    /**
     * 地图中心单车刷新
     */
    public void refreshMapCenterDevice() {
        MapService mapService = ServiceManager.get(MapService.class);
        if (mapService == null) {
            return;
        }
        mapService.refreshMapCenterDevice();
    }




}
