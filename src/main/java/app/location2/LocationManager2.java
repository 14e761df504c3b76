/*
 * Forwards location requests to whichever LocationService implementation ServiceManager returns,
 * looked up again on every call. When no implementation is returned, each method does nothing and
 * the listener is never called.
 */
package app.location2;

import android.app.Activity;

import com.xiaojinzi.component.impl.service.ServiceManager;

import app.callback2.LocationListener2;
import app.callback2.RequestListener2;

/**
 * Class: 定位调度管理类
 */
public class LocationManager2 {

    public LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM performs once, on
         * first use of the holder.
         */
        public static final LocationManager2 INSTANCE = new LocationManager2(); // 保证线程安全
        public static LocationManager2 getInstance() {
            return INSTANCE;
        }
    }

    public void getLocation(Activity activity, LocationListener2 listener) {
        LocationService locationService = ServiceManager.get(LocationService.class);
        if (locationService != null) {
            locationService.getLocation(activity, listener);
        }
    }

    public void getCountryArea(double lat, double lng, RequestListener2 listener) {
        LocationService locationService = ServiceManager.get(LocationService.class);
        if (locationService != null) {
            locationService.getCountryArea(lat, lng, listener);
        }
    }

    public void clearLocationResource() {
        LocationService locationService = ServiceManager.get(LocationService.class);
        if (locationService != null) {
            locationService.clearResource();
        }
    }

}
