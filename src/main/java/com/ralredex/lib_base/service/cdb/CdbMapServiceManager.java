/*
 * Singleton facade over CdbMapService: each method looks up the registered implementation through
 * ServiceManager when it is called and forwards its arguments unchanged. With no implementation,
 * the void methods do nothing and the value methods return fixed fallbacks. These are true from
 * updateSearchGuideJg() and updateNearbyOutlet(), a DistanceInfoWrap built from "-" and 0 from
 * getTargetDistanceNew(), a new empty list from centerMarkerCdbList(), and 0.0 from
 * screenHalfMap().
 */
package com.ralredex.lib_base.service.cdb;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.cdb.CdbJg;

import java.util.ArrayList;
import java.util.List;

public class CdbMapServiceManager {


    private CdbMapServiceManager() {
    }

    /**
     * The instance is created lazily on the first getInstance() call, and class initialization
     * runs once, so all callers share it.
     */
    private static class InstanceHolder {
        private final static CdbMapServiceManager instance = new CdbMapServiceManager();

        private static CdbMapServiceManager getInstance37() {
            return instance;
        }
    }

    public static CdbMapServiceManager getInstance() {
        return CdbMapServiceManager.InstanceHolder.getInstance37();
    }


    public void setMapPadding(int left, int top, int right, int bottom) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.setMapPadding(left, top, right, bottom);
    }

    public void moveToLastSearchLocation(int position) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.moveToLastSearchLocation(position);
    }

    /**
     * The list is passed by reference, so null, empty or later-modified lists reach the service as
     * they are.
     */
    public void refreshNearJgList(List<CdbJg> jgList, boolean isClick) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.refreshNearJgList(jgList, isClick);
    }

    public void showSearchGuideRoute(CdbJg cdbJg) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.showSearchGuideRoute(cdbJg);
    }

    /**
     * The fallback here is true, unlike CdbHomeServiceManager.storeModel()'s false, so a true
     * result may only mean that no service is registered.
     */
    public boolean updateSearchGuideJg() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return true;
        }
        return service.updateSearchGuideJg();
    }

    /**
     * The same true fallback applies here, so callers should not read true as proof that an update
     * ran.
     */
    public boolean updateNearbyOutlet() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return true;
        }
        return service.updateNearbyOutlet();
    }

    public void clearMap() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.clearMap();
    }

    /**
     * The Location goes through unchecked, null included, and no copy of it is kept in this class.
     */
    public void locationUpdate(Location location) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.locationUpdate(location);
    }

    /**
     * A new DistanceInfoWrap is built on each miss, so callers never share or mutate one fallback
     * object.
     */
    public DistanceInfoWrap getTargetDistanceNew() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return new DistanceInfoWrap("-", 0);
        }
        return service.getTargetDistanceNew();
    }

    public void initMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout container) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.initMap(savedInstanceState, activity, container);
    }

    /**
     * position is a long here while moveToLastSearchLocation takes an int, and each is forwarded
     * with its own type.
     */
    public void showMarkerFreeTipMsg(long position, String str) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.showMarkerFreeTipMsg(position, str);
    }

    public void clickLocation(boolean flag) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.clickLocation(flag);
    }

    /**
     * Each miss returns a new mutable ArrayList, so adding to it affects no other caller.
     */
    public List<CdbJg> centerMarkerCdbList() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return new ArrayList<>();
        }
        return service.centerMarkerCdbList();
    }

    /**
     * Latitude and longitude are forwarded in that order without range checks, so swapped or
     * out-of-range values reach the service.
     */
    public void searchLocation(double lat, double lng) {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.searchLocation(lat, lng);
    }

    public double screenHalfMap() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return 0.0;
        }
        return service.screenHalfMap();
    }

    public void clearMapOnly() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.clearMapOnly();
    }

    /**
     * Like every method here, this silently does nothing when no implementation is registered, so
     * it gives no sign that cleanup was skipped.
     */
    public void clearResource() {
        CdbMapService service = ServiceManager.get(CdbMapService.class);
        if (service == null) {
            return;
        }
        service.clearResource();
    }
}
