/*
 * Shows the walker's live position as a single rotated pin on a Google map held by one shared
 * instance. showMap resets state and attaches a new SupportMapFragment. onMapReady draws the
 * cached LastKnowLocation fix and moves the camera there at zoom 17, falling back to
 * GPSUtil.getLocationByAndroidApi. Later fixes arrive through locationUpdate or clickLocation and
 * reach updateLocation, which throttles marker moves by distance and time. Coordinates pass
 * through CoordinateTransfrom.gps84ToGcj02 before reaching the map.
 */
package com.ralredex.lib_map_google.walk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.BitmapUtil;
import com.ralredex.lib_base.utils.GPSUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;

public class WalkMainMapShow implements OnMapReadyCallback{

    public GoogleMap map;
    public Activity activity;
    public FrameLayout container;

    /**
     * The one position marker; it is created on the first update and then moved, and is not
     * recreated until clearMapResource.
     */
    public Marker marker;

    public static final int DEFAULT_ZOOM = 17;

    // 最小移动距离
    public float minDistance = 5;

    // 最小时间间隔（单位：毫秒）
    public long minIntervalMillis = 3000;

    // 上一次保存的位置
    public Location lastLocation;
    /**
     * Time of the last accepted update in System.currentTimeMillis terms; 0 together with a null
     * lastLocation means the next fix is always accepted.
     */
    public long lastUpdateTime = 0;

    public static class SingletonHolder {
        public static final WalkMainMapShow instance = new WalkMainMapShow();

        public static WalkMainMapShow get(){
            return instance;
        }
    }

    public static WalkMainMapShow getInstance(){
        return WalkMainMapShow.SingletonHolder.get();
    }

    public WalkMainMapShow(){

    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // showLastLocation runs before the camera move, so the pin is drawn from the cached fix
        // even if the camera later centers on a fix from the Android API.
        map = googleMap;

        // 展示上一次保存的位置
        showLastLocation();

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);//禁用地图倾斜手势
        uiSettings.setMyLocationButtonEnabled(false);
        //定位到当前位置
        moveToCurrentLocation();
    }

    /**
     * 地图显示
     */
    public void showMap(FragmentActivity activity, FrameLayout container){
        if(activity == null || container == null)
            return;

        clearMapResource();
        this.activity = activity;
        MapsInitializer.initialize(activity);
        container.removeAllViews();
        this.container = container;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Create and add the new map.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        transaction.replace(container.getId(), mapFragment);
        transaction.commitAllowingStateLoss();
        // onMapReady runs once the fragment's map is ready; until then map is null and location
        // calls are ignored.
        mapFragment.getMapAsync(this);
    }

    /**
     * 展示缓存的位置
     */
    private void showLastLocation(){
        Location location = LastKnowLocation.getInstance().getLastLocation();
        // Requires activity because updateMarker loads the pin bitmap from its resources. This
        // does not set lastLocation, so the first real fix still passes the throttle.
        if(location != null && map != null && activity != null){
            // 坐标转换 GPS84转高德坐标系
            double[] gps = CoordinateTransfrom.gps84ToGcj02(
                    location.getLatitude(),
                    location.getLongitude());
            LatLng start = new LatLng(gps[0], gps[1]);
            updateMarker(start,location.getBearing());
        }
    }

    /**
     * 更新marker位置
     */
    private void updateMarker(LatLng latLng, float bearing) {
        if(marker == null){
            //生成marker
            Bitmap originalBitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.map_pin_icon);
            // The pin is scaled to a dp_44 square and anchored at its bottom center, and zIndex
            // 10000 keeps it above markers with lower z values.
            Bitmap markerBitmap = BitmapUtil.getTargetBitmap(originalBitmap, activity.getResources().getDimension(R.dimen.dp_44), activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions markerOption = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            marker = map.addMarker(markerOption);
        }else{
            marker.setPosition(latLng);
            marker.setRotation(bearing);
        }
    }

    /**
     * 定位到当前位置 取缓存的最新位置
     */
    private void moveToCurrentLocation(){
        Location location = LastKnowLocation.getInstance().getLastLocation();
        // If neither source has a location, moveCameraTo returns and the camera stays where it is.
        if(location == null)
            location = GPSUtil.getLocationByAndroidApi(activity);
        moveCameraTo(location, DEFAULT_ZOOM);
    }


    /**
     * 移动相机（使用位置）
     */
    private void moveCameraTo(Location location, int zoom) {
        if(map == null || location == null){
            return;
        }
        double[] gps = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(gps[0], gps[1]);
        moveCamera(latLng, zoom);
    }

    /**
     * 移动相机（使用经纬度）
     */
    private void moveCamera(LatLng latLng, int zoom) {
        if (map == null) {
            return;
        }

        CameraPosition cp = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
    }

    /**
     * 位置更新
     */
    public void locationUpdate(Location location){
        // Fixes that arrive before onMapReady or after clearMapResource are dropped, not queued.
        if(location != null && map != null && activity != null)
            updateLocation(location);
    }

    /**
     * 点击定位 移动视角并添加marker
     */
    public void clickLocation(){
        if(map == null || activity == null)
            return;
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if(location == null) location = GPSUtil.getLocationByAndroidApi(activity);
        moveCameraTo(location, DEFAULT_ZOOM);
        // The camera always moves, but the marker moves only if the throttle in updateLocation
        // passes.
        updateLocation(location);
    }

    private void updateLocation(Location location) {
        if (location == null) return;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        double[] gps = CoordinateTransfrom.gps84ToGcj02(lat, lng);
        LatLng latLng = new LatLng(gps[0], gps[1]);

        float currentBearing = location.getBearing();
        long currentTime = System.currentTimeMillis();

        // Distance is measured on the raw coordinates from the last accepted fix, not the last
        // received one. For example, with the defaults 5 and 3000, a fix 2 units away 1000 ms
        // later is skipped, and the same fix at 3500 ms is accepted, because either limit is
        // enough.
        if (lastLocation != null) {
            double distance = DistanceTwoPoints.getDistanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeDiff = currentTime - lastUpdateTime;

            boolean passed = distance >= minDistance || timeDiff >= minIntervalMillis;

            if (passed) {
                updateMarker(latLng, currentBearing);
                lastUpdateTime = currentTime;
                lastLocation = location;
            }
        }else{
            updateMarker(latLng, currentBearing);
            lastUpdateTime = currentTime;
            lastLocation = location;
        }
    }

    /**
     * 清除地图资源及marker
     */
    public void clearMapResource() {
        // Map and marker are nulled so later calls return early. Clearing lastLocation and
        // lastUpdateTime makes the next fix after showMap move the marker at once.
        activity = null;
        if(container != null){
            container.removeAllViews();
            container = null;
        }
        if(map != null){
            map.clear();
            map = null;
        }
        if(marker != null){
            marker.remove();
            marker = null;
        }
        lastUpdateTime = 0;
        lastLocation = null;
    }
}
