/*
 * Opens walking directions to a destination in an external map app chosen by
 * ConfigServiceManager.mapNavType. navigateTo parses the string coordinates and dispatches on that
 * setting. Type 1 goes to Google Maps, using the installed app or a Play Store or web fallback.
 * Type 2 goes to a custom map-app route intent with bicycle mode. Type 3 starts a chain that tries
 * Amap, then Tencent Maps, then Baidu Map, each checked with isAppInstalled, and stops silently
 * when none is installed. Most targets convert the current position from LocationProvider through
 * CoordinateConverter.convert to use as the route start.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredex.lib_base.bean.CustomLatLng;

import location.LocationProvider;
import geo.CoordinateConverter;
import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {
    private NavigationHelper() {
    }

    /**
     * The holder class is loaded only on the first getInstance call. The instance is therefore
     * created lazily, and JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public final static NavigationHelper instance = new NavigationHelper();

        protected static NavigationHelper getInstance() {
            return instance;
        }
    }

    public static NavigationHelper getInstance() {
        return NavigationHelper.InstanceHolder.getInstance();
    }

    /**
     * 单个点转换
     */
    public CustomLatLng offsetCoordinate(double lat, double lon) {
        // Treats longitude as x and latitude as y in a plane. It nudges the radius by 0.00002
        // times a sine and the angle by 0.000003 times a cosine, each of the coordinate in radians
        // scaled by 3000. It then shifts the point by 0.0065 in longitude and 0.006 in latitude.
        // Example: lat 0 and lon 0 give z 0 and theta 0.000003, so the result is lat 0.006, lng
        // 0.0065.
        double x = lon;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double gcjLng = z * Math.cos(theta) + 0.0065;
        double gcjLat = z * Math.sin(theta) + 0.006;

        return new CustomLatLng(gcjLat, gcjLng);
    }

    /**
     * 百度地图
     */
    public final void navigateBaidu(Context context,  double endLatitude, double endLongitude, String desc) {
        // Returns with no fallback or message when the app is missing, because this is the last
        // link of the Amap, Tencent, Baidu chain.
        boolean isInstall = isAppInstalled(context, "com.baidu.BaiduMap");
        if(!isInstall) return;
        Logger.getInstance().log("guide", "百度地图"+ "------------------------" + "停车区位置:" + endLatitude + "," + endLongitude);
        // Only this target offsets the destination; the other targets send it as given.
        CustomLatLng customLatLng=offsetCoordinate(endLatitude,endLongitude);
        String name="";
        // The name segment is added only for a non-empty desc, and it is URI-encoded so spaces or
        // & cannot break the query. Example: "A B" becomes "|name:A%20B".
        if(!TextUtils.isEmpty(desc)){
            name="|name:"+Uri.encode(desc);
        }
        try {
            //调用百度地图
            /**
             * origin原点 destination目的地 mode模式[参数] driving:驾车导航 transit:公交导航 walking:步行导航  riding:骑行导航
             * src源应用名称
             */
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + customLatLng.getLat() + "," + customLatLng.getLng()+name+
                    "&mode=walking&src="+context.getPackageName());
            // If no activity handles the baidumap URI, the exception is caught below and logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri)); //启动调用
        } catch (Exception e) {
            Logger.getInstance().logError("guide",e.toString(),e);
        }
    }

    /**
     * 腾讯地图
     */
    public final void navigateTencent(Context context,  double endLatitude, double endLongitude, String desc) {
        boolean isInstall = isAppInstalled(context, "com.tencent.map");
        // When the app is missing, the same arguments move on to the Baidu attempt.
        if (!isInstall) {
            navigateBaidu(context,endLatitude,endLongitude,desc);
            return;
        }

        Logger.getInstance().log("guide", "腾讯地图"+ "------------------------" + "停车区位置:" + endLatitude + "," + endLongitude);
        Location location= LocationProvider.getInstance().getLocation();
        // Without a current position this returns with no navigation, and Baidu is not tried
        // either.
        if(location==null) return;
        try {
            // The start is the converted current position, with element 0 used as latitude and
            // element 1 as longitude. The destination goes into the link unconverted.
            double[] desLoactions = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
            String pathURL = "qqmap://map/routeplan?type=walk&fromcoord=" + desLoactions[0] + "," + desLoactions[1] + "&tocoord=" + endLatitude + "," + endLongitude;

            DeepLinkHelper.openDeepLink(context,pathURL);
        } catch (Exception e) {
            Logger.getInstance().logError("guide",e.toString(),e);
        }
    }

    /**
     * 导航到指定位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void navigateTo(Context context,  String latitude, String longitude,String name) {
        // A null context or an empty coordinate string does nothing.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || context == null)
            return;
        // Double.valueOf throws NumberFormatException for non-numeric text. It is not caught here,
        // so it reaches the caller.
        double endLatitude = Double.valueOf(latitude);   //纬度
        double endLongitude = Double.valueOf(longitude);    // 结束经度

        // Value 1 selects Google, 2 the custom map app, which is given the original strings, and 3
        // the Amap chain, the only branch that uses name. Any other value does nothing.
        int navigationType = ConfigServiceManager.getInstance().mapNavType();
        if (1 == navigationType) {
            //谷歌
            boolean isInstalled = isAppInstalled(context, "com.google.android.apps.maps");
            if (isInstalled) {
                navigateGoogleMaps(context,endLatitude,endLongitude);
            }else {
                navigateGoogleMapsFallback(context,endLatitude,endLongitude);
            }

        } else if (2 == navigationType) {
            //自有
            navigateMapApp(context,latitude,longitude);
        }else if (3 == navigationType) {
            //高德
            navigateAmap(context,endLatitude,endLongitude,name);
        }
    }

    /**
     * 高德地图
     */
    public final void navigateAmap(Context context,  double endLatitude, double endLongitude, String desc) {
        boolean isInstall = isAppInstalled(context, "com.autonavi.minimap");
        // When the app is missing, control passes to navigateTencent, which may in turn pass to
        // Baidu.
        if (!isInstall) {
            navigateTencent(context,endLatitude,endLongitude,desc);
            return;
        }

        Logger.getInstance().log("guide", "高德地图"+ "------------------------" + "停车区位置:" + endLatitude + "," + endLongitude);
        Location location= LocationProvider.getInstance().getLocation();
        // Without a current position this returns without trying Tencent or Baidu.
        if(location==null) return;
        try {
            /**
             * slat 起点纬度
             * slon 起点经度
             * sname 起点名称
             * dlat 终点纬度
             * dlon 终点经度
             * dname 终点名称
             * dev 坐标系  0：GPS坐标  1：国测局坐标
             * t 算路方式  mode=car 时:0-速度优先（时间）；1-费用优先（不走收费路段）；2-距离优先；3-不走高速；4-躲避拥堵；5-不走高速且避免收费；6-不走高速且躲避拥堵；7-躲避收费和拥堵；8-不走高速躲避收费和拥堵
             *      mode=bus 时:0-最快捷模式；1-最经济模式；2-最少换乘模式；3-最少步行模式；4-最舒适模式；5-不乘地铁模式
             *      mode=walk 时:2-常规路线
             */
            double[] desLoactions = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
            String pathURL = "amapuri://route/plan/" + "?slat=" + desLoactions[0] + "&slon=" + desLoactions[1] + "&dlat=" + endLatitude + "&dlon=" + endLongitude +"&mode=walk&dev=0&t=2" ;
            //用intent启动拉起应用
            DeepLinkHelper.openDeepLink(context,pathURL);

        } catch (Exception e) {
            Logger.getInstance().logError("guide",e.toString(),e);
        }
    }

    /**
     * google地图
     */
    public final void navigateGoogleMaps(Context context,  double endLatitude, double endLongitude) {
        Location location= LocationProvider.getInstance().getLocation();
        // Without a current position this builds a destination-only directions URL, so no origin
        // is given.
        if(location==null){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + endLatitude + "," + endLongitude + "&travelmode=walking"));
                // Naming the Maps activity explicitly targets the app directly. If that class is
                // missing, the exception is caught and logged.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.getInstance().logError("guide",e.toString(),e);
            }
            return;
        };

        try {
            double[] desLoactions = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
            // Origin and destination are each written as latitude+longitude. Example: destination
            // 1.5, 2.5 gives "destination=1.5+2.5".
            Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin="+ desLoactions[0] +"+"+ desLoactions[1] +"&destination="+endLatitude+"+"+endLongitude+"&travelmode=walking");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            //用intent启动拉起应用
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.getInstance().logError("guide",e.toString(),e);
        }


    }

    /**
     * google地图[未安装Google Maps应用时调用]
     */
    public final void navigateGoogleMapsFallback(Context context, double endLatitude, double endLongitude) {
        Location location= LocationProvider.getInstance().getLocation();
        // Without a current position it opens the store page for Google Maps instead of a route.
        if(location==null){
            try {
                /**
                 * 无定位数据时,打开应用商店中的Google Maps页面,提示用户下载
                 */
                String appUrl = "https://play.google.com/store/apps/details?id=com.google.android.apps.maps";
                Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a Context that is not
                // an Activity.
                intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentApp);
            }catch (Exception e) {
                Logger.getInstance().logError("guide",e.toString(),e);
            }
            return;
        };

        try {
            double[] desLoactions = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());

            String pathURL = "https://www.google.com/maps/dir/?api=1&origin="+ desLoactions[0] +"+"+ desLoactions[1] +"&destination="+endLatitude+"+"+endLongitude+"&travelmode=walking";

            // With a position, the web directions URL is handed to DeepLinkHelper.openDeepLink.
            DeepLinkHelper.openDeepLink(context,pathURL);
        } catch (Exception e) {
            Logger.getInstance().logError("guide",e.toString(),e);
        }
    }

    /**
     * 自有地图
     */
    public final void navigateMapApp(Context context, String rideLatitude, String rideLongitude){
        Location location = LocationProvider.getInstance().getLocation();
        // saddr stays empty when there is no position. The URI then begins "route?&daddr=", for
        // example "route?&daddr=1.0,2.0&language=en&type=bicycle".
        String saddr="";
           // 获取经纬度与地址
        if (location != null) {
            double[] desLoactions = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
            saddr = "saddr="+desLoactions[0] + "," + desLoactions[1];
        }

        // The destination strings are inserted exactly as received, with no parsing or conversion.
        String daddr = "daddr="+rideLatitude+","+rideLongitude;
        Uri uri = Uri.parse("mapapp://route?"+saddr+"&"+daddr+"&language=en"+"&type=bicycle");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // resolveActivity returns null when no installed app handles the scheme. In that case
        // ConfigServiceManager.unInstallMap is called instead of launching.
        if (intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }else{
            // 提示安装地图应用
            ConfigServiceManager.getInstance().unInstallMap(context);
        }



    }

    /**
     * 判断是否安装App
     */
    public boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Every call lists all installed packages and copies their names before an exact-match
        // check. Each hop of the fallback chain repeats that scan, and a null list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
