/*
 * Shows a finished trip on a Google Map inside a given FrameLayout, then records the screen pixel
 * positions of what it drew in PointManager. showMap attaches a SupportMapFragment and registers
 * this object. onMapReady stores and configures the map and posts a trip-route request event.
 * initZoom parses the trip's start and end into converted coordinates, and addTripRoute either
 * draws the route as a polyline or falls back to start and end markers. All state sits in fields
 * of one shared instance; the drawing methods return early until showMap and onMapReady have set
 * the activity and map, and the fallback needs initZoom to have run first. onDestroy releases
 * these fields.
 */
package com.ralredex.lib_map_google.trip;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralredex.lib_base.bean.EndTripDetail;
import com.ralredex.lib_base.evenbus.EvenBusHelp;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.PointManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_map_google.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to getMapAsync in showMap, so onMapReady receives the map.
 */
public class HuaWeiTripEndMap implements OnMapReadyCallback {

    /**
     * Null before onMapReady and after onDestroy; every drawing method returns early while it is
     * null.
     */
    public GoogleMap googleMap;
    /**
     * Set by showMap and used for dimension resources and the fragment manager; drawing is skipped
     * while it is null.
     */
    public FragmentActivity activity;
    /**
     * Kept so that a later showMap or onDestroy can remove the views it holds.
     */
    public FrameLayout container;

    /**
     * maxZoom and minZoom are applied as the map's zoom preferences in onMapReady.
     */
    public int maxZoom = 20;
    public int minZoom = 10;
    public int defaultZoom = 15;
    public static final int DEFAULT_ZOOM = 17;

    /**
     * Set by initZoom in converted coordinates and used by startToEnd when there is no usable
     * route.
     */
    public LatLng startPoint;
    public LatLng endPoint;

    /**
     * Filled by addTripRoute in converted coordinates; its first and last entries get the start
     * and end markers.
     */
    public ArrayList<LatLng> routePoints = new ArrayList<>();

    public static class TripEndMapHolder {
        public static final HuaWeiTripEndMap INSTANCE = new HuaWeiTripEndMap();

        public static HuaWeiTripEndMap getInstance() {
            return INSTANCE;
        }
    }

    public HuaWeiTripEndMap() {
    }

    /**
     * Returns the single holder instance, so every screen that uses it shares the map and route
     * state.
     */
    public static HuaWeiTripEndMap getInstance() {
        return HuaWeiTripEndMap.TripEndMapHolder.getInstance();
    }


    /**
     * Needs the map from onMapReady. The map is cleared before any parsing, so earlier markers and
     * lines are gone even if this method returns early. Each location is "lat,lng"; parts that are
     * not numbers make Double.parseDouble throw a NumberFormatException out of this method.
     */
    public void initZoom(EndTripDetail info) {
        if (info == null || googleMap == null) {
            return;
        }

        googleMap.clear();

        String startLocation = info.getStartLocation();
        String endLocation = info.getEndLocation();

        //空指针检查
        if (TextUtils.isEmpty(startLocation) || TextUtils.isEmpty(endLocation)) {
            return;
        }

        String[] locStartStrs = startLocation.split(",");
        String[] endStartStrs = endLocation.split(",");

        //长度检查
        if (locStartStrs.length != 2 || endStartStrs.length != 2) {
            return;
        }

        // The first part is passed as latitude and the second as longitude.
        double[] coodStart = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(locStartStrs[0]), Double.parseDouble(locStartStrs[1]));
        this.startPoint = new LatLng(coodStart[0], coodStart[1]);

