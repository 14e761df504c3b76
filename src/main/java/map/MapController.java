/*
 * Hosts a Google map in a caller-supplied container as a process-wide singleton, centers it on the
 * device location once after construction or reset, and turns positions into addresses delivered
 * to the listener. initMap2 adds a SupportMapFragment whose async callback onMapReady stores the
 * map, does the one-time centering and installs the camera listeners; locateCurrent recenters on
 * demand. Addresses are requested from two paths: a located position converted by
 * CoordinateConverter, and the map center after a user gesture ends. The shared addressRequested
 * flag allows one geocode request at a time, and requests made meanwhile are skipped rather than
 * queued. reset releases the map, resolver and container so the next initMap2 starts over.
 */
package map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.util.Logger;

import app.callback2.OnResultListener;

import app.maps.web.GeocodeHelper;

import location.LocationProvider;

import geo.CoordinateConverter;

import callback.GeocodeListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 谷歌地图控制器：负责地图初始化、定位以及根据地图中心解析地址
 */
public class MapController implements OnMapReadyCallback {

    /**
     * Set in onMapReady and cleared by reset; locateCurrent and the camera helpers return early
     * while it is null.
     */
    private GoogleMap map;

    private FrameLayout mapContainer;

    /**
     * Set by initMap2 and cleared by reset; requestAddress needs it for the Application context,
     * and getLastKnownLocation needs it for permission checks.
     */
    private Activity activity;

    private GeocodeHelper addressResolver;

    /**
     * Kept in raw device coordinates; conversion is applied each time it is used for the camera or
     * the geocoder.
     */
    private Location lastLocation;

    private OnResultListener listener ;

    /**
     * True between a gesture-started camera move and the next idle event, so only user drags
     * trigger a geocode of the map center.
     */
    private boolean userMoving = false;
    /**
     * True until the first successful centering after construction or reset, which makes
     * centerOnInitialLocation one-shot.
     */
    private boolean locationPending = true;

    /**
     * Set by compareAndSet before each geocode and cleared in both callbacks; while it is true,
     * new address requests are skipped.
     */
    private AtomicBoolean addressRequested = new AtomicBoolean(false);

    // ──────── singleton ────────
    private static class MapHolder {
        private static MapController INSTANCE = new MapController();
        public static MapController get() {
            return INSTANCE;
        }
    }
    public static MapController getInstance() { return MapHolder.get(); }

