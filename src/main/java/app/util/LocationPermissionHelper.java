/*
 * Provides static checks used before asking for a position. It tests whether fine-location
 * permission is granted, whether the system location service is on, and whether both the GPS and
 * network providers are on, and it offers a best-effort last known fix. isLocationReady combines
 * the provider and service checks, and getLastKnownLocation runs the permission check first.
 * Failures in those two are caught and turned into false or null.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class LocationPermissionHelper {

    /** 判断是否拥有定位权限 */
    public static boolean hasLocationPermission(Activity activity) {
        // Only ACCESS_FINE_LOCATION is checked, so an app granted only coarse location gets false.
        if(activity==null) return false;
        return ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查GPS服务状态
     * <p>GPS服务是否可用（在开关开启的情况下还有开启定位服务才能连上卫星）</p>
     * <p>只有在GPS服务可用的前提下，才能获取有效的经纬度</p>
     */
    public static boolean isGpsServiceEnabled(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled exists only from API 28, so older releases fall back
        // to the LOCATION_MODE setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //android9.0适配，isLocationEnabled只有在android9以上可用，GPS服务是否可用（在开关开启的情况下还有开启定位服务才能连上卫星）
            //只有在GPS服务可用的前提下，才能获取有效的经纬度
            Logger.getInstance().log("request_gps", "CODES.P——定位服务状态=" + lm.isLocationEnabled());
            return lm.isLocationEnabled();
        } else {
            Logger.getInstance().log("request_gps", "定位服务状态=" + isLocationModeOn(activity));
            return isLocationModeOn(activity);
        }
    }

    public static boolean isLocationProviderEnabled(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.getInstance().log("request_gps", "位置提供方式gps=" + gps);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.getInstance().log("request_gps", "位置提供方式network=" + network);
        // Both providers must be on: GPS on with network off gives false.
        return gps && network;
    }


    /** 获取最后一次已知的有效定位（只用于“暂时”过渡，不要当作最终定位） */
    public static Location getLastKnownLocation(Activity activity) {
        try {
            // The permission is checked first because reading last known locations without it
            // throws SecurityException. A null activity also ends here with a null result.
            if (!hasLocationPermission(activity)) return null;

            LocationManager lm = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
            // 先看 Last-Known 的 GPS
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A GPS fix wins whenever one exists, even if a network fix is newer, because no
            // timestamps are compared. The result is null when neither provider has a fix.
            if (gps != null) return gps;
            // 再看 Last-Known 的网络定位
            return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 检查定位状态 true:已打开 false:未打开
     */
    public static boolean isLocationReady(Activity activity) {
        try {
            // The provider check runs before the service check. Any exception, such as one from a
            // null activity, makes the result false.
            if (!isLocationProviderEnabled(activity)) return false;
            if (!isGpsServiceEnabled(activity)) return false;
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * (适用于android9以下版本)
     * android:安卓手机系统中，定位服务模式的三种类型
     *  High accuracy     :  高
     *  Battery saving    :  中
     *  Device only       :  低
     * 以上任意一种模式开启都属于定位开关打开
     * @return true (定位服务开启)
     */
    public static boolean isLocationModeOn(Context context) {
        // locationMode stays 0 if the setting is missing. Since 0 equals LOCATION_MODE_OFF, a
        // missing setting reads as off.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }



}
