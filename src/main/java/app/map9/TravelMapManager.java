/*
 * Shows a finished trip on a map in a given container: either a polyline with start and end
 * markers, or just the two markers, with the camera fitted to them. initMap releases earlier state
 * and attaches a new map fragment. onMapReady stores the map, sets padding and gestures, then
 * calls EvenBusHelp.walkDetailPath. drawRoute parses a pipe-separated coordinate string and, by
 * point count, goes to drawRouteWithMarkers or setStartAndEnd. After fitting the camera, both
 * drawing paths project their points to screen pixels and add them to MapPointStore. A single
 * shared instance holds the map, activity and route state until release.
 */
package app.map9;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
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
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralredex.lib_map_google.R;

import app.util.Logger;
import app.util.MapPointStore;

import geo.CoordinateConverter;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅程轨迹地图管理类:单例管理
 */
public class TravelMapManager implements OnMapReadyCallback {
    public GoogleMap map;
    public Activity activity;
    public FrameLayout container;

    // 存储起点终点坐标
    public LatLng startPoint, endPoint;
    // 存储路线点坐标
    public ArrayList<LatLng> routePoints = new ArrayList<>();



    public TravelMapManager() {}

    /**
     * 随后调用 drawRoute(...) 或 setStartAndEnd(...)
     */
    public void initMap(FragmentActivity activity, FrameLayout container) {
        // Null arguments leave the current state untouched. Otherwise map stays null until
        // onMapReady, so any drawing attempted before then returns without effect.
        if (activity == null || container == null) return;
        // 避免重复：先释放旧引用
        release();

        this.activity = activity;
        // 初始化 Google Map SDK（很重要）
        MapsInitializer.initialize(activity);
        // 清理容器避免多次叠加
        container.removeAllViews();
        this.container = container;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // 替换（不是 add），保证容器只有一个 Fragment
        ft.replace(container.getId(), mapFragment);
        ft.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);

    }

    /**
     * 绘制路线（支持多点 / 起点终点分开）
     *
     * @param data 经纬度字符串，支持：
     *             - 仅起点终点："lat1,lng1|lat2,lng2"
     *             - 多点路线："lat1,lng1|lat2,lng2|lat3,lng3|..."
     */
    public void drawRoute(String data) {
        // Empty input returns before routePoints is cleared, so earlier points stay.
        if (TextUtils.isEmpty(data)) return;

        // 解析所有经纬度点
        String[] points = data.split("\\|");
        if (points.length < 2) return; // 至少需要2个点

        // 清空旧数据
        routePoints.clear();

        // Exactly two parts go to setStartAndEnd with no polyline, while three or more draw a
        // line. For example 1,2|3,4 gives two markers, and 1,2|3,4|5,6 gives a three-point
        // polyline.
        if (points.length > 2) {
            // 需要绘制路线的情况
            for (int i = 0; i < points.length; i++) {
                String pointStr = points[i];
                String[] latLng = pointStr.split(",");
                // Parts without exactly one comma are skipped, so a route can end up with fewer
                // points than parts, and drawRouteWithMarkers then needs at least two to draw.
                // Each number must parse as a double, or parseDouble throws out of this method.
                if (latLng.length != 2) continue;

                double lat = Double.parseDouble(latLng[0]);
                double lng = Double.parseDouble(latLng[1]);
                double[] convert = CoordinateConverter.convert(lat, lng);
                LatLng point = new LatLng(convert[0], convert[1]);
                routePoints.add(point);
            }
            Logger.getInstance().log("travel", "处理后的点：" + routePoints.size());
            // 绘制路线
            drawRouteWithMarkers();
        } else {
            // 仅起点终点的情况
            setStartAndEnd(points[0], points[1]);
        }
    }

    /**
     * 设置起点终点标记
     *
     * @param startData 起点经纬度（lat,lng）
     * @param endData   终点经纬度（lat,lng）
     */
    public void setStartAndEnd(String startData, String endData) {
        // Both strings must be non-empty and split into exactly two comma parts; otherwise nothing
        // changes, and startPoint and endPoint keep their earlier values.
        if (TextUtils.isEmpty(startData) || TextUtils.isEmpty(endData)) return;
        // 解析起点坐标
        String[] startLatLng = startData.split(",");
        String[] endLatLng = endData.split(",");
        if (startLatLng.length != 2 || endLatLng.length != 2) return;

        double sLat = Double.parseDouble(startLatLng[0]);
        double sLng = Double.parseDouble(startLatLng[1]);

        double[] startPointArr = CoordinateConverter.convert(sLat, sLng);
        startPoint = new LatLng(startPointArr[0], startPointArr[1]);

        double eLat = Double.parseDouble(endLatLng[0]);
        double eLng = Double.parseDouble(endLatLng[1]);
        double[] endPointArr = CoordinateConverter.convert(eLat, eLng);

        endPoint = new LatLng(endPointArr[0], endPointArr[1]);
        // 生成起点终点路线
        drawStartEndRoute(startPoint, endPoint);
    }

    /**
     * 绘制多点路线（带起点终点标记）
     */
    public void drawRouteWithMarkers() {
        // Draws nothing before onMapReady, after release, or with fewer than two points. Earlier
        // markers and lines stay on the map, since only map.clear in release removes them.
        if (map == null || activity == null || routePoints.size() < 2) return;
        //添加起点标记
        MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(routePoints.get(0))
                .zIndex(0.0f)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        map.addMarker(startMarkerOptions);
        // 构建路径范围
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // 绘制路线
        PolylineOptions polylineOptions = new PolylineOptions()
                .geodesic(true)
                .color(Color.parseColor("#109AFB"))
                .width(activity.getResources().getDimension(R.dimen.dp_2));
        // One pass adds each point both to the line and to the bounds, so the camera fit covers
        // the whole route.
        for (LatLng point : routePoints) {
            polylineOptions.add(point);
            boundsBuilder.include(point);
        }
        map.addPolyline(polylineOptions);
        // 添加终点标记
        MarkerOptions endMarkerOptions = new MarkerOptions()
                .position(routePoints.get(routePoints.size() - 1))
                .zIndex(0.0f)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        map.addMarker(endMarkerOptions);
        try{
            // The bounds fit uses dp_20 of padding and the container size, so it does not depend
            // on the map view having been laid out yet.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), container.getWidth(), container.getHeight(), (int) activity.getResources().getDimension(R.dimen.dp_20)));
            // Recentring without a zoom change keeps the zoom from the bounds fit and centres the
            // camera on the bounds.
            LatLngBounds bounds = boundsBuilder.build();
            LatLng center = bounds.getCenter();
            map.moveCamera(CameraUpdateFactory.newLatLng(center));
            // 地理坐标列表
            List<LatLng> actualPoints = polylineOptions.getPoints();
            Projection projection = map.getProjection();
            for (int i = 0; i < actualPoints.size(); i++) {
                LatLng geoPoint = actualPoints.get(i);
                Point screenPoint = projection.toScreenLocation(geoPoint);
                MapPointStore.getInstance().addPoint(screenPoint);
                Logger.getInstance().log("share", "坐标 -----> " + screenPoint.x + "," + screenPoint.y);
            }
        }catch (Exception e){
            Logger.getInstance().logError("travel", e.getMessage(), e);
        }

    }

    /**
     * 生成起点终点路线
     */
    public void drawStartEndRoute(LatLng start, LatLng end) {
        // Same preconditions as the multi-point path, plus non-null endpoints. No line is drawn
        // between them, only the two markers and the camera fit.
        if (map == null || start == null || end == null || activity==null) return;
        Logger.getInstance().log("travel", "generateStartEndRoute() --------------  生成起点到终点的路线");
        // 起点标记
        MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(start)
                .zIndex(0.0f)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        map.addMarker(startMarkerOptions);
        // 构建路径范围
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(start);
        boundsBuilder.include(end);
        // 终点标记
        MarkerOptions endMarkerOptions = new MarkerOptions()
                .position(end)
                .zIndex(0.0f)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        map.addMarker(endMarkerOptions);
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), container.getWidth(), container.getHeight(), (int) activity.getResources().getDimension(R.dimen.dp_20)));
            LatLngBounds bounds = boundsBuilder.build();
            LatLng center = bounds.getCenter();
            map.moveCamera(CameraUpdateFactory.newLatLng(center));
            // Only the start and end are projected, start first, after the final camera move.
            Projection startProjection = map.getProjection();
            Point startScreenPoint = startProjection.toScreenLocation(start);
            MapPointStore.getInstance().addPoint(startScreenPoint);
            Point endScreenPoint = startProjection.toScreenLocation(end);
            MapPointStore.getInstance().addPoint(endScreenPoint);
        } catch (Exception e) {
            Logger.getInstance().logError("travel", e.getMessage(), e);
        }

    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        applyMapPadding();
        UiSettings uiSettings = map.getUiSettings();
        // 禁用俯视图/倾斜
        uiSettings.setTiltGesturesEnabled(false);
        // 禁用定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 禁止点击标记显示信息窗口
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true suppresses the default reaction, so tapping a marker neither
                // opens its info window nor moves the camera.
                marker.hideInfoWindow();
                return true; // 消费事件，不再继续处理
            }
        });
        // Runs only after the map, padding and listeners are set up.
        EvenBusHelp.walkDetailPath();
    }

    /**
     * 应用地图底部边距
     */
    private void applyMapPadding() {
        if (map != null && activity != null) {
            int bottomPadding = (int) activity.getResources().getDimension(R.dimen.dp_16);
            // 设置地图边距（左、上、右、下）
            map.setPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * Clears route state and views; map.clear removes every marker and line drawn so far.
     */
    public void release() {
        routePoints.clear();
        startPoint = null;
        endPoint = null;
        activity = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
    }

    /**
     * The holder creates the instance on first access, through class initialization.
     */
    public static class InstanceHolder {
        public static final TravelMapManager INSTANCE = new TravelMapManager();

        public static TravelMapManager getInstance() {
            return INSTANCE;
        }
    }

    public static TravelMapManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
