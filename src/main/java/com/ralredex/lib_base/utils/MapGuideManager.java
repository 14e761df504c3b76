/*
 * Starts walking or cycling directions to a destination by sending a view intent with a map app's
 * URI scheme. guideByGoogleMap is the entry point: it parses the coordinates and picks a route
 * from ConfigServiceManager.mapNavType, where 1 uses the app in TARGET_APP_PACKAGE_NAME or its
 * store page, 2 the mapapp scheme, and 3 a chain that tries the GAODE, then TENCENT, then BAIDU
 * packages through isAvilible. When a start point is sent, it is the LastKnowLocation fix
 * converted with CoordinateTransfrom.gps84ToGcj02, while the destination is passed unchanged
 * except on the BAIDU path. Most launch failures are caught and logged rather than rethrown.
 */
package com.ralredex.lib_base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredex.lib_base.bean.CustomLatLng;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

import java.util.ArrayList;
import java.util.List;

public class MapGuideManager {
    /**
     * Prefix to which a package name is appended to form the store page opened by
     * guideByGoogleMapOrInstall.
     */
    public static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    /**
     * @Description{
     * 高德地图 ：GAODE_APP_PACKAGE_NAME
     * 百度地图 ：BAIDU_APP_PACKAGE_NAME
     * 腾讯地图 ：TENCENT_APP_PACKAGE_NAME
     * }
     **/
    public static final String GAODE_APP_PACKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDU_APP_PACKAGE_NAME = "com.baidu.BaiduMap";
    public static final String TENCENT_APP_PACKAGE_NAME = "com.tencent.map";


    /**
     * @param packageName 要判断应用的包名
     * @return boolean
     * @Description{}
     **/
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list and checks it with contains, so only
            // an exact match counts and a null list gives false. Where the platform applies
            // package visibility rules, a package hidden from this app counts as not installed.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    public static final String TARGET_APP_PACKAGE_NAME = "com.google.android.apps.maps";

    /**
     * Returns the single instance held by MapGuideManagerHolder; the class has no instance fields,
     * so the instance carries no state.
     */
    public static MapGuideManager getInstance() {
        return MapGuideManagerHolder.getInstance();
    }

    public static class MapGuideManagerHolder {
        public static final MapGuideManager instance = new MapGuideManager();

        public static MapGuideManager getInstance() {
            return instance;
        }
    }

    /**
     * 转换为百度地图坐标
     */
    public final CustomLatLng toBaiduCoordinate(double gpsLatitude, double gpsLongitude) {
        // Treats longitude as x and latitude as y, shifts the polar radius and angle by small sine
        // and cosine terms, then converts back and adds fixed offsets. For (0, 0): z = 0 and theta
        // = 0.000003, so the result is lat 0.006, lng 0.0065.
        final double x = gpsLongitude, y = gpsLatitude;

        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;
        return new CustomLatLng(gg_lat, gg_lng);
    }

