/*
 * Declares the map layer's operations that callers reach through MapServiceLocator. They cover
 * lifecycle hooks tied to the hosting fragment and activity, location updates and searches, marker
 * layers for bikes, park areas and scenic spots, KML overlays for a scenic route and a family
 * layer, and a cache of scenic spots not yet checked in.
 */
package app.map7;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import java.util.List;

/**
 * Map层接口
 */
public interface MapService {

    void initMap(Bundle savedInstanceState, Fragment context, FragmentActivity activity, FrameLayout mapConainter);

    void refreshMapCenterDevece(boolean showToast);

    void removeOnMapInfos();

    void destroyMap();

    void onMapOnresume();

    void onMapOnPause();

    void onMapOnStop();
    void onMapSaveInstanceState(Bundle outState);

    void locationUpdate(Location location);

    void searchLocation(double lat, double lng);

    void setClickLocationIcon();

    void addBikeMarkerOnMap( List<NearLockInfo> bikes);

    void addParkMarkerOnMap( List<ParkAreaInfo> pac);

    void addScenicMarkerOnMap(List<ScenicSpotBean> mBicycleScenicSpot);

    void updateRefreshScenicStatus(boolean isRefresh);

    /**
     * MapServiceLocator passes its curChoosePosition argument as this count. When no
     * implementation is registered, the locator returns an empty list instead of calling this.
     */
    List<ScenicSpotBean> getCacheUnCheckInSpot(int count);

    void removeCacheUnCheckRouteSpot(int left, int right);

    void addScenicRouteKmlToMap(String routeId);

    void addFamilyKmlToMap();

    void removeScenicRouteKmlToMap();

    void clearDevicesAndParkMarksAndRoute();

    void showTargetParkMarkerClick(String targetParkId);

    void removeFamilyKmlToMap();

}
