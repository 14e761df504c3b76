/*
 * Keeps one shared instance that forwards location requests to whichever LocationController the
 * component ServiceManager has registered. Each method looks that service up again on every call,
 * so no reference is cached between calls. The manager can start continuous or single location
 * updates and stop either kind. If no implementation is registered, each of the four methods logs
 * an initialization failure and returns, and the caller's callback is never invoked.
 */
package com.ralredex.lib_base.service.location;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xiaojinzi.component.impl.service.ServiceManager;

import app.callback2.LocationCallback2;

import app.callback2.LocationUpdateCallback;

import app.util.Logger;

import app.location.LocationController;

/**
 * 经纬度获取的管理
 */
@Keep
public class LocationServiceManager {

    /**
     * Returns the instance held by InstanceHolder, which is created when that nested class is
     * first initialized.
     */
    public static LocationServiceManager getInstance() {
        return InstanceHolder.getHeldInstance();
    }

    public static class InstanceHolder {
        public static final LocationServiceManager instance = new LocationServiceManager();

        public static LocationServiceManager getHeldInstance() {
            return instance;
        }
    }

    /**
     * Private, so the held instance is the only one that can exist.
     */
    private LocationServiceManager() {
    }

    /**
     * 启动连续定位
     */
    public void moreTimeLocationBySdk(Activity aty, boolean isUserAction, LocationCallback2 locationCallback2) {
        // Looked up per call, so a location module registered after startup is still found.
        LocationController service = ServiceManager.get(LocationController.class);
        if (service != null) {
            service.moreTimeLocationBySdk(aty, isUserAction, locationCallback2);
        } else {
            //需要选择对应的SDk模块
            Logger.getInstance().log("location_gaode", "LocationService 初始化失败 ");
        }
    }

    /**
     * 单次定位
     */
    public void onceTimeLocationBySdk(Activity activity, boolean isUserAction, LocationUpdateCallback locationUpdateCallback) {
        LocationController service = ServiceManager.get(LocationController.class);
        if (service != null) {
            service.onceTimeLocationBySdk(activity, isUserAction, locationUpdateCallback);
        } else {
            //需要选择对应的SDk模块
            Logger.getInstance().log("location_gaode", "LocationService 初始化失败 ");
        }
    }

    /**
     * 停止连续定位
     */
    public void stopContinuousPositioning() {
        // Stops only the continuous updates started by moreTimeLocationBySdk; single-shot requests
        // are stopped separately by stopOnceLocation.
        LocationController service = ServiceManager.get(LocationController.class);
        if (service != null) {
            service.stopMoreTimeLocation();
        } else {
            //需要选择对应的SDk模块
            Logger.getInstance().log("location_gaode", "LocationService 初始化失败 ");
        }
    }

    public void stopOnceLocation() {
        LocationController service = ServiceManager.get(LocationController.class);
        if (service != null) {
            service.stopOnceLocation();
        } else {
            //需要选择对应的SDk模块
            Logger.getInstance().log("location_gaode", "LocationService 初始化失败 ");
        }
    }
}
