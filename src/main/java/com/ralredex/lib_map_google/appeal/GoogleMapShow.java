/*
 * Shows a Google map inside a host FrameLayout, centres it once on the device's last known
 * position, and turns positions into addresses passed to one AddressCallBack. showMap stores the
 * activity and adds a SupportMapFragment, whose getMapAsync leads to onMapReady. onMapReady keeps
 * the GoogleMap, runs locateCurrent and registers the camera listeners. Addresses are requested
 * for the located point, for clickLocation, and for the camera centre after a user gesture ends,
 * all through fetchAddress and AddressPresenter, with the requesting flag allowing one lookup at a
 * time. State stays in the shared instance until clearMapResource resets it, so the next showMap
 * starts over.
 */
package com.ralredex.lib_map_google.appeal;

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
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ralredex.lib_base.callback.AddressCallBack;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_map_google.callback.AdressCallBack;
import com.ralredex.lib_map_google.presenter.AddressPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

//谷歌地图使用单例模式
public class GoogleMapShow implements OnMapReadyCallback {
    /**
     * Set by showMap and needed by fetchAddress and getLastKnownLocation; onMapReady ignores the
     * map while it is null.
     */
    private Activity activity;
    /**
     * Non-null only after onMapReady; the camera methods return early without it, and showMap adds
     * a new fragment only while it is null.
     */
    private GoogleMap map;
    public static final int DEFAULT_ZOOM = 17;

    //记录camera移动状态
    private boolean cameraMoving = false;

    /**
     * Kept across calls, so when the shared cache has no location the previous position is reused
     * for centring and lookups.
     */
    private Location lastLocation;

    //仅仅第一次定位的时候，进行地址解析
    private boolean firstLocate = true;

