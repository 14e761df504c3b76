/*
 * Shows a map inside a caller-supplied container and keeps one position marker in step with
 * incoming location fixes, through a single shared instance. attach installs a SupportMapFragment
 * and requests the map asynchronously. onMapReady then stores the GoogleMap, sets padding, places
 * the marker, disables tilt and the location button, and jumps the camera. After that,
 * handleLocation sends fixes through a debounce that moves the marker only on enough distance or
 * elapsed time, and refresh recentres the camera. release clears the map, marker, container and
 * debounce state, and attach calls it first so that each attach starts clean.
 */
package app.map9;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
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
import geo.CoordinateConverter;
import geo.DistanceCalculator;
import location.LocationProvider;

// 管理地图显示、镜头移动和定位Marker
public class MapManager implements OnMapReadyCallback {
    /**
     * Set only in onMapReady and cleared by release. While it is null, the public location entry
     * points ignore their calls.
     */
    public GoogleMap map;
    /**
     * Kept so that release can empty the container that attach filled.
     */
    public FrameLayout mapContainer;

    /**
     * Created on the first updateMarker call, then only repositioned and rotated, so the map never
     * holds more than one marker from this class.
     */
    public Marker marker;
    /**
     * The last fix the debounce accepted, in raw unconverted coordinates. Distance is measured
     * from this fix, not from the most recent one received.
     */
    public Location lastLocation;
    /**
     * Supplies resources and the fallback location lookup. release nulls it, so entry points that
     * check it ignore calls made after release.
     */
    public Activity activity;

    public MapManager() {
    }

    /**
     * The shared instance is built when this holder class is first initialized, which the JVM does
     * once and without races.
     */
    public static class InstanceHolder {
        public static final MapManager instance = new MapManager();

        public static MapManager getInstance() {
            return instance;
        }
    }

    public static MapManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Silently does nothing if either argument is null. The container needs a view id, because the
     * fragment transaction places the map by that id.
     */
    public void attach(FragmentActivity fragmentActivity, FrameLayout mapContainer) {
        if (fragmentActivity == null || mapContainer == null) {
            return;
        }
        // release runs before the new activity is stored, because release sets activity to null
        // and would otherwise erase it.
        release();
        this.activity = fragmentActivity;
        MapsInitializer.initialize(fragmentActivity);
        // 先移除容器中已有的View
        mapContainer.removeAllViews();
        this.mapContainer = mapContainer;
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        transaction.replace(mapContainer.getId(), mapFragment);
        // Unlike commit, this does not throw when the activity has already saved its state. The
        // cost is that the transaction can be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
        // onMapReady is called back once the map exists. Until then map stays null and location
        // calls are dropped.
        mapFragment.getMapAsync(this);
    }

    public void handleLocation(Location location) {
        if (location != null && map != null && activity != null) {
            moveMarkerIfNeeded(location);
        }
    }

    // 刷新定位显示
    public void refresh() {
        // Tries the provider's last fix, then the helper's last known location. If both are null,
        // the camera and marker calls below return early.
        if (map != null && activity != null) {
            Location location = LocationProvider.getInstance().getLastLocation();
            if (location == null) {
                location = LocationPermissionHelper.getLastKnownLocation(activity);
            }
            // The camera always recentres here at zoom 17. The marker still goes through the
            // debounce, so it can lag behind the camera.
            moveCameraTo(location, 17);
            moveMarkerIfNeeded(location);
        }
    }

    // 释放资源
    public void release() {
        activity = null;
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        // Resetting the debounce means the first fix after the next attach is drawn at once.
        lastUpdateTime = 0L;
        lastLocation = null;
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        // Padding is applied before the camera move, so the initial target is centred within the
        // padded area.
        updatePadding();
        // Uses the provider only, with no fallback. It leaves lastLocation unset, so the first
        // handleLocation fix still passes the debounce.
        updateMarkerToCurrent();
        // 地图手势设置
        UiSettings settings = map.getUiSettings();
        settings.setTiltGesturesEnabled(false);
        // 隐藏默认的定位按钮
        settings.setMyLocationButtonEnabled(false);
        // 移动到初始化位置
        moveToCurrentLocation();
    }

