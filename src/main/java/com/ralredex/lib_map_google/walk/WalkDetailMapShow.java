/*
 * Shows a finished walk on a Google map held by one shared instance. showMap resets earlier state
 * and attaches a fresh SupportMapFragment, and onMapReady stores and configures the map before
 * calling EvenBusHelp.walkDetailPath(). A route string is drawn either as a start/end pair or as a
 * polyline through many points, each passed through CoordinateTransfrom.gps84ToGcj02. After the
 * camera is framed, the screen position of each drawn point is pushed into PointManager; drawing
 * methods return early while map or activity is null.
 */
package com.ralredex.lib_map_google.walk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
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
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralredex.lib_base.evenbus.EvenBusHelp;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.PointManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_map_google.R;

import java.util.ArrayList;
import java.util.List;

public class WalkDetailMapShow implements OnMapReadyCallback {

    public GoogleMap map;
    public Activity activity;

    public FrameLayout container;

    public LatLng startPoint;
    public LatLng endPoint;

    /**
     * Converted route points in drawing order, filled by addTripRoute and read by
     * generateStartEndRoute2.
     */
    public ArrayList<LatLng> tripPoints = new ArrayList<>();

    public static final int DEFAULT_ZOOM = 17;

    /**
     * Eagerly created shared instance; the public constructor still allows other instances, which
     * keep their own fields.
     */
    public static class SingletonHolder {
        public static final WalkDetailMapShow instance = new WalkDetailMapShow();

        public static WalkDetailMapShow get(){
            return instance;
        }
    }

    public static WalkDetailMapShow getInstance(){
        return WalkDetailMapShow.SingletonHolder.get();
    }

    public WalkDetailMapShow(){

    }

