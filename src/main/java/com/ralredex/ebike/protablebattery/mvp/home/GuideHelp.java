/*
 * Starts walking directions to a destination in an installed map app or on the Google Maps
 * website. guideByGoogleMap is the entry point. It drops calls with an empty address or a 0,0
 * destination, then picks a chain by app version. In the version chain, naviByAmap, naviByTencent
 * and naviByBaidu each check whether their package is installed and otherwise hand off to the
 * next, and the chain ends with no action. The Google paths and the first two chain links read the
 * last known device location and convert it from WGS-84 to GCJ-02 as the route origin. Launch
 * exceptions are logged, not rethrown.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredex.ebike.appstrategy.AppStrategyFactory;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.CustomLatLng;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

public class GuideHelp {

    /**
     * Converts a GCJ-02 point to BD-09 by adjusting its polar radius and angle and then adding
     * fixed offsets. The arguments take latitude first. For 0,0 the radius z is 0, so the result
     * is only the offsets: latitude 0.006, longitude 0.0065.
     */
    public final CustomLatLng gcj02ToBd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z =
                Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        return new CustomLatLng(bd_lat, bd_lon);
    }

    /**
     * Opens the https route link in whatever handles it. If there is no last location, it only
     * opens the Maps listing on the Play Store, and no route is requested.
     */
    public final void naviByGoogleMapBrowser(double destinationLat, double destinationLng, Activity activity) {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (null != location) {
            try {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                double[] gcjxy = CoordinateTransfrom.gps84ToGcj02(lat, lng);
                // Origin and destination are each written as latitude+longitude, and the
                // destination values go in as given, without conversion.
                Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + gcjxy[0]
                        + "+" + gcjxy[1]
                        + "&destination=" + destinationLat + "+" + destinationLng + "&travelmode=walking");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }

        } else {
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }
        }
    }

    /**
     * Builds the same link as the browser path but pins the intent to the Google Maps activity
     * class. If that app is missing, startActivity throws into the catch block, which is why
     * guideByGoogleMap checks for the app first.
     */
    public final void naviByGoogleMapApp(double destinationLat, double destinationLng, Activity activity) {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (null != location) {
            try {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                double[] gcjxy = CoordinateTransfrom.gps84ToGcj02(lat, lng);
                Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + gcjxy[0]
                        + "+" + gcjxy[1]
                        + "&destination=" + destinationLat + "+" + destinationLng + "&travelmode=walking");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ComponentName cmp = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                intent.setClassName(cmp.getPackageName(), cmp.getClassName());
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }

        } else {
            // Without a known location the origin is left out, and the destination coordinates are
            // separated by a comma instead of +.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + destinationLat
                                + "," + destinationLng + "&travelmode=walking"));
                ComponentName cmp = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                intent.setClassName(cmp.getPackageName(), cmp.getClassName());
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }


        }
    }

    /**
     * First link of the chain: if com.autonavi.minimap is not installed, it delegates to
     * naviByTencent and returns. With no last location it does nothing. Otherwise it launches a
     * walking route URI with the converted device position as the start.
     */
    public final void naviByAmap(double destinationLat, double destinationLng, Activity activity, String address) {
        boolean avilible = CommonUtil.isAvilible(activity, "com.autonavi.minimap");
        if (!avilible) {
            naviByTencent(destinationLat, destinationLng, activity, address);
            return;
        }

        L.e("guide", "高德地图------------------------停车区位置:" + destinationLat + "," + destinationLng);

        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (null != location) {
            try {
                double[] gcjxy = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                Uri uri = Uri
                        .parse("amapuri://route/plan/?slat=" + gcjxy[0] + "&slon=" + gcjxy[1]
                                + "&dlat=" + destinationLat + "&dlon=" + destinationLng + "&mode=walk&dev=0&t=2");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent); // 启动调用
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }
        }
    }

    /**
     * Second link: if com.tencent.map is absent, it falls through to naviByBaidu. Its fromcoord
     * and tocoord are lat,lng pairs, and like naviByAmap it does nothing without a last location.
     */
    public final void naviByTencent(double destinationLat, double destinationLng, Activity activity, String address) {
        boolean avilible = CommonUtil.isAvilible(activity, "com.tencent.map");
        if (!avilible) {
            naviByBaidu(destinationLat, destinationLng, activity, address);
            return;
        }
        L.e("guide", "腾讯地图------------------------停车区位置:" + destinationLat + "," + destinationLng);
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (null != location) {
            try {
                double[] gcjxy = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                Uri uri = Uri.parse("qqmap://map/routeplan?type=walk" + "&fromcoord="
                        + gcjxy[0] + "," + gcjxy[1] + "&tocoord=" + destinationLat + "," + destinationLng);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("guide", e.toString(), e);
            }
        }
    }

    /**
     * Last link: if com.baidu.BaiduMap is missing, the chain ends silently. It needs no device
     * location and sends only the destination and the address.
     */
    public final void naviByBaidu(double destinationLat, double destinationLng, Activity activity, String address) {
        boolean avilible = CommonUtil.isAvilible(activity, "com.baidu.BaiduMap");
        if (!avilible) {
            return;
        }

        L.e("guide", "百度地图------------------------停车区位置:" + destinationLat + "," + destinationLng);

        // Only this path converts the destination, and the other paths pass it unchanged.
        CustomLatLng customLatLng = gcj02ToBd09(destinationLat, destinationLng);
        try {
            // Uri.encode escapes the address so characters such as | or & cannot split the query,
            // and src carries the calling app's package name.
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                    + customLatLng.getLat() + "," + customLatLng.getLng()
                    + "|name:" + Uri.encode(address) + "&mode=walking&src=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            L.e("guide", e.toString(), e);
        }
    }

    public void guideByGoogleMap(double lat, double lng, Activity activity, String shopAddr) {
        // Coordinates are treated as missing only when both are exactly 0.0. A single zero
        // coordinate still proceeds.
        if (TextUtils.isEmpty(shopAddr) || (lat == 0.0 && lng == 0.0)) {
            return;
        }

        // When the app strategy reports a China version, the version chain runs even though the
        // method name says Google Map.
        boolean isChinaVersion = AppStrategyFactory.newInstance().getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion();
        if (isChinaVersion) {
            naviByAmap(lat, lng, activity, shopAddr);
        } else {
            // Outside that version, an installed Google Maps app gets the pinned intent, and
            // otherwise the browser link is used.
            boolean googleMap = CommonUtil.isAvilible(activity, "com.google.android.apps.maps");
            if (googleMap) {
                naviByGoogleMapApp(lat, lng, activity);
            } else {
                naviByGoogleMapBrowser(lat, lng, activity);
            }
        }
    }
}