    /**
     * 百度地图导航
     */
    public final void guideByBaiduMap(Context context, double lat, double lng, String desc) {
        // Returns with no fallback when the package is absent; this is the last step of the chain
        // started by guideByAmap.
        if (!isAvilible(context, BAIDU_APP_PACKAGE_NAME)) {
            return;
        }
        LogUtil.getInstance().e("guide", "百度地图------------------------停车区位置:" + lat + "," + lng);
        CustomLatLng customLatLng = toBaiduCoordinate(lat, lng);
        String nameStr = "";
        // A null or empty desc leaves the destination unnamed; otherwise, for example, "Gate A"
        // becomes "|name:Gate%20A".
        if (!TextUtils.isEmpty(desc)) {
            // desc goes into the URI encoded, after "|name:".
            nameStr = "|name:" + Uri.encode(desc);
        }
        try {
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                    + customLatLng.getLat() + ","
                    + customLatLng.getLng() + nameStr + "&mode=walking&src=" + context.getPackageName());//导航 起点->终点
            // No FLAG_ACTIVITY_NEW_TASK is set here, so context should be an Activity; from
            // another context startActivity throws and the catch only logs it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            LogUtil.getInstance().e("guide", e.toString(), e);
        }


    }

    /**
     * 腾讯地图导航
     */
    public final void guideByTencentMap(Context context, double lat, double lng, String desc) {
        if (!isAvilible(context, TENCENT_APP_PACKAGE_NAME)) {
            //尝试百度导航
            guideByBaiduMap(context, lat, lng, desc);
            return;
        }
        LogUtil.getInstance().e("guide", "腾讯地图------------------------停车区位置:" + lat + "," + lng);

        Location location = LastKnowLocation.getInstance().getLastLocation();
        // Without a last known fix nothing is launched; unlike guideByGoogleMapRoute there is no
        // destination-only fallback.
        if (location != null) {
            try {
                double[] gaode = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                // The converted start point is written index 0 then index 1, in the same order as
                // lat,lng in tocoord; the destination goes in as given.
                Uri uri = Uri.parse("qqmap://map/routeplan?type=walk" + "&fromcoord=" + gaode[0] + "," + gaode[1] + "&tocoord=" + lat + "," + lng);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.getInstance().e("guide", e.toString(), e);
            }
        }

    }

    /**
     * 高德地图导航
     */
    public final void guideByAmap(Context context, double lat, double lng, String desc) {
        // A missing package hands off to guideByTencentMap, which may in turn hand off to
        // guideByBaiduMap, so one call can end in any of the three apps or in no launch at all.
        if (!isAvilible(context, GAODE_APP_PACKAGE_NAME)) {
            guideByTencentMap(context, lat, lng, desc);
            return;
        }

        LogUtil.getInstance().e("guide", "高德地图------------------------停车区位置:" + lat + "," + lng);


        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            try {
                double[] gaode = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                // Start point from the converted fix, destination unchanged, walking mode; with no
                // fix the method launches nothing.
                Uri uri = Uri.parse("amapuri://route/plan/?slat=" + gaode[0] + "&slon=" + gaode[1] + "&dlat=" + lat + "&dlon=" + lng + "&mode=walk&dev=0&t=2");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.getInstance().e("guide", e.toString(), e);
            }
        }

    }

    /**
     * 谷歌地图，路线导航（如果没有安装谷歌地图则什么都不做）
     */
    public final void guideByGoogleMapRoute(Context context, double lat, double lng) {
        // With a fix, origin and destination are each joined with '+'; without one, only the
        // destination is sent, joined with ','. Both intents name the Maps activity in
        // TARGET_APP_PACKAGE_NAME, so if that app is missing startActivity throws and the error is
        // only logged.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            try {
                double[] gaode = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                String uriStr = "https://www.google.com/maps/dir/?api=1&origin=" + gaode[0] + "+" + gaode[1] + "&destination=" + lat + "+" + lng + "&travelmode=walking";
                Uri uri = Uri.parse(uriStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName(TARGET_APP_PACKAGE_NAME, "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.getInstance().e("guide", e.toString(), e);
            }

            return;
        }


        try {
            String uriStr = "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng + "&travelmode=walking";
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName(TARGET_APP_PACKAGE_NAME, "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.getInstance().e("guide", e.toString(), e);
        }
    }

    public final void guideByMapAppRoute(Context context, String lat, String lng) {
        // lat and lng are used as given, with no parsing or conversion.
        String sourceApplication = "daddr=" + lat + "," + lng;

        String sourcePointLocation = "";

        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {

            double[] gaode = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
            sourcePointLocation = "saddr=" + gaode[0] + "," + gaode[1];
        }

        // Without a fix sourcePointLocation stays empty, so the query starts with "&daddr=".
        String uriStr = "mapapp://route?" + sourcePointLocation + "&" + sourceApplication + "&language=" + "en" + "&type=bicycle";
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A null result means no installed app handles the mapapp scheme, so the case goes to
        // ConfigServiceManager.unInstallMap instead of a launch that would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ConfigServiceManager.getInstance().unInstallMap(context);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 谷歌地图，如果没有已知位置则前往安装谷歌地图
     */
    public final void guideByGoogleMapOrInstall(Context context, double lat, double lng) {

        // With a fix the directions link is sent without a class name, so any app that handles it
        // can open it; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            try {
                double[] gaode = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                String uriStr = "https://www.google.com/maps/dir/?api=1&origin=" + gaode[0] + "+" + gaode[1] + "&destination=" + lat + "+" + lng + "&travelmode=walking";
                Uri uri = Uri.parse(uriStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.getInstance().e("guide", e.toString(), e);
            }

            return;
        }


        // No fix: opens the store page built from GOOGLE_PLAY and TARGET_APP_PACKAGE_NAME instead
        // of routing.
        try {
            Uri gpUri = Uri.parse(GOOGLE_PLAY + TARGET_APP_PACKAGE_NAME);
            Intent gpIntent = new Intent(Intent.ACTION_VIEW, gpUri);
            gpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gpIntent);
        } catch (Exception e) {
            LogUtil.getInstance().e("guide", e.toString(), e);
        }
    }


    public void guideByGoogleMap(Context context, String lat, String lng, String desc) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || context == null)
            return;
        // Double.valueOf throws NumberFormatException for non-numeric text, uncaught here; both
        // values are parsed before mapNavType is read, so type 2 also needs numeric strings.
        double latDouble = Double.valueOf(lat);
        double lngDouble = Double.valueOf(lng);


        // 1: 谷歌地图, 2: mapapp, 3: 高德地图
        int mapNavType = ConfigServiceManager.getInstance().mapNavType();
        // Any mapNavType other than 1, 2 or 3 returns without launching anything, and desc is used
        // only by type 3.
        if (1 == mapNavType) {
            if (isAvilible(context, TARGET_APP_PACKAGE_NAME)) {
                guideByGoogleMapRoute(context, latDouble, lngDouble);
            } else {
                guideByGoogleMapOrInstall(context, latDouble, lngDouble);
            }
            return;
        }
        if (2 == mapNavType) {
            guideByMapAppRoute(context, lat, lng);
            return;
        }
        if (3 == mapNavType) {
            guideByAmap(context, latDouble, lngDouble, desc);
            return;
        }

    }


}