        double[] coodEnd = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(endStartStrs[0]), Double.parseDouble(endStartStrs[1]));
        this.endPoint = new LatLng(coodEnd[0], coodEnd[1]);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(startPoint)
                .zoom((float) DEFAULT_ZOOM)
                .build();


    }


    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Releases the map, views and activity and empties routePoints. The list object stays, so a
     * later addTripRoute can still use it; PointManager is not cleared.
     */
    public void onDestroy() {
        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        if (routePoints != null) {
            routePoints.clear();
        }

        if (activity != null) {
            activity = null;
        }
        startPoint = null;
        endPoint = null;

    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Assigned first because updateMapPadding and all the drawing methods check this field.
        this.googleMap = googleMap;
        // Applies the dp_16 bottom padding only if showMap has already set the activity.
        updateMapPadding();
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);//取消默认导航


        this.googleMap.setMaxZoomPreference(maxZoom);
        this.googleMap.setMinZoomPreference(minZoom);

        // Returning true consumes the tap, so the map neither opens an info window nor moves the
        // camera to the marker.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                //禁用点击效果
                marker.hideInfoWindow();
                return true;
            }
        });


        // Sent last, once the map is stored and configured.
        EvenBusHelp.sendGetTripRouteMsg();
    }


    /**
     * Lets callers set padding directly; it does nothing before onMapReady.
     */
    public void setMapPadding(int left, int top, int right, int bottom) {
        if (googleMap != null) {
            googleMap.setPadding(left, top, right, bottom);
        }
    }


    private void updateMapPadding() {

        if (googleMap != null && activity != null) {
            googleMap.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.dp_16));
        }
    }

    /**
     * The route has the form "lat,lng|lat,lng|...". For example "1,2|3,4|5,6" gives three points
     * and a polyline. Segments that don't split into exactly two parts are skipped.
     */
    public void addTripRoute(String tripRoute, int mapPadding, int layoutWidth, int layoutHeight) {
        if (TextUtils.isEmpty(tripRoute)) {
            startToEnd(startPoint, endPoint, mapPadding, layoutWidth);
            return;
        }
        // The pipe is escaped because split takes a regular expression.
        String[] arrs = tripRoute.split("\\|");
        //只有起点和终点，连线
        if (arrs.length <= 2) {
            startToEnd(startPoint, endPoint, mapPadding, layoutWidth);
            return;
        }
        routePoints.clear();
        List<LatLng> oldList = new ArrayList<>();
        for (int i = 0; i < arrs.length; i++) {
            String pointStr = arrs[i];
            String[] pointStrs = pointStr.split(",");
            if (pointStrs.length == 2) {
                double[] coodinate = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(pointStrs[0]),
                        Double.parseDouble(pointStrs[1]));
                LatLng latLng = new LatLng(coodinate[0], coodinate[1]);
                routePoints.add(latLng);
            }
        }

        LogUtil.getInstance().e("travel", "从后台拿到的点：" + oldList.size());
        LogUtil.getInstance().e("travel", "处理后的点：" + routePoints.size());
        generateStartEndRoute2(mapPadding, layoutWidth, layoutHeight);
    }

    /**
     * 生成起点到终点的规划路线
     * 同时获取坐标
     */
    public void generateStartEndRoute2(int mapPadding, int layoutWidth, int layoutHeight) {

        if (googleMap == null || activity == null) {
            return;
        }

        // Exactly two valid route points also fall back, and then the markers use startPoint and
        // endPoint from initZoom, not the route points.
        if (routePoints.size() <= 2) {
            startToEnd(startPoint, endPoint, mapPadding, layoutWidth);
            return;
        }
        LogUtil.getInstance().e("travel", "generateStartEndRoute() --------------  生成起点到终点的路线");

        // The bottom-centre anchor puts the icon's tip on the coordinate.
        MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(routePoints.get(0))
                .zIndex(0.0f)
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        Marker startMarker = googleMap.addMarker(startMarkerOptions);


        // Takes in every route point, so the camera frames the whole route.
        LatLngBounds.Builder build = LatLngBounds.builder();

        PolylineOptions oPolylineOptions = new PolylineOptions()
                .geodesic(true)
                .color(Color.parseColor("#137AE1"))
                .width(activity.getResources().getDimension(R.dimen.dp_3));

        for (int i = 0; i < routePoints.size(); i++) {
            oPolylineOptions.add(routePoints.get(i));
            build.include(routePoints.get(i));
        }
        googleMap.addPolyline(oPolylineOptions);
        MarkerOptions endMarkerOptions = new MarkerOptions()
                .position(routePoints.get(routePoints.size() - 1))
                .zIndex(0.0f)
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        Marker endMarker = googleMap.addMarker(endMarkerOptions);

        // newLatLngBounds throws IllegalStateException if the map view has not been laid out yet.
        // The catch then only logs, and no screen points reach PointManager.
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build.build(), (int) activity.getResources().getDimension(R.dimen.dp_20)));
            // Recenters on the centre of the bounds and keeps the zoom that the first move chose.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(build.build().getCenter()));
            List<LatLng> points = oPolylineOptions.getPoints();
            // Projected after both camera moves, so the pixel positions match the final view; they
            // are appended to PointManager in route order.
            Projection projection = googleMap.getProjection();
            for (int i = 0; i < points.size(); i++) {
                Point point = projection.toScreenLocation(points.get(i));
                PointManager.getInstance().addPoint(point);
                LogUtil.getInstance().e("share", "坐标 -----> " + point.x + "," + point.y);
            }

        } catch (Exception e) {
            LogUtil.getInstance().e("travel", e.getMessage(), e);
        }
    }

    /**
     * Draws the markers for the stored start and end points, ignoring routePoints.
     */
    public void showStartAndEndPoint(int mapPadding, int layoutHeight) {
        startToEnd(startPoint, endPoint, mapPadding, layoutHeight);

    }

    /**
     * The parameters shadow the fields of the same names. Markers are added without clearing the
     * map first; initZoom is what clears it.
     */
    public void startToEnd(LatLng startPoint, LatLng endPoint, int mapPadding, int layoutHeight) {
        /**
         * 起点为空无法支持显示
         */

        if (googleMap == null ||
                startPoint == null ||
                endPoint == null ||
                activity == null) {
            return;
        }

        LogUtil.getInstance().e("travel", "generateStartEndRoute() --------------  生成起点到终点的路线");

        MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(startPoint)
                .zIndex(0.0f)
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        Marker startMarker = googleMap.addMarker(startMarkerOptions);


        // The bounds contain only the two endpoints, so the camera frames just those.
        LatLngBounds.Builder build = LatLngBounds.builder();
        build.include(startPoint);


        build.include(endPoint);

        MarkerOptions endMarkerOptions = new MarkerOptions()
                .position(endPoint)
                .zIndex(0.0f)
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        Marker endMarker = googleMap.addMarker(endMarkerOptions);

        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build.build(), (int) activity.getResources().getDimension(R.dimen.dp_20)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(build.build().getCenter()));
            // Pushes the start point's pixel position first, then the end point's.
            Projection projection = googleMap.getProjection();
            Point pointStart = projection.toScreenLocation(startPoint);
            PointManager.getInstance().addPoint(pointStart);

            Point pointEnd = projection.toScreenLocation(endPoint);
            PointManager.getInstance().addPoint(pointEnd);
        } catch (Exception e) {
            LogUtil.getInstance().e("travel", e.getMessage(), e);
        }
    }


    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Sets the activity before the fragment is attached so that onMapReady can read the padding
     * resource. Views are removed from the old container and the new one, and the new one replaces
     * the old.
     */
    public void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout frameLayout) {

        if (activity == null || frameLayout == null) {
            return;
        }

        this.activity = activity;
        // Initializes the maps library before the map fragment is created.
        MapsInitializer.initialize(activity);
        frameLayout.removeAllViews();

        if (null != container) {
            container.removeAllViews();
        }
        container = frameLayout;
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        //创建地图Fragment
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        //将创建的Fragment加入到界面
        fragmentTransaction.replace(frameLayout.getId(), supportMapFragment);
        // Lets the commit go through even after the activity has saved its state; the fragment is
        // attached later, not by the time this returns.
        fragmentTransaction.commitAllowingStateLoss();
        LogUtil.getInstance().e("report", "initMap() ---------------------- 谷歌地图初始化");
        //添加回调
        supportMapFragment.getMapAsync(this);
    }
}
