/*
 * A single shared instance that forwards each call to the MapService implementation ServiceManager
 * returns at that moment. The service is looked up again on every call and no reference is kept,
 * so a change in registration takes effect on the next call. When the lookup gives null, the void
 * methods return silently and getCacheUnCheckInSpot returns a new empty list. Several public names
 * differ from the interface methods they forward to, for example onMapResume calls onMapOnresume
 * and addBikeMarkers calls addBikeMarkerOnMap.
 */
package app.map7;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发调用到 ServiceManager 提供的 MapService，服务不存在时忽略调用
 */
public class MapServiceLocator {

    public static MapServiceLocator getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is initialized, on the first getInstance
     * call. JVM class initialization makes that happen once, even across threads.
     */
    public static class SingletonHolder {
        public static final MapServiceLocator instance = new MapServiceLocator();

        public static MapServiceLocator getInstance() {
            return instance;
        }
    }

    /**
     * If no service is registered, the map is never initialized here, and every later call through
     * this locator is also a no-op.
     */
    public void initMap(Bundle savedInstanceState, Fragment context, FragmentActivity activity, FrameLayout mapConainter) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.initMap(savedInstanceState, context, activity, mapConainter);
    }

    public void refreshMapCenterDevice(boolean showToast) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.refreshMapCenterDevece(showToast);
    }

    public void removeOnMapInfos() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.removeOnMapInfos();
    }

    public void destroyMap() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.destroyMap();
    }

    /**
     * The locator adds no ordering checks, so the order of resume, pause, stop, save and destroy
     * is left to the caller and the implementation.
     */
    public void onMapResume() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.onMapOnresume();
    }

    public void onMapPause() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.onMapOnPause();
    }

    public void onMapStop() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.onMapOnStop();
    }
    public void onMapSaveInstanceState(Bundle outState) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.onMapSaveInstanceState(outState);
    }

    /**
     * The location is forwarded as given, including null.
     */
    public void locationUpdate(Location location) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.locationUpdate(location);
    }

    /**
     * The coordinates are passed unchanged, with no range check.
     */
    public void searchLocation(double lat, double lng) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.searchLocation(lat, lng);
    }

    public void setClickLocationIcon() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.setClickLocationIcon();
    }

    public void addBikeMarkers(List<NearLockInfo> bikes) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.addBikeMarkerOnMap(bikes);
    }

    public void addParkMarkers(List<ParkAreaInfo> pac) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.addParkMarkerOnMap(pac);
    }

    public void addScenicMarkers(List<ScenicSpotBean> mBicycleScenicSpot) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.addScenicMarkerOnMap(mBicycleScenicSpot);
    }

    public void updateRefreshScenicStatus(boolean isRefresh) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.updateRefreshScenicStatus(isRefresh);
    }

    /**
     * The argument becomes the interface's count parameter. A fresh ArrayList lets callers iterate
     * without a null check when no service exists. A null returned by a registered service is
     * passed through as is.
     */
    public List<ScenicSpotBean> getCacheUnCheckInSpot(int curChoosePosition) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return new ArrayList<>();
        return service.getCacheUnCheckInSpot(curChoosePosition);
    }

    /**
     * left and right are forwarded without any bounds or order check.
     */
    public void removeCacheUnCheckRouteSpot(int left, int right) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.removeCacheUnCheckRouteSpot(left, right);
    }

    /**
     * No state is kept here about which route overlay is shown. Adding and removing are forwarded
     * independently, and the same holds for the family KML pair.
     */
    public void addScenicRouteKml(String routeId) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.addScenicRouteKmlToMap(routeId);
    }

    public void addFamilyKml() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.addFamilyKmlToMap();
    }

    public void removeFamilyKml() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.removeFamilyKmlToMap();
    }

    public void removeScenicRouteKml() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.removeScenicRouteKmlToMap();
    }
    /**
     * Forwards to clearDevicesAndParkMarksAndRoute, so what actually gets cleared is decided by
     * the implementation.
     */
    public  void clearDevicesAndParkMarks(){
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.clearDevicesAndParkMarksAndRoute();
    }

    /**
     * The park id is forwarded unchanged, and null is not filtered.
     */
    public void showTargetParkMarkerClick(String targetParkId) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) return;
        service.showTargetParkMarkerClick(targetParkId);
    }
}