    /**
     * 设置地图边距
     */
    private void applyMapPadding(){
        if(map != null && activity != null){
            // Bottom padding of dp_16 keeps map content and controls clear of that strip at the
            // bottom.
            int bottom = (int) activity.getResources().getDimension(R.dimen.dp_16);
            map.setPadding(0,0,0,bottom);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        applyMapPadding();

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);//禁用地图倾斜手势
        uiSettings.setMyLocationButtonEnabled(false);

        // Returning true consumes the click, so the map neither opens an info window nor recenters
        // on the marker.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.hideInfoWindow();
                return true;
            }
        });

        // Called only after map and padding are set, so whatever runs from here onward sees a
        // ready map.
        EvenBusHelp.walkDetailPath();
    }

    /**
     * 地图显示
     */
    public void showMap(FragmentActivity activity, FrameLayout container){
        if(activity == null || container == null)
            return;

        // Clears the previous map, overlays and points first; this also nulls activity, which is
        // why it is reassigned right after.
        clearMapResource();
        this.activity = activity;
        MapsInitializer.initialize(activity);
        container.removeAllViews();
        this.container = container;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Create and add the new map.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        transaction.replace(container.getId(), mapFragment);
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; getMapAsync then calls onMapReady once the map is ready.
        transaction.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    /**
     * 添加起点终点
     *
     * @param start GPS84
     * @param end GPS84
     */
    public void addStartEnd(String start,String end){
        // Each argument must be exactly "lat,lng"; any other comma count is ignored, and a
        // non-numeric part makes parseDouble throw NumberFormatException out of this method.
        if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return;

        String[] startSplit = start.split(",");
        String[] endSplit = end.split(",");
        if(startSplit.length != 2 || endSplit.length != 2)
            return;

        // 坐标转换 GPS84转高德坐标系
        double[] startTemp = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(startSplit[0]), Double.parseDouble(startSplit[1]));
        // The converted array is read as latitude then longitude, and both points are kept in the
        // fields as well as drawn.
        startPoint = new LatLng(startTemp[0], startTemp[1]);
        double[] endTemp = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(endSplit[0]), Double.parseDouble(endSplit[1]));
        endPoint = new LatLng(endTemp[0], endTemp[1]);
        startToEnd(startPoint,endPoint);
    }


    /**
     * 添加行程路线
     * @param route "startLat,startLong|...|endLat,endLong"
     */
    public void addTripRoute(String route){
        if(TextUtils.isEmpty(route)) return;

        // The pipe is escaped because split takes a regular expression. For example, "1,2|3,4" has
        // two segments and goes to addStartEnd, while "1,2|3,4|5,6" becomes three polyline points.
        String[] routeStrs = route.split("\\|");
        if(routeStrs.length < 2) return;

        // Cleared before parsing, so in the two-segment branch tripPoints stays empty.
        tripPoints.clear();

        if(routeStrs.length > 2){
            for(int i = 0;i<routeStrs.length;i++){
                String[] routeArr = routeStrs[i].split(",");
                // Segments without exactly one comma are skipped, so fewer points than segments
                // may be drawn; if fewer than two survive, generateStartEndRoute2 draws nothing.
                if(routeArr.length == 2){
                    double[] gps = CoordinateTransfrom.gps84ToGcj02(Double.parseDouble(routeArr[0]),Double.parseDouble(routeArr[1]));
                    tripPoints.add(new LatLng(gps[0],gps[1]));
                }
            }
            LogUtil.getInstance().e("travel","处理后的点："+tripPoints.size());
            generateStartEndRoute2();
        }else {
            addStartEnd(routeStrs[0],routeStrs[1]);
        }
    }

    /**
     * 通过多个点生成路线 从start到end
     */
    public void generateStartEndRoute2(){
        // Markers and the line are added on top of whatever is already on the map; only
        // clearMapResource removes them.
        if(map == null || activity == null || tripPoints.size()<2)
            return;

        // Add a marker at the start
        MarkerOptions startOption = new MarkerOptions()
                .position(tripPoints.get(0))
                .zIndex(0)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        map.addMarker(startOption);

        LatLngBounds.Builder builder = LatLngBounds.builder();

        //多个点坐标画线
        PolylineOptions options = new PolylineOptions()
                .geodesic(true)
                .color(Color.parseColor("#109AFB"))
                .width(activity.getResources().getDimension(R.dimen.dp_2));
        // The same loop feeds both the polyline and the bounds, so the camera frames exactly the
        // drawn points.
        for (LatLng latLng : tripPoints){
            options.add(latLng);
            builder.include(latLng);
        }

        // Draw a polyline between the points
        map.addPolyline(options);

        // Add a marker at the end
        MarkerOptions endOption = new MarkerOptions()
                .position(tripPoints.get(tripPoints.size() -1))
                .zIndex(0)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        map.addMarker(endOption);

        try{
            // First fits all points with dp_20 padding, then recenters on the center of the bounds
            // while keeping that zoom. newLatLngBounds fails if the map has not been laid out yet;
            // the catch logs that and skips the screen-point step.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) activity.getResources().getDimension(R.dimen.dp_20)));
            map.moveCamera(CameraUpdateFactory.newLatLng(builder.build().getCenter()));

            // The projection is read after both camera moves, so these screen points match the
            // framed view; they are appended to PointManager in route order.
            List<LatLng> linePoints = options.getPoints();
            Projection projection = map.getProjection();

            for (int i = 0 ; i < linePoints.size(); i ++){
                Point point = projection.toScreenLocation(linePoints.get(i));
                PointManager.getInstance().addPoint(point);
                LogUtil.getInstance().e("share","坐标 ----->" + " "+point.x + "," + point.y);
            }
        }catch (Exception e){
            LogUtil.getInstance().e("travel",e.getMessage(),e);
        }

    }

    /**
     * 通过起终点生成 从start到end
     */
    public void startToEnd(LatLng startPoint,LatLng endPoint){
        // Uses its arguments rather than the fields, although addStartEnd passes the fields.
        if(map == null || startPoint == null || endPoint == null || activity == null)
            return;

        LogUtil.getInstance().e("travel","generateStartEndRoute() --------------  生成起点到终点的路线");
        MarkerOptions startOption = new MarkerOptions()
                .position(startPoint)
                .zIndex(0)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripStartIcon()));
        // Add a marker at the start
        map.addMarker(startOption);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);

        MarkerOptions endOption = new MarkerOptions()
                .position(endPoint)
                .zIndex(0)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(ConfigServiceManager.getInstance().getTripEndIcon()));
        // Add a marker at the end
        map.addMarker(endOption);

        try{
            // Same framing as generateStartEndRoute2: fit both points with dp_20 padding, then
            // center on the bounds. The start point and then the end point are added to
            // PointManager.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),(int) activity.getResources().getDimension(R.dimen.dp_20)));
            map.moveCamera(CameraUpdateFactory.newLatLng(builder.build().getCenter()));
            Projection projection = map.getProjection();
            Point startTemp = projection.toScreenLocation(startPoint);
            PointManager.getInstance().addPoint(startTemp);
            Point endTemp = projection.toScreenLocation(endPoint);
            PointManager.getInstance().addPoint(endTemp);
        }catch (Exception e){
            LogUtil.getInstance().e("travel",e.getMessage(),e);
        }
    }

    /**
     * 清除地图资源
     */
    public void clearMapResource() {
        // Resets everything a new showMap or route depends on; with map and activity null, drawing
        // calls return until the next onMapReady.
        tripPoints.clear();
        startPoint = null;
        endPoint = null;

        activity = null;
        if(container != null){
            container.removeAllViews();
            container = null;
        }
        if(map != null){
            // clear removes every marker and polyline this class added before the reference is
            // dropped.
            map.clear();
            map = null;
        }
    }
}