    private void updatePadding() {
        if (map != null && activity != null) {
            // getDimension returns pixels as a float, and the int cast truncates it.
            map.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.dp_12));
        }
    }

    private void updateMarkerToCurrent() {
        Location lastLoc = LocationProvider.getInstance().getLastLocation();
        if (lastLoc != null && map != null && activity != null) {
            double[] doubles = CoordinateConverter.convert(lastLoc.getLatitude(), lastLoc.getLongitude());
            LatLng latLng = new LatLng(doubles[0], doubles[1]);
            float h = lastLoc.getBearing();
            updateMarker(latLng, h);
        }
    }

    public float minMoveDistance = 5f; // 防抖的最小移动距离
    /**
     * A 3_000 ms interval means the marker is refreshed at least every 3 seconds while fixes keep
     * arriving, even if the device is still.
     */
    public long minUpdateInterval = 3_000L; // 防抖的最小间隔时间，3秒
    public long lastUpdateTime = 0L;

    /**
     * Callers must have checked map and activity, because updateMarker uses both without checks.
     */
    private void moveMarkerIfNeeded(Location currentLocation) {
        if (currentLocation == null) return;
        double[] doubles = CoordinateConverter.convert(currentLocation.getLatitude(), currentLocation.getLongitude());
        LatLng current = new LatLng(doubles[0], doubles[1]);
        // 防抖逻辑
        float h = currentLocation.getBearing();
        long currentTime = System.currentTimeMillis();
        if (lastLocation == null) {
            updateMarker(current, h);
            lastUpdateTime = currentTime;
            lastLocation = currentLocation;
            return;
        }
        // Compares raw fixes, so the distance ignores the coordinate conversion. Skipped fixes
        // don't update lastLocation, so small steps add up: five steps of 1 each reach 5 and
        // trigger an update.
        double distance = DistanceCalculator.distance(
                lastLocation.getLatitude(), lastLocation.getLongitude(),
                currentLocation.getLatitude(), currentLocation.getLongitude());
        long timeDelta = currentTime - lastUpdateTime;
        // Either threshold is enough. With a last accepted fix 1000 ms ago and a distance of 2,
        // both tests fail and the fix is skipped. At 3000 ms the fix is drawn whatever the
        // distance.
        if (distance >= minMoveDistance || timeDelta >= minUpdateInterval) {
            updateMarker(current, h);
            lastUpdateTime = currentTime;
            lastLocation = currentLocation;
        }
    }

    private void moveToCurrentLocation() {
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        if (lastLocation == null) {
            lastLocation = LocationPermissionHelper.getLastKnownLocation(activity);
        }
        // Moves the camera only. The marker is placed by updateMarkerToCurrent, which does not use
        // the helper fallback.
        moveCameraTo(lastLocation, 17);
    }

    private void moveCameraTo(Location location, int zoom) {
        if (map == null || location == null) {
            return;
        }
        double[] doubles = CoordinateConverter.convert(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(doubles[0], doubles[1]);
        moveCamera(latLng, zoom);
    }

    /**
     * The position sets only target and zoom, so bearing and tilt go back to the builder defaults
     * of 0.
     */
    private void moveCamera(LatLng latLng, int zoom) {
        if (map == null) {
            return;
        }
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(latLng);
        builder.zoom(zoom);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
        // 不加动画，直接移动
        map.moveCamera(update);
    }

    /**
     * h is the fix's bearing in degrees. The anchor of (0.5, 1) puts the pin's bottom centre on
     * the coordinate. The large zIndex draws the marker above other overlays, and the icon is
     * scaled to dp_44 on both sides.
     */
    private void updateMarker(LatLng latLng, float h) {
        if (marker == null) {
            // 锚点在图标底部中间
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            bitmap = BitmapUtils.resize(bitmap,
                    activity.getResources().getDimension(R.dimen.dp_44),
                    activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .rotation(h)
                    .anchor(0.5f, 1.f)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            marker = map.addMarker(options);
        } else {
            marker.setPosition(latLng);
            marker.setRotation(h);
        }
    }
}
