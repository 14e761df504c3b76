/*
 * Shows a map in a given container and keeps one position marker following the device location,
 * through a single shared instance. initMap releases earlier state, attaches a new map fragment
 * and waits for onMapReady, which places the marker from the provider's last fix and centres the
 * camera. After that, resumeTracking recentres and refreshes the marker, and handleLocation feeds
 * new fixes through updateMarkerIfMoved, which throttles updates by distance and time. Coordinates
 * pass through CoordinateConverter before they reach the map. release drops the map, marker, views
 * and throttle state.
 */
package app.map9;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.ralredex.lib_map_google.R;

import app.util.BitmapUtils;
import app.util.LocationPermissionHelper;

import location.LocationProvider;
import geo.CoordinateConverter;
import geo.DistanceCalculator;

/**
 * 跟踪定位:单例管理
 */
public class MyLocationTracker implements OnMapReadyCallback {
    public GoogleMap map;
    public Activity activity;
    public FrameLayout container;

    /**
     * Created on the first updateMarker call and moved on later calls rather than added again.
     */
    public Marker myMarker;
    /**
     * Raw fix last used for the marker; distance checks compare against it before any conversion.
     */
    public Location lastLocation;

    // 距离达到此值才更新 Marker
    public float minDistanceMeters = 5f;
    // 最小间隔 3 秒
    public long minIntervalMillis = 3000;
    public long lastUpdateTime = 0;


    public MyLocationTracker() {

    }