    /**
     * compareAndSet(false, true) lets one lookup start, and both result methods reset the flag, so
     * triggers that arrive during a lookup are dropped rather than queued.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    private AddressPresenter presenter;

    private AddressCallBack addressCallBack;

    private FrameLayout container;

    private static class InstanceHolder{
        private static GoogleMapShow instance = new GoogleMapShow();

        private static GoogleMapShow getInstance(){
            return instance;
        }
    }

    // 对外暴露的 一个地方获取单例 方法
    public static GoogleMapShow getInstance() {

        return InstanceHolder.getInstance();
    }

    //------------------------ 地址解析中转第三方 --------------------------
    public void setAddressListener(AddressCallBack addressCallBack) {

        // Only one listener is held; a new call replaces the previous one.
        this.addressCallBack = addressCallBack;
    }

    public void clearMapResource() {
        //地图置空时，需要清除地图上事先绘制的图层
        if (map != null) {
            // clear removes everything drawn on the map before the reference is dropped.
            map.clear();
            map = null;
        }

        // 置空内部状态变量
        firstLocate = true;
        lastLocation = null;
        activity = null;
        cameraMoving = false;
        // A fresh flag lets the next session start a lookup right away, even if one from this
        // session has not answered yet.
        requesting = new AtomicBoolean(false);

        // 销毁 presenter
        if (presenter != null) {
            // The presenter is recreated lazily by getPresenter when the next lookup runs.
            presenter.destroy();
            presenter = null;
        }

        // 移除 framelayout 引用和子 View（防止 repeated add）
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    //================================================ 对外暴露方法 =============================
    // 点击当前位置按钮时调用
    public void clickLocation(){
        // The shared cached location wins over the previous lastLocation; with neither available,
        // nothing happens.
        if (map == null) return;
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            lastLocation = location;
        }

        if (lastLocation == null) {
            return;
        }
        // The map is centred even while a lookup is running; only the address request is skipped
        // in that case.
        centerOnLocation(lastLocation, DEFAULT_ZOOM);
        requestAddressFor(lastLocation);
    }

    //=============================================== 私有方法 ====================================
    //-------------------------------- 地图缩放动画 ---------------------------------------------------
    /*
     * 地图缩放动画，根据地图缩放参数和位置要求进行缩放
     */
    private void moveCameraTo(LatLng latLng, int zoom) {
        if (this.map == null) return;
        CameraPosition camera = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom)
                .build();
        // moveCamera jumps without animation; since it is not a gesture, cameraMoving stays false
        // and the idle event that follows starts no lookup.
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));

    }

    private void centerOnLocation(Location location, int zoom) {
        if (this.map == null) {
            return;
        }
        // The result array is read as [0] latitude and [1] longitude; requestAddressFor applies
        // the same conversion before its lookups.
        double[] point = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(point[0], point[1]);
        moveCameraTo(latLng, zoom);
    }

    //----------------------------------------地址解析中转实现类-----------------------------------
    private AddressPresenter getPresenter() {
        // Created lazily and again after clearMapResource has destroyed the previous presenter.
        if (presenter == null) {
            presenter = new AddressPresenter();
        }
        return presenter;
    }

    private void fetchAddress(double latitude, double longitude) {
        // Expects activity to be set, since its Application is handed to the presenter; the
        // coordinates travel as strings made by String.valueOf.
        getPresenter().getAddressByLatLng(activity.getApplication(), String.valueOf(latitude), String.valueOf(longitude), new AdressCallBack() {
            @Override
            public void showAddressMsg(String address, String latitude, String longitude) {
                // Empty addresses are not forwarded, but the flag below is still reset.
                if (!TextUtils.isEmpty(address)) {
                    if (addressCallBack != null) {
                        addressCallBack.getAddress(address, latitude, longitude);
                    }
                }
                // The flag is reset on both outcomes so that the next trigger can start a lookup.
                requesting.set(false);
                LogUtil.getInstance().e("myAddress", address);
                LogUtil.getInstance().e("myAddress", "位置:" + latitude + "," + longitude);
            }

            @Override
            public void failure(Exception exception, String errorMsg) {
                LogUtil.getInstance().e("myAddress", errorMsg);
                requesting.set(false);
            }
        });
    }


    //------------------------------- 获取定位信息 ---------------------------------------------------
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {

        if (activity == null) return null;

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // permission check
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns null when neither fine nor coarse permission is granted, which is why lint's
            // MissingPermission warning is suppressed on this method.
            return null;
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            // The network provider is asked only when GPS has no last fix.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    private void locateCurrent() {
        // Lookup order: the shared LastKnowLocation cache, then the previous lastLocation, then
        // the system's last known fix.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            lastLocation = location;
        }

        if (lastLocation == null) {
            Location last = getLastKnownLocation();
            if (last != null) lastLocation = last;
        }

        // firstLocate makes the automatic centring and lookup happen once per session;
        // clearMapResource sets it back to true.
        if (lastLocation != null && firstLocate) {
            firstLocate = false;
            centerOnLocation(lastLocation, 17);
            requestAddressFor(lastLocation);
        }
    }

    private void requestAddressFor(Location loc) {
        double[] se = CoordinateTransfrom.gps84ToGcj02(loc.getLatitude(), loc.getLongitude());
        // The coordinates are converted before the flag check, but the lookup runs only when no
        // other lookup is in flight.
        if (requesting.compareAndSet(false, true)) {
            fetchAddress(se[0], se[1]);
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //================================================= OnMapReady =========================================
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A map delivered after clearMapResource has nulled the activity is not stored.
        if (activity == null) return;
        this.map = googleMap;
        // Tilt gestures are turned off on the map.
        googleMap.getUiSettings().setTiltGesturesEnabled(false);

        // 当前位置
        locateCurrent();

        // camera idle 注册（仅当发生过用户移动时才更新位置）
        setOnCameraIdleListener();
    }

    //-----------------------------------------响应 OnMapReady 事件处理方法----------------------------------------------
    public void setOnCameraIdleListener() {
        // camera moving start
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            // Only a user gesture sets cameraMoving, so camera moves made by code never lead to a
            // lookup; map must already be set when these listeners are registered.
            @Override
            public void onCameraMoveStarted(int reason) {
                //   REASON_GESTURE(1) 用户手势
                //   REASON_API_ANIMATION(2) 动画
                //   REASON_DEVELOPER_ANIMATION(3) 代码动画
                switch (reason) {
                    case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                        cameraMoving = true;
                        break;
                    case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                        cameraMoving = false;
                        break;
                    case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                        cameraMoving = false;
                        break;
                    default:
                        cameraMoving = false;
                        break;
                }
            }
        });

        // camera idle -> if it was moving by user -> fetch address
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // cameraMoving is reset before the lookup, so one gesture gives at most one
                // lookup; if another lookup is already running, this gesture's position is not
                // looked up.
                if (!cameraMoving) return;
                cameraMoving = false;
                CameraPosition position = map.getCameraPosition();
                LatLng center = position.target;

                if (requesting.compareAndSet(false, true)) {
                    // 中心点坐标直接用于地址解析，不做坐标转换
                    fetchAddress(center.latitude, center.longitude);
                }
            }
        });

    }
    //----------------------------------------------------------------------------------------------------------

    // 显示地图
    public void showMap(Bundle bundle, FragmentActivity fragmentActivity, FrameLayout framelayout) {

        if (fragmentActivity == null || framelayout == null ) {
            return;
        }
        this.activity = fragmentActivity;
        // Prepares the Maps SDK before the fragment and its map are created.
        MapsInitializer.initialize(fragmentActivity);

        // 清空容器，防止重复 add
        framelayout.removeAllViews();

        // 清空之前的容器
        if (container != null) {
            // The previous container loses its map view before the new one replaces it.
            container.removeAllViews();
        }
        container = framelayout;

        // A map from an earlier showMap is kept, so no new fragment is added until
        // clearMapResource has nulled it.
        if (map == null) {
            // fragment transaction add map
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            ft.replace(framelayout.getId(), mapFragment);
            // commitAllowingStateLoss still commits after the activity has saved its state, at the
            // cost of losing the transaction if that state is later restored.
            ft.commitAllowingStateLoss();
            LogUtil.getInstance().e("report", "initMap() ---------------------- 谷歌地图初始化");
            // The map arrives asynchronously in this instance's onMapReady.
            mapFragment.getMapAsync(this);
        }
    }
}
