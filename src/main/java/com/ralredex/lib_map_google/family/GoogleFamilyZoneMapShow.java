/*
 * Shows a family-zone map inside a host activity through one shared instance. showMap swaps a
 * SupportMapFragment into the given FrameLayout; once onMapReady fires, it draws the last known
 * location, loads a fence KML layer off the main thread, wires the camera listeners and centres
 * the camera. Searches for nearby family parking all go through one PublishSubject, fed either by
 * the first camera idle after showing or a gesture, or by clickLocation. The subject debounces
 * positions in the GPS frame and forwards them on the event bus, and addParkMarkerOnMap later
 * draws the returned areas. A static flag blocks further searches for 30 seconds or until results
 * arrive, and destroyMap resets all of this state so showMap can run again on the same object.
 */
package com.ralredex.lib_map_google.family;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.data.kml.KmlLayer;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.evenbus.EvenBusHelp;
import com.ralredex.lib_base.net.RxLifecycleUtil2;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.service.marker.MarkerServiceManager;
import com.ralredex.lib_base.utils.BitmapUtil;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;
import com.ralredex.lib_map_google.utils.KmlLayerUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用途：家庭圈逻辑处理
 */

public class GoogleFamilyZoneMapShow implements OnMapReadyCallback {


    /**
     * Set by showMap and nulled by destroyMap; most public entry points return early while it is
     * null.
     */
    private Activity activity;
    /**
     * The FrameLayout that currently hosts the map fragment; its views are removed whenever the
     * map is replaced or destroyed.
     */
    private FrameLayout container;
    /**
     * Set by showMap and consumed by the first camera idle, so the first settle after showing
     * searches even though no gesture happened.
     */
    private boolean mapShowPending;

    private GoogleMap map;
    /**
     * Initial camera target used by createMapOptions before any location is known.
     */
    private LatLng defaultCenter = new LatLng(1.3579427, 103.8450561);//地图加载完成前默认的中心位置
    /**
     * Zoom applied by moveCameraTo. createMapOptions sets it to searchMinZoom (10) and
     * clickLocation sets it back to defaultZoom (17).
     */
    private int currentZoom = 17;//地图当前的放大比例
    private int defaultZoom = 17;//地图默认放大比例
    private float locateZoom = 18f;
    private int maxZoom = 20;//地图最大
    /**
     * Idle searches are skipped while the camera zoom is below this value; it is also the zoom the
     * map first opens at.
     */
    private int searchMinZoom = 10;//地图不小于该比例时可搜索附近车位
    /**
     * Refreshed from LastKnowLocation in moveToMyLocation; it keeps its older value when no newer
     * location exists.
     */
    private Location currentLocation;//当前位置信息
    private Marker locationMarker;//当前位置图标


    private int minZoom = 1;//最小比例
    private int fallbackZoom = 15;
    private float lowZoom = 14.5f;

    /**
     * Park markers on the map keyed by QR code, so a clear can remove each one from the map before
     * the next search.
     */
    private Map<String, Marker> parkMarkers = new HashMap<>();//地图中的所有标记





    /**
     * Static, so the lock is shared by every caller. lockSearch sets it; the IdleHandler message,
     * unlockSearch and destroyMap clear it. It is volatile because it is read and written from
     * listener callbacks and the handler.
     */
    private static volatile boolean searchLocked;

    /**
     * Stored in the GPS frame; shouldSearchAt compares each new candidate against it using a 150 m
     * threshold.
     */
    private LatLng lastSearchPosition  = null;   // 上次触发搜索的位置


    // 位置变化阈值：坐标变化小于此值且时间间隔小于阈值，忽略本次回调
    private float minMoveDistance = 5;       // 5m
    /**
     * An update is dropped only when both limits hold. A 3 m move after 1 s is ignored, while a 3
     * m move after 4 s or a 10 m move after 1 s is drawn.
     */
    private long minMoveInterval = 3000;    // 3s
    // 上一次实际处理的位置
    private Location lastSentLocation;
    // 上次处理时间
    private long lastMoveTime = 0;

    //定时重置搜索
    private IdleHandler idleHandler = new IdleHandler(Looper.getMainLooper());//定时重置点击定位按钮是否可搜索附近停车场
    /**
     * Static nested handler, so it keeps no reference to the enclosing object; it runs on the main
     * looper and treats message 1 as the unlock signal.
     */
    private static class IdleHandler extends Handler{

        IdleHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if(what==1){
                searchLocked = false;
            }
        }
    }

    // 锁定搜索，移除旧的Message并重新计时，30秒后自动解锁
    private void lockSearch() {
        if (idleHandler != null) {
            searchLocked = true;
            // Any pending unlock is removed first, so repeated locks restart the full 30 s window
            // instead of letting an earlier message unlock too soon.
            idleHandler.removeMessages(1);
            idleHandler.sendEmptyMessageDelayed(1, 30000);
        }
    }

    // 立即解除搜索锁定
    private void unlockSearch() {
        // Used when search results arrive, so the next search does not have to wait out the 30 s
        // timer.
        searchLocked = false;
        if (idleHandler != null) {
            idleHandler.removeMessages(1);
        }
    }


    /**
     * 更新定位和仰角
     * 距上次更新的距离不小于 minMoveDistance 或时间间隔不小于 minMoveInterval 时才更新
     */
    private void updateLocationMarker(Location location) {
        if (location == null) return;

        // The marker is drawn in the map's converted frame, while the distance check below
        // compares the raw GPS coordinates of both Location objects.
        double[] gpsToGcj02 = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());//转换定位信息
        LatLng latLng = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);// 转高德

        float bearing = location.getBearing();
        long currentTime = System.currentTimeMillis();

        // 先检查是否应该更新
        if (lastSentLocation != null) {
            double distance = DistanceTwoPoints.getDistanceBetween(lastSentLocation.getLatitude(),
                    lastSentLocation.getLongitude(),
                    location.getLatitude(),
                    location.getLongitude()
            );
            long interval = currentTime - lastMoveTime;

            // Throttle: only a move under 5 m that also comes within 3 s of the last drawn update
            // is skipped.
            if (distance < minMoveDistance && interval < minMoveInterval) {
                return;
            }
        }

        //====================================== 通过所有检查，执行位置更新----------------------------------------------------------------------

        placeLocationMarker(latLng, bearing);

        // 更新记录
        lastMoveTime = currentTime;
        // The raw Location is kept, so the next distance check stays in the GPS frame.
        lastSentLocation = location;
    }

    /**
     * The first call creates a 44dp pin anchored at its bottom centre with z-index 10000, above
     * the park markers at 20; later calls only move and rotate that marker. It needs map and
     * activity to be set.
     */
    private void placeLocationMarker(LatLng latLng, float bearing) {
        if (locationMarker == null) {//添加当前位置点
            Bitmap smallBitmap = BitmapUtil.getTargetBitmap(
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon),
                    activity.getResources().getDimension(R.dimen.dp_44),
                    activity.getResources().getDimension(R.dimen.dp_44)
            );

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1f)
                    .zIndex(10000f)
                    .icon(BitmapDescriptorFactory.fromBitmap(smallBitmap));

            locationMarker = map.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(latLng);
            locationMarker.setRotation(bearing);
        }

    }

    /**
     * Draws the pin right after the map is ready, without waiting for a fresh location update;
     * nothing is drawn when no location is stored yet.
     */
    private void showLastKnownLocation() {
        Location lastLocation = LastKnowLocation.getInstance().getLastLocation();
        if (lastLocation != null && map != null && activity != null) {
            double[] gpsToGcj02 = CoordinateTransfrom.gps84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());//转换定位信息
            LatLng latLng = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);// 转高德

            placeLocationMarker(latLng, lastLocation.getBearing());

        }
    }


    /**
     * Holder idiom: the single instance is built when this class is first touched, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {

        private static GoogleFamilyZoneMapShow instance = new GoogleFamilyZoneMapShow();

        private static GoogleFamilyZoneMapShow getInstance() {
            return instance;
        }
    }

    /**
     * Returns the same shared object on every call, so showMap has to clear what an earlier
     * display left behind.
     */
    public static GoogleFamilyZoneMapShow newInstance() {
        return InstanceHolder.getInstance();
    }

    private GoogleFamilyZoneMapShow() {
    }



    @NotNull
    private GoogleMapOptions createMapOptions() {
        // Side effect: the map opens at zoom 10, and moveToMyLocation in onMapReady also uses 10
        // until clickLocation raises currentZoom.
        currentZoom = searchMinZoom;

        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder()
                .target(defaultCenter)
                .zoom(currentZoom)
                .build());

        options.mapType(GoogleMap.MAP_TYPE_NORMAL); // 根据需求切换


        options.compassEnabled(false);
        options.mapToolbarEnabled(false);

        // Zoom is limited to the range minZoom to maxZoom, that is 1 to 20.
        options.maxZoomPreference(maxZoom);
        options.minZoomPreference(minZoom);
        options.tiltGesturesEnabled(false); // 禁用3D

        return options;
    }

    public void showMap(Bundle bundle, FragmentActivity mainActivity, FrameLayout frameLayout) {
        if (mainActivity == null || frameLayout == null) return;
        // destroyMap nulls activity and positionSubject, so both must be set again after this call
        // and not before.
        destroyMap(); // 先清空旧的地图数据
        activity = mainActivity;
        // Lets the first camera idle on the new map start a search even without a gesture.
        mapShowPending = true;
        MapsInitializer.initialize(mainActivity);
        initSearchPipeline(); // destroyMap() 会清空 subject，需在其后重建

        // The new container is emptied, and so is any previous container that held the old
        // fragment.
        frameLayout.removeAllViews();
        if (container != null) {
            container.removeAllViews();
        }
        container = frameLayout;

        // destroyMap always leaves map null, so each showMap call builds a new fragment.
        if (map == null) {
            FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
            SupportMapFragment mapFragment = SupportMapFragment.newInstance(createMapOptions());
            transaction.replace(frameLayout.getId(), mapFragment);
            // Allowing state loss keeps the commit from throwing if the activity has already saved
            // its state.
            transaction.commitAllowingStateLoss();

            LogUtil.getInstance().e("report",  "initMap() ---------------------- 谷歌地图初始化");
            // onMapReady is called back on the main thread once the map can be used.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.getInstance().e("map",  "onMapReady() ---------------> ");
        map = googleMap;
        showLastKnownLocation();
        addKmlToMap();
        configureMapUi();
        setMapListeners();
        moveToMyLocation(false);
    }



    // ==================== 地图 UI ====================

    private void configureMapUi() {
        if (map == null) {
            return;
        }
        map.setIndoorEnabled(true);
        // The library's own locate button is hidden.
        map.getUiSettings().setMyLocationButtonEnabled(false); // 隐藏自带定位按钮
    }

    // ==================== 移动相机 ====================

    public void moveToMyLocation(boolean isAnim) {
        // The centre icon is shown through the event bus before the camera moves.
        if(map==null){
            return;
        }
        showHideCenterIcon(true);

        // Prefers the newest stored location and falls back to the previous currentLocation; with
        // neither, the camera stays where it is.
        Location lastKnowLocation = LastKnowLocation.getInstance().getLastLocation();
        if(lastKnowLocation!=null){
            currentLocation = lastKnowLocation;
        }


        if (currentLocation != null) {
            double[] gpsToGcj02 = CoordinateTransfrom.gps84ToGcj02(currentLocation.getLatitude(), currentLocation.getLongitude());//转换定位信息
            LatLng latLng = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);
            moveCameraTo(latLng, isAnim);
        } else {
            LogUtil.getInstance().e("map",  "moveToMyLocation() ----------> api获取位置失败");
        }

    }

    /**
     * 显示或者隐藏地图中心Icon
     * @param show
     */
    private void showHideCenterIcon(boolean show) {
        EvenBusHelp.showHideFamilyMapCenterIcon(show);
    }


    /**
     * The camera jumps without animation at currentZoom; isAnim only posts an event bus message
     * for the caller's own animation.
     */
    private void moveCameraTo(LatLng latLng, boolean isAnim) {
        if (map == null) return;

        CameraPosition position = new CameraPosition.Builder()
                .target(latLng)
                .zoom(currentZoom)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        if (isAnim) {
            EvenBusHelp.sendFamilyJumpAnimMsg();
        }
    }


    /**
     * Entry point for location updates; each one is throttled by updateLocationMarker.
     */
    public void locationUpdate(Location location) {
        if (location != null && map != null && activity != null) {
            updateLocationMarker(location);
        }
    }


    // ==================== Kml ====================

    public void addKmlToMap() {
        // No KML is loaded until both the map and the activity are present.
        if (map == null || activity == null) {
            return;
        }
        String kmlUrl = ConfigServiceManager.getInstance().getFamilyFenceKmlUrl();
        LogUtil.getInstance().e("kml",  "地址 -----> " + kmlUrl);
        if (TextUtils.isEmpty(kmlUrl)) {
            return;
        }
        // compareAndSet lets only one load start. The flag stays true after a success and is reset
        // only on failure or in destroyMap, so the fence loads at most once per display.
        if (kmlLoading.compareAndSet(false, true)) {
            loadKmlFence(map, kmlUrl);
        }

    }

    private AtomicBoolean kmlLoading = new AtomicBoolean(false);
    private AtomicBoolean fenceLoaded = new AtomicBoolean(false);
    private KmlLayer kmlLayer;

    /** Kml图层 */
    private void loadKmlFence(GoogleMap googleMap, String kmlUrl) {
        // Parsing runs on the io scheduler and the layer is added on the main thread, since map
        // objects must be touched there.
        Observable.just(kmlUrl)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String kmlUrl) throws Exception {
                        if (googleMap != null && activity != null) {
                            KmlLayer kmlLayer = KmlLayerUtil.getKmlLayer(kmlUrl, googleMap, activity);
                            LogUtil.getInstance().e("kml",  "apply() -----> " + (kmlLayer == null ? "获取输入流失败" : "获取输入流成功"));
                            return kmlLayer;
                        }
                        if (kmlLoading != null) {
                            kmlLoading.set(false);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlLayer) throws Exception {
                        if (kmlLayer == null || googleMap == null || activity == null) {
                            if(kmlLoading!=null){
                                kmlLoading.set(false);
                            }
                            return;
                        }

                        // Any earlier layer is removed first, so fence shapes are never drawn
                        // twice.
                        if (GoogleFamilyZoneMapShow.this.kmlLayer != null) {
                            GoogleFamilyZoneMapShow.this.kmlLayer.removeLayerFromMap();
                            GoogleFamilyZoneMapShow.this.kmlLayer = null;
                        }

                        GoogleFamilyZoneMapShow.this.kmlLayer = kmlLayer;
                        GoogleFamilyZoneMapShow.this.kmlLayer.addLayerToMap();
                        configureMapUi();
                        setMapListeners();
                        LogUtil.getInstance().e("kml",  "结束 ------------------------------------------》");
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Clearing the flag on error lets a later addKmlToMap call try
                                // again; the UI and listeners are still applied so the map stays
                                // usable.
                                LogUtil.getInstance().e("kml",  "accept() -----> throwable = " + throwable.toString());
                                if (kmlLoading != null) {
                                    kmlLoading.set(false);
                                }
                                if (googleMap != null && activity != null) {
                                    configureMapUi();
                                    setMapListeners();
                                }
                            }
                        }
                );
    }


    /**
     * Each setter holds a single listener, so calling this method again replaces the listeners
     * rather than stacking them.
     */
    private void setMapListeners() {
        if (map == null) {
            return;
        }

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                applyCameraMoveReason(reason);
            }
        });

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                performIdleSearch();
            }
        });

        // 拦截 Marker 点击，不做默认处理
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                // Returning true consumes the tap, so the default info window and camera centring
                // on the marker do not happen.
                return true;
            }

        });
    }

    // ==================== 地图空闲搜索 ====================

    /**
     * 地图空闲时搜索附近车位。
     * <p>
     * 刚显示地图后的首次空闲，或手势移动后的空闲，才会触发搜索。
     */
    private void performIdleSearch() {
        // The first idle after showMap is turned into a pending search, whatever the move reason
        // set earlier.
        if (mapShowPending) {
            mapShowPending = false;
            idleSearchPending = true;
        }
        if (!idleSearchPending) {
            return;
        }
        // The pending flag is cleared before the checks, so an idle that fails them does not retry
        // until the next gesture.
        idleSearchPending = false;
        LogUtil.getInstance().e("map",  "地图处于空闲状态 ---------->  搜索");

        if (!canSearchOnIdle()) {
            LogUtil.getInstance().e("map",  "地图处于空闲状态 ---------->  不满足搜索条件");
            return;
        }

        // Null when the camera centre is less than 150 m from the last searched position.
        LatLng searchPosition = getCameraSearchPosition(false);
        if (searchPosition == null) return;

        LogUtil.getInstance().e("map",  "上游发送数据地图处于空闲 ----------> " + searchPosition.latitude + "," + searchPosition.longitude);
        // The lock is taken before emitting, so any trigger in the next 30 s, or before results
        // arrive, is rejected.
        lockSearch();
        if (positionSubject != null) {
            positionSubject.onNext(searchPosition);
        }
    }

    /**
     * 地图空闲时的搜索前置条件：地图、subject 存在，搜索未锁定，配置已初始化，缩放比例不低于 searchMinZoom。
     */
    private boolean canSearchOnIdle() {
        // Rejected while the map or pipeline is gone, or a search is locked.
        if (map == null || positionSubject == null || searchLocked) return false;
        if (!ConfigServiceManager.getInstance().haveInitConfig()) return false;
        // For example, at zoom 9.5 no search is made, even after a gesture.
        if (map.getCameraPosition().zoom < searchMinZoom) return false;
        return true;
    }

    // ==================== 地图事件 ====================

    /**
     * 相机开始移动：仅手势移动时，空闲后执行搜索。
     */
    private void applyCameraMoveReason(int reason) {
        // Only a user gesture makes the next idle search; programmatic and other moves cancel a
        // pending search.
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                idleSearchPending = true;
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                idleSearchPending = false;
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                idleSearchPending = false;
                break;
            default:
                idleSearchPending = false;
                break;
        }

    }



    public boolean checkLocationPermission() {
        // Uses activity, so it expects showMap to have run.
        int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }



    public void clickLocation() {
        LogUtil.getInstance().e("request_map",  "点击定位按钮 ----------> 搜索");

        // Same checks as an idle search, except that zoom is not checked.
        if (!canSearch()) {
            LogUtil.getInstance().e("request_map",  "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }
        // Cancels any gesture-pending search, so the idle after the camera move below does not
        // start a second search.
        idleSearchPending = false;
        // 1. 地图恢复到默认缩放比例并移动到用户定位位置
        currentZoom = defaultZoom;
        // With currentZoom now 17, the camera jumps to the user's location and posts the
        // jump-animation message.
        moveToMyLocation(true);

        // 2. 更新定位图标并获取搜索位置
        updateLocationMarker(LastKnowLocation.getInstance().getLastLocation());
        // Searches around the user's location rather than the camera centre, and still only when
        // it is at least 150 m from the last search.
        LatLng searchPosition = getSearchPosition(false);
        if (searchPosition == null) {
            return;
        }
        LogUtil.getInstance().e("request_map",  "上游发送数据点击定位按钮 ----------> " + searchPosition.latitude + "," + searchPosition.longitude);
        // 3. 用户手动定位触发搜索
        lockSearch();
        // The lock is taken just above this line; the position then goes through the same
        // debounced pipeline as idle searches.
        if (positionSubject != null) {
            positionSubject.onNext(searchPosition);
        }

    }



    // ==================== 附近家庭停车场 ====================

    private void clearParkMarkers() {
        // Every tracked marker is removed from the map before the map of entries is emptied.
        if (parkMarkers.isEmpty()) {
            return;
        }
        Set<String> keys = parkMarkers.keySet();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            Marker marker = parkMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }

        parkMarkers.clear();
    }

    /**
     * Called with search results. Searching is unlocked first, even for an empty or null list, so
     * the lock only lasts until an answer arrives.
     */
    public void addParkMarkerOnMap(List<ParkAreaInfo> list) {
        if (map == null || activity == null) {
            return;
        }
        unlockSearch();
        if (list == null || list.isEmpty()) {
            return;
        }
        LogUtil.getInstance().e("map",  "addParkMarkerOnMap() ---------------->  附近的锁个数 size = " + list.size());


        // An empty key asks for the shared default parking style; a null entry falls back to the
        // bundled drawable.
        MarkerData markerData = MarkerServiceManager.getInstance().getParkingMarkerSmall("");
        BitmapDescriptor defaultIcon = getMarkerDescriptor(markerData, R.drawable.content_park_area_icon);
        if (defaultIcon == null) return;

        // Every area is drawn with the shared default icon unless it has its own dynamic marker.
        for (int i = 0, size = list.size(); i < size; i++) {
            ParkAreaInfo child = list.get(i);
            addParkMarker(child, defaultIcon);
        }


    }

    /**
     * 添加车位锁
     *
     * @param child       车位锁信息
     * @param defaultIcon 默认的车位锁样式
     */
    private void addParkMarker(ParkAreaInfo child, BitmapDescriptor defaultIcon) {
        // The QR code serves as title, tag and key in parkMarkers.
        String lockName = child.getQrCode();

        // Coordinates arrive in GPS and are converted to the frame the map draws in.
        double[] gpsToGcj02 = CoordinateTransfrom.gps84ToGcj02(child.getLat(), child.getLng());//转换定位信息
        LatLng latLng1 = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);// 转高德


        MarkerOptions options = new MarkerOptions()
                .position(latLng1)
                .title(lockName)
                .snippet("10")
                .draggable(false)
                .icon(getParkMarkerIcon(defaultIcon, lockName))
                .visible(true)
                .anchor(0.5f, 1f);

        Marker marker = map.addMarker(options);
        // z-index 20 keeps park markers below the location pin at 10000.
        marker.hideInfoWindow();
        marker.setZIndex(20);

        marker.setTag(child.getQrCode());
        parkMarkers.put(lockName, marker);
    }

    @Nullable
    private BitmapDescriptor getParkMarkerIcon(BitmapDescriptor defaultIcon, String lockName) {
        // A lock-specific icon is built only when a dynamic marker exists for a non-empty code;
        // otherwise the prebuilt default descriptor is reused.
        if (
                MarkerServiceManager.getInstance().containDynamicMarker(lockName) &&
                        !TextUtils.isEmpty(lockName)
        ) {
            MarkerData markerData = MarkerServiceManager.getInstance().getParkingMarkerSmall(lockName);
            return getMarkerDescriptor(markerData, R.drawable.content_park_area_icon);
        } else {
            return defaultIcon;
        }
    }


    /**
     * Picks an icon in this order: a live bitmap from markerData, then its resource id if it is
     * positive, then the given default drawable. A null markerData goes straight to the default.
     */
    private BitmapDescriptor getMarkerDescriptor(MarkerData markerData, int resourceDefault) {
        BitmapDescriptor descriptor;
        if (markerData == null) {
            descriptor = BitmapDescriptorFactory.fromResource(resourceDefault);
        } else {
            Bitmap img = markerData.getImage();
            int resource = markerData.getDefaultImageResourceId();
            // A recycled bitmap cannot be drawn, so it falls through to the resource options.
            if (img != null && !img.isRecycled()) {
                descriptor = BitmapDescriptorFactory.fromBitmap(img);
            } else if (resource > 0) {
                descriptor = BitmapDescriptorFactory.fromResource(resource);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(resourceDefault);
            }

        }
        return descriptor;
    }



    // ==================== 搜索状态管理 ====================

    /** idle 后地图是否需要执行搜索。手势移动置 true，其他移动来源置 false。 */
    private boolean idleSearchPending = false;

    /** 查询 idle 时地图中心点（GPS 坐标系，与 DistanceTwoPoints 一致）。 */
    private LatLng getCameraSearchPosition(boolean allowDuplicate) {
        // The camera target is in the map's frame; converting it back to GPS keeps it in the same
        // frame as lastSearchPosition and DistanceTwoPoints.
        double[] gpsToGcj02 = CoordinateTransfrom.gcj02ToGps84(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);//转换定位信息
        LatLng latLng = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);
        if (!shouldSearchAt(latLng, allowDuplicate)) {
            return null;
        }
        return latLng;
    }

    /**
     * Both branches give GPS coordinates: the stored location is already GPS, and the
     * camera-centre fallback is converted back.
     */
    private LatLng getSearchPosition(boolean allowDuplicate) {
        LatLng myLocation;
        Location lastKnowLocation = LastKnowLocation.getInstance().getLastLocation();
        if (lastKnowLocation != null) {
            myLocation = new LatLng(lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude());
        } else {
            double[] gpsToGcj02 = CoordinateTransfrom.gcj02ToGps84(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);//转换定位信息
            myLocation = new LatLng(gpsToGcj02[0], gpsToGcj02[1]);
        }

        if (!shouldSearchAt(myLocation, allowDuplicate)) {
            return null;
        }
        return myLocation;
    }

    /**
     * allowDuplicate forgets the last position, so the check always passes. Otherwise the first
     * call passes and later ones need at least 150 m. Example: last search at A, new point 120 m
     * away gives false and A is kept, so slow panning builds up until it is 150 m from A.
     */
    private boolean shouldSearchAt(LatLng newPos, boolean allowDuplicate) {
        if (allowDuplicate) {
            lastSearchPosition = null;
        }

        if (lastSearchPosition == null) {
            lastSearchPosition = newPos;
            return true;
        }
        double locationDistance = DistanceTwoPoints.getDistanceBetween(lastSearchPosition.latitude, lastSearchPosition.longitude, newPos.latitude, newPos.longitude);
        LogUtil.getInstance().e("map_distance",  "触发搜索距离 ----------> 150");
        LogUtil.getInstance().e("map_distance",  "两点距离1 ----------> " + locationDistance);
        if (locationDistance < 150.0) {
            return false;
        }

        // The accepted position becomes the new reference before the caller emits it.
        lastSearchPosition = newPos;
        return true;
    }



    /**
     * Created by initSearchPipeline and nulled by destroyMap; every search trigger checks it
     * before emitting.
     */
    private PublishSubject<LatLng> positionSubject;
    private void initSearchPipeline() {
        if (activity == null) {
            return;
        }
        // debounce passes on only the last position after 1 s of quiet, so an idle emission
        // followed 0.5 s later by another emission sends only the second. debounce waits on a
        // background scheduler, so the result is moved back to the main thread.
        positionSubject = PublishSubject.create();
        positionSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe(new Consumer<LatLng>() {
                    @Override
                    public void accept(LatLng location) throws Exception {
                        // Old markers are removed before the request is sent; the new ones arrive
                        // through addParkMarkerOnMap.
                        clearParkMarkers();
                        LogUtil.getInstance().e("request_map",  "下游收到数据 ----------> " + location.latitude + "," + location.longitude);
                        EvenBusHelp.sendGetNearFamilyParksMsg(location.latitude, location.longitude);
                    }


                });
    }

    /**
     * 预检：Activity、地图、subject 存在，搜索未锁定，配置已初始化
     */
    private boolean canSearch() {
        // Gate for clickLocation: activity, map and subject must exist, no search may be locked,
        // and configuration must be loaded.
        if (activity == null || map == null || positionSubject == null || searchLocked)
            return false;
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        return true;
    }

    public void clearMapResource() {
        destroyMap();
    }


    public void destroyMap() {
        LogUtil.getInstance().e("request_map",  getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- start");
        // Pending unlock messages are dropped and searchLocked released even when no map exists
        // and the method returns early.
        if (idleHandler != null) {
            idleHandler.removeCallbacksAndMessages(null);
            searchLocked = false;
        }
        // Without a map there is no drawn state to reset; only the activity and container are
        // released.
        if (map == null) {
            activity = null;
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            return;
        }

        // The KML layer is removed while map is still set, before map.clear below.
        if (kmlLayer != null) {
            kmlLayer.removeLayerFromMap();
            kmlLayer = null;
        }

        activity = null;

        // map.clear removes every marker and overlay from the map, so parkMarkers only needs its
        // entries dropped.
        map.clear();
        map = null;
        currentLocation = null;
        if (parkMarkers != null) {
            parkMarkers.clear();
        }
        idleSearchPending  = false;
        lastSearchPosition = null;
        // Resetting the flag lets the next display load the fence again.
        if (kmlLoading != null) {
            kmlLoading.set(false);
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        mapShowPending = false;
        // showMap builds a new subject after calling destroyMap.
        positionSubject = null;

        // Dropping the pin reference makes the next placeLocationMarker create a new pin on the
        // new map.
        if(locationMarker !=null){
            locationMarker.remove();
            locationMarker =null;
        }
        // Resetting the throttle ensures the first location update after the next showMap is
        // drawn.
        lastMoveTime = 0;
        lastSentLocation=null;

        LogUtil.getInstance().e("request_map",  getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- end");
    }
}