    /**
     * 地图显示初始化：init -> onMapReady -> moveToInitialLocation
     * 随后调用 resumeTracking() 或 handleLocation(Location location)
     */
    public void initMap(FragmentActivity activity, FrameLayout container) {
        // Null arguments leave the current state untouched.
        if (activity == null || container == null) return;
        // 避免重复：先释放旧引用
        release();

        this.activity = activity;
        // 初始化 Google Map SDK（很重要）
        MapsInitializer.initialize(activity);
        //清理容器避免多次叠加
        container.removeAllViews();
        this.container = container;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // 替换（不是 add），保证容器只有一个 Fragment
        ft.replace(container.getId(), mapFragment);
        // Allowing state loss lets the commit run even after the activity has saved its state.
        // getMapAsync then calls onMapReady once the map is available, so map stays null until
        // then.
        ft.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);

    }

    // 在当前位置放置标记
    private void moveToCurrentLocation() {
        // Uses only the provider's cached fix, with no fallback, so no marker appears on ready if
        // the provider has none yet. lastLocation is not set here, so the next updateMarkerIfMoved
        // call always moves the marker.
        Location currentLocation = LocationProvider.getInstance().getLastLocation();
        if (currentLocation == null || map == null || activity == null) {
            return;
        }

        double[] convert = CoordinateConverter.convert(currentLocation.getLatitude(), currentLocation.getLongitude());
        LatLng latLng = new LatLng(convert[0], convert[1]);
        updateMarker(latLng, currentLocation.getBearing());
    }


    // 更新坐标定位
    private void moveToInitialLocation() {
        // 获取当前定位地址并设置
        Location location = LocationProvider.getInstance().getLastLocation();

        // Falls back to the system's last known location; if both are null, moveCameraToLocation
        // does nothing.
        if (location == null) {
            // 获取最后的定位数据
            location = LocationPermissionHelper.getLastKnownLocation(activity);
        }
        moveCameraToLocation(location, 17);
    }

    /**
     * 将镜头移到当前位置，并按需更新标记
     */
    public void resumeTracking() {
        if (map == null || activity == null){
            return;
        }
        Location currentLocation = LocationProvider.getInstance().getLastLocation();

        if (currentLocation == null) {
            // 获取最后的定位数据
            currentLocation = LocationPermissionHelper.getLastKnownLocation(activity);
        }
        // Each call sets the zoom back to 17, replacing any zoom the user chose.
        moveCameraToLocation(currentLocation, 17);
        updateMarkerIfMoved(currentLocation);
    }


    public void handleLocation(Location location) {
        if (location == null) return;
        if (map == null || activity==null) {
            return;
        }
        updateMarkerIfMoved( location);
    }
    /**
     * 根据条件判断更新 Marker 位置（根据距离或时间限制）
     *
     * @param newLoc 新位置
     */
    private void updateMarkerIfMoved(Location newLoc) {
        if (newLoc == null) return;

        double[] targetConvert  = CoordinateConverter.convert(newLoc.getLatitude(), newLoc.getLongitude());
        LatLng pos = new LatLng(targetConvert[0], targetConvert[1]);
        float bearing = newLoc.getBearing();
        long now = System.currentTimeMillis();

        // The first fix after start or release is always drawn and becomes the reference.
        if (lastLocation == null) {
            updateMarker(pos, bearing);
            lastUpdateTime = now;
            lastLocation = newLoc;
            return;
        }

        double distance = DistanceCalculator.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), newLoc.getLatitude(), newLoc.getLongitude());
        long delta = now - lastUpdateTime;


        // Either condition is enough. With the defaults of 5 and 3000, a fix 2 away after 4000 ms
        // moves the marker by time, and one 8 away after 1000 ms moves it by distance. One 2 away
        // after 1000 ms is dropped without changing lastLocation or lastUpdateTime.
        if (distance >= minDistanceMeters || delta >= minIntervalMillis) {
            updateMarker(pos, bearing);
            lastUpdateTime = now;
            lastLocation = newLoc;
        }
    }


    /**
     * 将地图镜头移动到指定坐标和缩放级别
     */
    private void moveCameraTo(LatLng latLng, int zoom) {
        if (map == null) return;
        CameraPosition camera = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
    }


    /**
     * 转换定位坐标后移动镜头
     *
     * @param loc  定位
     * @param zoom 缩放级别
     */
    private void moveCameraToLocation(Location loc, int zoom) {
        if (map == null || loc == null) return;
        double[] conv = CoordinateConverter.convert(loc.getLatitude(), loc.getLongitude());
        moveCameraTo(new LatLng(conv[0], conv[1]), zoom);
    }


    /**
     * 更新标记信息
     *
     * @param pos    目标位置
     * @param bearing 朝向角度
     */
    private void updateMarker(LatLng pos, float bearing) {
        // Relies on activity and map being non-null; every caller checks both first.
        if (myMarker == null) {
            // 创建图标比例
            Bitmap originalBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            Bitmap resizedBitmap = BitmapUtils.scale(originalBitmap,
                    activity.getResources().getDimension(R.dimen.dp_44),
                    activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions options = new MarkerOptions()
                    .position(pos)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f) // 底部中心像素对应坐标
                    .zIndex(10000.0f) // 标记在上面
                    .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap));
            myMarker = map.addMarker(options);
        } else {
            myMarker.setPosition(pos);
            myMarker.setRotation(bearing);
        }
    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Stores the map before calling the helpers, since each of them returns early while map is
        // null.
        map = googleMap;
        // 在当前位置放置标记
        moveToCurrentLocation();
        //配置地图属性（关闭倾斜视角）
        UiSettings uiSettings = map.getUiSettings();
        // 禁用俯视图/倾斜
        uiSettings.setTiltGesturesEnabled(false);
        // 禁用定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //展示当前定位
        moveToInitialLocation();
    }


    /**
     * Resetting lastLocation and lastUpdateTime makes the next fix after initMap draw at once.
     * map.clear also removes markers, but myMarker is still removed and nulled so that
     * updateMarker creates a fresh one.
     */
    public void release() {
        activity = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (myMarker != null) {
            myMarker.remove();
            myMarker = null;
        }
        lastUpdateTime = 0;
        lastLocation = null;
    }

    /**
     * The nested holder creates the instance on first access, through class initialization.
     */
    public static class InstanceHolder {
        public static final MyLocationTracker INSTANCE = new MyLocationTracker();

        public static MyLocationTracker getInstance() {
            return MyLocationTracker.InstanceHolder.INSTANCE;
        }
    }

    public static MyLocationTracker getInstance() {
        return MyLocationTracker.InstanceHolder.getInstance();
    }
}
