/*
 * Shows a trip on a Google map hosted in a caller-supplied FrameLayout. initMap5 places a
 * SupportMapFragment in the container and requests the map asynchronously. onMapReady stores the
 * map, sets gestures and zoom limits, then calls EvenBusHelp.sendGetTripRouteMsg. Endpoint and
 * route strings are parsed into LatLng values through CoordinateConverter and kept as shared
 * state. Drawing adds start and end markers (with a polyline when the route has more than two
 * points), fits the camera and passes the drawn points' screen positions to MapPointStore;
 * getInstance returns the one shared instance, and release drops its references.
 */
package app.map8;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.ralredex.lib_map_google.R;

import app.util.Logger;
import app.util.MapPointStore;

import geo.CoordinateConverter;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so the map requested by initMap5's getMapAsync is delivered back
 * to this same object.
 */
public class MapRouteController implements OnMapReadyCallback {

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, which the JVM
     * does once, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final MapRouteController INSTANCE = new MapRouteController();
        public static MapRouteController getInstance() {
            return INSTANCE;
        }
    }

    public static MapRouteController getInstance() {
        return InstanceHolder.getInstance();
    }

    public FrameLayout mapContainer;
    public FragmentActivity activity;
    /**
     * Null until onMapReady runs and again after release; every drawing and padding method checks
     * it and does nothing while it is null.
     */
    public GoogleMap googleMap;

    /**
     * Applied as the map's max and min zoom preferences in onMapReady, so changes made afterwards
     * only take effect on the next map delivered.
     */
    public int maxZoom = 20;
    public int minZoom = 10;
    public int defaultZoom = 15;

    /**
     * Converted endpoints written by setStartAndEnd and read by the start-to-end drawing; null
     * until both coordinate strings parse, and again after release.
     */
    public LatLng startPoint;
    public LatLng endPoint;

    /**
     * Converted route points, refilled by drawRouteFromString and read by drawRoute, whose first
     * and last elements become the start and end markers.
     */
    public ArrayList<LatLng> routePoints = new ArrayList<>();


    public MapRouteController() {}

    public void onResume() {
    }

    public void onPause() {
    }



    public void onSaveState(Bundle outState) {
    }

    /**
     * Clears the map's overlays, detaches the container's views and drops the activity, map and
     * endpoint references, so the shared instance stops holding an Activity; initMap5 must run
     * again before anything can be drawn.
     */
    public void release() {
        if (this.googleMap != null) {
            this.googleMap.clear();
            this.googleMap = null;
        }
        if (this.mapContainer != null) {
            this.mapContainer.removeAllViews();
            this.mapContainer = null;
        }
        if (this.routePoints != null) {
            this.routePoints.clear();
        }

        if (this.activity != null) {
            this.activity = null;
        }
        this.startPoint = null;
        this.endPoint = null;
    }

    /**
     * Does nothing before onMapReady; once the map exists, a call replaces the bottom-only padding
     * that applyMapPadding set.
     */
    public void setMapPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (this.googleMap != null) {
            this.googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Reserves a dp_16 strip at the map's bottom edge; needs the activity because its resources
     * supply the dimension.
     */
    private void applyMapPadding() {
        if (this.googleMap != null && this.activity != null) {
            this.googleMap.setPadding(0, 0, 0, (int) this.activity.getResources().getDimension(R.dimen.dp_16));
        }
    }

    /**
     * Both arguments must be non-null, or nothing changes. Views are removed from the new
     * container and from any previous one before a fresh SupportMapFragment replaces the fragment
     * in the container's id, so the container needs a valid view id; commitAllowingStateLoss lets
     * this run even after the activity has saved its state.
     */
    public void initMap5(Bundle savedInstanceState, FragmentActivity activity, FrameLayout frameLayout) {
        if (activity == null || frameLayout == null) {
            return;
        }

        this.activity = activity;

        // Initialises the Maps SDK so factories such as BitmapDescriptorFactory and
        // CameraUpdateFactory can be used.
        MapsInitializer.initialize(activity);

        // 清除地图容器
        frameLayout.removeAllViews();

        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }

        this.mapContainer = frameLayout;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        fragmentTransaction.replace(frameLayout.getId(), mapFragment);
        fragmentTransaction.commitAllowingStateLoss();

        Logger.getInstance().log("report", "initMap() ---------------------- 谷歌地图初始化");

        // Delivery is asynchronous: googleMap is set later in onMapReady, so drawing requested
        // before then is skipped while googleMap is still null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap trackMap) {

        this.googleMap = trackMap;

        applyMapPadding();

        // 设置是否显示室内地图,默认为false，若显示室内地图，则会进行室内地图数据加载
        this.googleMap.setIndoorEnabled(true);

        // 关闭倾斜手势
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        // 关闭地图工具栏
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // 设置地图可拉最大和最小zoom
        this.googleMap.setMaxZoomPreference(this.maxZoom);
        this.googleMap.setMinZoomPreference(this.minZoom);
        // 事件拦截
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.hideInfoWindow();
                return true;
            }
        });

        EvenBusHelp.sendGetTripRouteMsg();
    }

    /**
     * Each argument must be two comma-separated numbers, passed in that order to
     * CoordinateConverter.convert, whose two results become latitude and longitude. For example
     * "30.1,120.2" splits into two parts and is accepted, while "30.1,120.2,5" has three and is
     * rejected. The map is cleared first, so empty or malformed input leaves a blank map and keeps
     * the previous endpoints; a non-numeric part makes parseDouble throw NumberFormatException.
     */
    public void setStartAndEnd(String startCoordinate, String endCoordinate) {

        if (this.googleMap == null) {
            return;
        }

        this.googleMap.clear();

        if (TextUtils.isEmpty(startCoordinate) || TextUtils.isEmpty(endCoordinate)) {
            return;
        }

        String[] startSplit = startCoordinate.split(",");
        String[] endSplit = endCoordinate.split(",");

        if (startSplit.length != 2 || endSplit.length != 2) {
            return;
        }

        double[] gcj02Start = CoordinateConverter.convert(Double.parseDouble(startSplit[0]), Double.parseDouble(startSplit[1]));
        this.startPoint = new LatLng(gcj02Start[0], gcj02Start[1]);

        double[] gcj02End = CoordinateConverter.convert(Double.parseDouble(endSplit[0]), Double.parseDouble(endSplit[1]));
        this.endPoint = new LatLng(gcj02End[0], gcj02End[1]);

        // Centres on the start at a fixed zoom of 17, which the zoom preferences set in onMapReady
        // hold between 10 and 20.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(startPoint)
                .zoom(17)
                .build();
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    /**
     * 从后台拿到路线点进行绘制，起点到终点
     * @param routePoints 点区间，点与点以 '|' 连接
     * @param marginLeft left
     * @param marginTop top
     * @param marginBottom bottom
     */
    public void drawRouteFromString(String routePoints, int marginLeft, int marginTop, int marginBottom) {

        // An empty string falls back to markers on the saved startPoint and endPoint.
        if (TextUtils.isEmpty(routePoints)) {
            drawStartEndRoute(this.startPoint, this.endPoint, marginLeft, marginTop);
            return;
        }

        String[] points = routePoints.split("\\|");

        // Two or fewer '|' entries also take the fallback; for example "a,b|c,d" has two entries
        // and draws only the saved endpoints.
        if (points.length <= 2) {
            drawStartEndRoute(this.startPoint, this.endPoint, marginLeft, marginTop);
            return;
        }

        // Old points are dropped before parsing, so the list holds only the latest route. Entries
        // without exactly two comma parts are skipped, but a non-numeric part still throws
        // NumberFormatException.
        this.routePoints.clear();

        List<String> routeCoordinates = new ArrayList<>();

        for (int i = 0; i < points.length; i++) {
            String[] twoPoint = points[i].split(",");
            // 防止出现起始点个数不正确
            if (twoPoint.length == 2) {
                double[] gcj02Point = CoordinateConverter.convert(Double.parseDouble(twoPoint[0]), Double.parseDouble(twoPoint[1]));
                this.routePoints.add(new LatLng(gcj02Point[0], gcj02Point[1]));
            }
        }

        Logger.getInstance().log("travel", "从后台拿到的点：" + routeCoordinates.size());
        Logger.getInstance().log("travel", "处理后的点：" + this.routePoints.size());

        // drawRoute checks the count again on the parsed list, so if skipped entries leave two or
        // fewer points it also falls back to the saved endpoints.
        drawRoute(marginLeft, marginTop, marginBottom);
    }

    /**
     * 按已保存的起点和终点重新绘制
     */
    public void redrawRoute(int marginLeft, int marginTop) {
        // drawStartEndRoute does not clear the map, so each call adds another pair of markers on
        // top of the earlier ones.
        drawStartEndRoute(this.startPoint, this.endPoint, marginLeft, marginTop);
    }

    /**
     * 绘制路线
     */
    public void drawRoute(int marginLeft, int marginTop, int marginBottom) {
        // Needs the activity because its resources size the polyline and the fit padding;
        // mapContainer is read only inside the try, so a null container there is logged, not
        // thrown.
        if (this.googleMap == null || this.activity == null) {
            return;
        }

        // Two or fewer points fall back to markers on the saved startPoint and endPoint, not on
        // these route points.
        if (this.routePoints.size() <= 2) {
            this.drawStartEndRoute(this.startPoint, this.endPoint, marginLeft, marginTop);
            return;
        }

        Logger.getInstance().log("travel", "generateStartEndRoute() --------------  生成起点到终点的路线");

        /* 起点 */
        MarkerOptions startPointMarker = new MarkerOptions()
                .position(this.routePoints.get(0))
                .zIndex(0f)//设置Marker的Index，在Marker有重叠的情况下，按照从大到小的順序供给显示
                .anchor(0.5f, 1f)//设置Marker的Anchor，默认Anchor的位置是在Marker图片的底部中间
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));


        // The start marker sits on the route's first point; nothing is cleared here, so overlays
        // from earlier draws remain unless setStartAndEnd cleared the map.
        this.googleMap.addMarker(startPointMarker);

        /* 绘制route */
        LatLngBounds.Builder perspectiveBuilder = LatLngBounds.builder();
        // Geodesic polyline in a fixed blue, dp_3 wide; the same loop feeds the bounds builder, so
        // the camera fit covers every route point.
        PolylineOptions options = new PolylineOptions().geodesic(true)
                .color(Color.parseColor("#137AE1"))
                .width(this.activity.getResources().getDimension(R.dimen.dp_3));

        for (LatLng gcj02Point : this.routePoints) {
            options.add(gcj02Point);
            perspectiveBuilder.include(gcj02Point);
        }
        this.googleMap.addPolyline(options);

        /* 终点 */
        MarkerOptions endPointMarker = new MarkerOptions()
                .position(this.routePoints.get(this.routePoints.size() - 1))
                .zIndex(0f)//设置Marker的Index，在Marker有重叠的情况下，按照从大到小的順序供给显示
                .anchor(0.5f, 1f)//设置Marker的Anchor，默认Anchor的位置是在Marker图片的底部中间
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));

        this.googleMap.addMarker(endPointMarker);

        try {
            // The bounds fit uses dp_20 of padding and the container size, so it does not depend
            // on the map view having been laid out yet.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(perspectiveBuilder.build(), this.mapContainer.getWidth(), this.mapContainer.getHeight(), (int) this.activity.getResources().getDimension(R.dimen.dp_20)));

            // newLatLng moves only the target, so the view recentres on the bounds' centre and
            // keeps the zoom the fit chose.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(perspectiveBuilder.build().getCenter()));

            // Screen positions are computed after both camera moves, so they match the final view;
            // each goes to MapPointStore.addPoint, and nothing in this class clears that store
            // between draws.
            List<LatLng> routeLatLng = options.getPoints();
            Projection projection = this.googleMap.getProjection();
            for (int i = 0; i < routeLatLng.size(); i++) {
                Point screenPoint = projection.toScreenLocation(routeLatLng.get(i));

                MapPointStore.getInstance().addPoint(screenPoint);

                Logger.getInstance().log("share", "坐标 -----> " + screenPoint.x + "," + screenPoint.y);
            }

        } catch (Exception e) {
            // Any exception from the camera moves or the projection is logged and swallowed; the
            // markers and polyline already added stay on the map, and MapPointStore may hold only
            // some of the points.
            Logger.getInstance().logError("travel", e.getMessage(), e);
        }
    }

    /**
     * 直接绘制起点到终点
     * @param startPoint 起点
     * @param endPoint 终点
     * @param marginLeft left
     * @param marginRight right
     */
    public void drawStartEndRoute(LatLng startPoint, LatLng endPoint, int marginLeft, int marginRight) {
        // Returns silently when the map, the activity or either endpoint is missing, for example
        // before setStartAndEnd has parsed valid coordinates.
        if (this.googleMap == null || startPoint == null || endPoint == null  || this.activity == null) {
            return;
        }

        Logger.getInstance().log("travel", "generateStartEndRoute() --------------  生成起点到终点的路线");

        /* 起点 */
        MarkerOptions startPointMarker = new MarkerOptions()
                .position(startPoint)
                .zIndex(0f)//设置Marker的Index，在Marker有重叠的情况下，按照从大到小的順序供给显示
                .anchor(0.5f, 1f)//设置Marker的Anchor，默认Anchor的位置是在Marker图片的底部中间
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));


        this.googleMap.addMarker(startPointMarker);

        /* 终点 */
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The bounds span only the two endpoints, so this fit ignores any stored route points.
        builder.include(startPoint);
        builder.include(endPoint);

        MarkerOptions endPointMarker = new MarkerOptions()
                .position(endPoint)
                .zIndex(0f)//设置Marker的Index，在Marker有重叠的情况下，按照从大到小的順序供给显示
                .anchor(0.5f, 1f)//设置Marker的Anchor，默认Anchor的位置是在Marker图片的底部中间
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));

        this.googleMap.addMarker(endPointMarker);

        try {
            // Same fit-then-recenter order and container-sized bounds fit as drawRoute.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), this.mapContainer.getWidth(), this.mapContainer.getHeight(), (int) this.activity.getResources().getDimension(R.dimen.dp_20)));

            this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(builder.build().getCenter()));

            Projection projection = googleMap.getProjection();
            Point startPointScreen = projection.toScreenLocation(startPoint);
            // Only the endpoints' screen positions are stored, start first and then end, taken
            // after the camera has settled.
            MapPointStore.getInstance().addPoint(startPointScreen);
            Point endPointScreen = projection.toScreenLocation(endPoint);
            MapPointStore.getInstance().addPoint(endPointScreen);


        } catch (Exception e) {
            // Failures are logged and swallowed; both markers stay even if the camera never moved.
            Logger.getInstance().logError("travel", e.getMessage(), e);
        }
    }
}