    /**
     * 重置方法
     */
    public void reset() {
        if (map != null) {
            map.clear();
            map = null;
        }
        locationPending = true;
        lastLocation = null;
        activity = null;
        userMoving = false;
        addressRequested = new AtomicBoolean(false);

        if (addressResolver != null) {
            addressResolver.release();
            addressResolver = null;
        }

        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }

    }

    // 定位当前位置
    public void locateCurrent() {
        // Unlike the initial centering, this runs every time, ignores locationPending and never
        // asks LocationManager; if the provider has nothing, the previously stored location is
        // reused.
        if (map == null) return;

        // 优先使用 LocationProvider 的最后位置
        Location loc = LocationProvider.getInstance().getLastLocation();
        if (loc != null) {
            lastLocation = loc;
        }

        if (lastLocation != null) {
            moveToLocation(lastLocation, 17);
            // 触发地址解析
            requestAddressForLocation(lastLocation);
        }
    }

    // Move the map view to a Google LatLng at given zoom level
    private void moveCamera(LatLng googleLatLng, int zoom) {
        if (map == null) return;
        CameraPosition pos = new CameraPosition.Builder()
                .target(googleLatLng)
                .zoom(zoom)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    // Move the map view to a location (after coordinate conversion) and zoom level
    private void moveToLocation(Location location, int zoom) {
        if (map == null) return;

        // Index 0 is used as latitude and index 1 as longitude, so the camera gets converted
        // coordinates, not the raw ones.
        double[] corrected = CoordinateConverter.convert(
                location.getLatitude(),
                location.getLongitude()
        );
        LatLng googleLatLng = new LatLng(corrected[0], corrected[1]);

        moveCamera(googleLatLng, zoom);
    }

    // Lazy init Address Resolver
    private GeocodeHelper getAddressResolver() {
        if (addressResolver == null) {
            addressResolver = new GeocodeHelper();
        }
        return addressResolver;
    }

    // Requests the address for the given coordinates
    private void requestAddress(double latitude, double longitude) {
        GeocodeListener callback = new GeocodeListener() {
            @Override
            public void onFailure(Exception e, String msg) {
                Logger.getInstance().log("myAddress", msg);
                // Clearing the flag on failure as well as on success lets the next gesture or
                // location start a new request.
                addressRequested.set(false);

            }

            @Override
            public void onSuccess(String address, String lat, String lng) {

                // 有值时回调给调用处
                if (!TextUtils.isEmpty(address) && listener != null) {
                    listener.onResult(address, lat, lng);
                }

                addressRequested.set(false);


                // 打印日志
                Logger.getInstance().log("myAddress", address);
                // 打印日志
                Logger.getInstance().log("myAddress", "位置:" + lat + "," + lng);
            }
        };

        getAddressResolver().requestAddress(
                activity.getApplication(),
                String.valueOf(latitude),
                String.valueOf(longitude),
                callback
        );
    }

    // Helper to get Location
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        if (activity == null) return null;
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // Returns null only when neither fine nor coarse permission is granted; with coarse
        // permission alone, the GPS provider is skipped.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 无权限，无法获取
            return null;
        }

        // With fine permission, GPS is tried first; if it has no fix, the network provider is
        // used, and that result may also be null.
        Location gps = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (gps == null) {
            // 其次使用 Network Provider
            gps = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return gps;
    }

    // Move the map camera to the user's last known location (if available),
    // only the first time after a reset.
    private void centerOnInitialLocation() {
        // 优先使用 LocationProvider 最新定位
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            lastLocation = location;
        }

        // 若未定位，则再尝试系统最后一次已知位置
        if (lastLocation == null) {
            lastLocation = getLastKnownLocation();
        }

        // Once locationPending is cleared, a later onMapReady without a reset leaves the camera
        // where it is.
        if (lastLocation != null && locationPending) {
            locationPending = false;
            moveToLocation(lastLocation, 17);
            requestAddressForLocation(lastLocation);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // 禁用 3D 倾斜手势
        map.getUiSettings().setTiltGesturesEnabled(false);

        // 定位到当前位置
        centerOnInitialLocation();

        // 设置地图的监听方法
        setupCameraListeners();
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    // Handle user map movements: after a gesture move, ask for the address picked
    public void setupCameraListeners() {
        // Only REASON_GESTURE marks a user move; camera moves started by code clear the flag, so
        // programmatic recentering does not trigger a second geocode.
        map.setOnCameraMoveStartedListener(reason -> {
            switch (reason) {
                case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                    userMoving = true;
                    break;
                case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                    userMoving = false;
                    break;
                case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                    userMoving = false;
                    break;
                default:
                    userMoving = false;
            }
        });

        map.setOnCameraIdleListener(() -> {
            if (userMoving) {
                userMoving = false;
                // The center is read from the map itself, so it is already in map coordinates and
                // skips CoordinateConverter.
                LatLng center = map.getCameraPosition().target;
                if(addressRequested.compareAndSet(false, true)) {
                    requestAddress(center.latitude, center.longitude);
                }
            }
        });
    }

    /**
     * 封装了定位后请求地址的调用，已有请求进行中时不再发起
     */
    private void requestAddressForLocation(Location location) {

        // Converted the same way as in moveToLocation, so the geocoded point matches the camera
        // target.
        double[] corrected = CoordinateConverter.convert(
                location.getLatitude(),
                location.getLongitude()
        );

        if (addressRequested.compareAndSet(false, true)) {
            requestAddress(corrected[0], corrected[1]);
        }
    }

    public void initMap2(Bundle savedInstanceState, FragmentActivity fragmentActivity, FrameLayout mContainer) {

        // If either argument is null, the method returns before anything changes, including
        // activity.
        if (fragmentActivity == null) return;

        if (mContainer == null) return;

        this.activity = fragmentActivity;


        // 初始化 MapsInitializer
        MapsInitializer.initialize(fragmentActivity);

        // 先清空旧内容
        mContainer.removeAllViews();
        // Both the new container and any earlier one are emptied before the new one is remembered.
        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }
        // 记住新容器
        this.mapContainer = mContainer;

        // If a map survives from an earlier call, no new fragment is added; only activity and
        // mapContainer are updated.
        if (this.map == null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

            // Start a new Fragment transaction
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Create a new MapFragment
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();

            // Add MapFragment to the transaction
            transaction.replace(mContainer.getId(), mapFragment);

            // Commit the transaction
            transaction.commitAllowingStateLoss();

            Logger.getInstance().log("report", "initMap() ---------------------- 谷歌地图初始化");

            // onMapReady is called later on the main thread, so centering and the listeners are
            // set up only after this method returns.
            mapFragment.getMapAsync(this);
        }
    }

}
