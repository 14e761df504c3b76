/*
 * Reports whether device location is available to the app and reads a last known fix.
 * isLocationServiceEnabled asks whether location is on at all, using the LocationManager call on
 * API 28 and later or the LOCATION_MODE secure setting below it, while isGpsAndNetworkEnabled and
 * isOPen require both the GPS and network providers. haveOpenLocationService combines the two
 * kinds of check, and getLocationByAndroidApi checks the fine-location permission before querying
 * providers.
 */
package com.ralredex.lib_base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class GPSUtil {
    /**
     * 判断定位服务是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocationServiceEnabled(Activity context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取定位服务状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // isLocationEnabled is called twice, once for the log text and once for the returned
            // result.
            LogUtil.getInstance().e("request_gps", "CODES.P\u2014\u2014定位服务状态=" + locationManager.isLocationEnabled());
            return locationManager.isLocationEnabled();
        } else {
            LogUtil.getInstance().e("request_gps", "定位服务状态=" + isLocationModeEnabled(context));
            return isLocationModeEnabled(context);
        }
    }

    /**
     * @description 判断 GPS 和网络位置提供方式是否都开启
     * @params [activity]
     * @return boolean
     **/
    public static boolean isGpsAndNetworkEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LogUtil.getInstance().e("request_gps", "位置提供方式gps=" + gps_enabled);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtil.getInstance().e("request_gps", "位置提供方式network=" + network_enabled);
        // Both providers must be on, so a device set to GPS-only or network-only mode gives false
        // here even though location is enabled.
        return gps_enabled && network_enabled;
    }

    /**
     * 判断定位服务是否开启
     * <p>
     * 设置>位置,开启位置服务,设置位置模式,高精确度
     * GPS传感器和网络传感器
     * 仅限GPS传感器
     * 仅限网络传感器
     * 关闭
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocationModeEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            // Any mode other than LOCATION_MODE_OFF, such as sensors only or battery saving,
            // counts as enabled; a missing setting is caught and gives false.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    public static boolean checkLocationPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Only ACCESS_FINE_LOCATION is checked, so an app granted just coarse location gets false
        // and getLocationByAndroidApi returns null.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != (PackageManager.PERMISSION_GRANTED)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @description 获取最后已知的位置，优先GPS，其次网络
     * @params [activity]
     * @return Location
     **/
    public static Location getLocationByAndroidApi(Activity activity) {
        Location location = null;
        if (!checkLocationPermission(activity)) {
            return location;
        }
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //通过地理位置管理器获得一个最后可知道的位置
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);//这里通过GPS定位
        // The GPS fix is preferred even if older; the network provider is asked only when GPS has
        // no cached fix, and null comes back when neither has one. No new fix is requested.
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public static boolean haveOpenLocationService(Activity activity) {
        // True only when both providers are on and the overall location switch is on;
        // isGpsAndNetworkEnabled runs first and short-circuits the other check.
        return isGpsAndNetworkEnabled(activity) && isLocationServiceEnabled(activity);
    }

    /**
     * Gives the same result as isGpsAndNetworkEnabled but accepts any Context and writes no log.
     */
    public static final boolean isOPen(final Context context) {
        // 判断GPS和网络定位是否都开启
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && network) {
            return true;
        } else {

            return false;
        }
    }
}
