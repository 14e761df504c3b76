/*
 * Runs a Google map screen that shows parking-area markers around the user. initMap swaps a
 * SupportMapFragment into a container, and onMapReady wires the camera, marker and map-click
 * listeners. Three things push a search point through a one-second debounced subject: the first
 * camera idle, an idle after a gesture, and the refresh or locate actions. The subject clears the
 * park markers and posts an event-bus request, and results come back through addParkMarkerOnMap.
 * Tapping a park marker swaps in an enlarged copy, posts its details, plans a route from the
 * user's pin and looks up an address. Two static flags, each with a 30-second timeout on a
 * main-looper handler, block new searches, taps and pin updates while a search or route request is
 * in flight.
 */
package com.ralredex.lib_map_google.gold;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.ralredex.lib_map_google.bean.Route;
import com.ralredex.lib_map_google.callback.AdressCallBack;
import com.ralredex.lib_map_google.callback.DirectionFinderListener;
import com.ralredex.lib_map_google.main.CustomInfoWindowAdapter;
import com.ralredex.lib_map_google.presenter.AddressPresenter;
import com.ralredex.lib_map_google.presenter.PlanRoutePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements OnMapReadyCallback so that initMap can hand itself to getMapAsync. All fields are
 * public and live on the one instance held by SingletonHolder, so state carries across activities
 * until destroyMap resets it.
 */
public class GoogleGoldParkingStrategy implements OnMapReadyCallback {

    /**
     * Assigned in initMap and set to null by destroyMap, but only when a map exists. Marker
     * bitmaps, login checks, address lookups and the search subject all read it, so most entry
     * points return early while it is null.
     */
    public FragmentActivity activity;
    public GoogleMap map;

    public Location myLocation;
    /**
     * The enlarged copy added by createSelectedParkMarker, not the small marker stored in
     * parkMarkers. Its title is the park qrCode, which is used to find the hidden original again.
     * While it is non-null, canSearchOnIdle refuses idle searches.
     */
    public Marker selectedParkMarker;
    public PlanRoutePresenter routePresenter;
    public AddressPresenter addressPresenter;
    /**
     * Created lazily by placeMyLocationMarker with zIndex 10000. Because that is not 20, a tap on
     * it goes through handleUnknownClick and acts like a map tap.
     */
    public Marker myLocationMarker;  //我的位置图标

    /**
     * Rebuilt by setupSearchSubject on every initMap and set to null by destroyMap, so every
     * caller of onNext checks it first.
     */
    public PublishSubject<LatLng> searchSubject;  //防抖控制器

    //位置更新控制
    public Location lastUpdateLocation;
    /**
     * Works with lastUpdateLocation to throttle updateMyLocationMarker. A null lastUpdateLocation
     * means the next fix is always drawn, whatever this time says.
     */
    public long lastUpdateTime = 0;
    public float minMoveDistance = 5.0f; // 只有移动超过5米才更新
    public long minUpdateInterval = 3_000; // 至少间隔3秒更新一次

    //动画
    public int animDuration = 300;

    //地图展示默认点（新加坡）
    public LatLng defaultLocation = new LatLng(1.3579427, 103.8450561);
    public int defaultZoom = 17;//初始相机及移动到我的位置时的缩放等级

    public int detailZoom = 17;
    /**
     * Cap used only by animateToPark when re-centering on the user pin. The zoom range allowed for
     * gestures is maxZoomLevel/minZoomLevel, applied through buildMapOptions.
     */
    public float maxZoom = 18; // 缩放级别上限
    /**
     * Passed to GoogleMapOptions as the max and min zoom preference, so neither gestures nor
     * camera updates leave the range 1 to 20.
     */
    public int maxZoomLevel = 20;
    public int minZoomLevel = 1;

    public int searchMinZoom = 10;//地图可检索的最低缩放等级
    public int fallbackZoom = 15;
    public float overviewZoom = 14.5f;

    //停车区
    public Map<String, Marker> parkMarkers = new HashMap<>();
    /**
     * Keyed by the same qrCode as parkMarkers and filled in step with it by addParkMarker.
     * getParkInfo reads it to attach the area data to the detail event.
     */
    public Map<String, ParkAreaInfo> parkInfos = new HashMap<>();

    /**
     * Set to true only by a gesture-started camera move, or by the first idle after each initMap.
     * searchOnIdle consumes it and resets it, so camera moves made by code never start an idle
     * search.
     */
    public boolean mapIdle = false;

    public CustomInfoWindowAdapter infoWindowAdapter;

    public LatLng lastSearchCenter = null;  //最近一次发起搜索距离的时候的中心点
    //路线
    public List<Polyline> routePolylines = new ArrayList<>();  //规划路线

    /**
     * The frame the map fragment lives in. It is emptied when initMap switches frames and in
     * destroyMap.
     */
    public FrameLayout mapContainer;

    /**
     * Cleared by resolveParkAddress and restored in both of its callbacks, so park taps are
     * ignored while an address lookup is running.
     */
    public boolean parkSelectable = true;  //停车区可否点击

    /**
     * Message what=1 clears centerRequestPending and what=2 clears locationRequestPending. Each is
     * posted 30 s after its request starts, so a lost response cannot block the map for good.
     */
    public ResetHandler timeoutHandler = new ResetHandler(Looper.getMainLooper());  //发送请求后控制手动触发是否可以刷新地图
    /**
     * Static, so the static ResetHandler can clear it. startCenterTimeout sets it. It is cleared
     * when results arrive in addParkMarkerOnMap, or by the handler after 30 s. While it is set,
     * idle and refresh searches, map taps and marker taps are all ignored.
     */
    public static volatile boolean centerRequestPending = false;   //刷新地图点
    /**
     * Set when the route request starts and cleared on success, on failure, or after 30 s. While
     * it is set, updateMyLocationMarker does not move the pin, and taps are ignored as well.
     */
    public static volatile boolean locationRequestPending = false; //路线规划请求中

    public AtomicBoolean parkMarkerLoading = new AtomicBoolean(false);
    public AtomicBoolean routeRequested = new AtomicBoolean(false);

    /**
     * The holder's static field is built when the holder class is first used, and newInstance
     * always returns that one object. Every initMap therefore reuses it and relies on destroyMap
     * to reset it.
     */
    public static class SingletonHolder {
        public static GoogleGoldParkingStrategy instance = new GoogleGoldParkingStrategy();

        public static GoogleGoldParkingStrategy getInstance() {
            return instance;
        }
    }

    public static GoogleGoldParkingStrategy newInstance() {
        return GoogleGoldParkingStrategy.SingletonHolder.getInstance();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other Play services status returns
     * false.
     */
    public boolean isGMSAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Starts the camera at defaultLocation with defaultZoom, limits zoom to
     * minZoomLevel..maxZoomLevel, and turns off the compass, the map toolbar and tilt gestures.
     */
    private @NotNull GoogleMapOptions buildMapOptions() {
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder().target(defaultLocation).zoom(defaultZoom).build()); //初始相机位置
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.compassEnabled(false);
        options.mapToolbarEnabled(false);
        options.maxZoomPreference(maxZoomLevel);
        options.minZoomPreference(minZoomLevel);
        options.tiltGesturesEnabled(false);
        return options;
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, against the application context. It requires activity to
     * be non-null, so call it after initMap.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Returns without doing anything if either argument is null. Otherwise it resets the shared
     * state, attaches a new map fragment and waits for onMapReady, so no map is usable until that
     * callback runs.
     */
    public void initMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout mapFrame) {
        if (activity == null || mapFrame == null) {
            return;
        }

        // Must run before activity is assigned, because destroyMap sets activity to null when an
        // earlier map exists.
        destroyMap();
        this.activity = activity;

        MapsInitializer.initialize(activity);
        // 初始化防抖控制器
        setupSearchSubject();

        // Both the new frame and any earlier container are emptied, so no view from an earlier map
        // stays behind when the container changes.
        mapFrame.removeAllViews();
        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }
        mapContainer = mapFrame;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(buildMapOptions());
        // The container's view id is the fragment target, so the frame must have an id inside the
        // activity's layout.
        ft.replace(mapContainer.getId(), mapFragment);
        // commitAllowingStateLoss lets initMap run even after the activity has saved its state.
        // The cost is that the transaction is not part of that saved state.
        ft.commitAllowingStateLoss();

        //监听动态地图加载完成
        mapFragment.getMapAsync(this);
    }

    /**
     * map must be assigned first, because every helper called below returns early while it is
     * null. moveToMyLocation(false) re-centers without posting the jump-animation event.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.getInstance().e("map", "onMapReady() ---------------> ");
        this.map = googleMap;

        // 地图加载完成后，如果已有位置信息，优先显示
        placeLastKnownLocation();
        //设置信息窗口
        setupInfoWindow();
        //设置监听
        setupMapListeners();

        //移动地图位置
        moveToMyLocation(false);
    }

    /**
     * Each listener delegates to a method that checks the pending flags, login and config itself,
     * so the listeners can be installed before any data exists.
     */
    private void setupMapListeners() {
        if (map == null) return;

        map.setOnCameraMoveStartedListener(this::handleCameraMove);

        map.setOnCameraIdleListener(this::searchOnIdle);

        // handleMarkerClick2 always returns true, which consumes the tap. The map's default
        // behavior of centering and opening the info window therefore never runs, and info windows
        // open only where this code calls showInfoWindow.
        map.setOnMarkerClickListener(marker -> handleMarkerClick2(marker));

        map.setOnMapClickListener(latLng -> onMapTapped());

        map.setOnInfoWindowClickListener(marker -> handleParkInfoClick(marker));
    }

    // 只有用户手势移动地图后，空闲时才触发搜索
    private void handleCameraMove(int reason) {
        // Only a gesture arms the idle search. API and developer moves, such as moveToMyLocation,
        // animateToPark and the route fit in drawRouteLine, clear the flag so the idle that
        // follows them does not search.
        if (GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason) {     //用户手势操作地图
            mapIdle = true;
        } else if (GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION == reason) {
            mapIdle = false;
        } else if (GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION == reason) {      //代码调用的相机移动
            mapIdle = false;
        } else {
            mapIdle = false;
        }
    }

    /**
     * CustomInfoWindowAdapter is built from activity, so this must run after initMap has set it.
     * The built-in my-location button is hidden.
     */
    private void setupInfoWindow() {
        if (map == null) return;

        map.setIndoorEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        infoWindowAdapter = new CustomInfoWindowAdapter(activity);
        map.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Returns without creating a subject if activity is null; every onNext caller checks for that.
     * debounce passes on only the last point of a burst. For example, points sent at 0 s and 0.4 s
     * yield just the second one, delivered at about 1.4 s. observeOn puts the marker removal on
     * the main thread.
     */
    private void setupSearchSubject() {

        if (activity == null) {
            return;
        }

        searchSubject = PublishSubject.create();

        searchSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2(activity))
                .subscribe(latLng -> {
                    // 执行实际搜索
                    removeParkMarkers();
                    // The old markers and their data are dropped before the request is posted. The
                    // map therefore shows no park markers until addParkMarkerOnMap receives the
                    // response.
                    clearParkInfos();
                    LogUtil.getInstance().e("request_map", "下游收到数据 ----------> " + latLng.latitude + "," + latLng.longitude);

                    //查询中心点附近的停车区
                    EvenBusHelp.sendGetNearGoldParksMsg(latLng.latitude, latLng.longitude);
                });
    }

    /**
     * Stricter than canRefreshSearch: it also needs no selected park and a zoom of at least
     * searchMinZoom. For example, zoom 9.5 blocks the search and 10.0 allows it.
     */
    private boolean canSearchOnIdle() {
        return map != null && selectedParkMarker == null && searchSubject != null
                && !locationRequestPending && !centerRequestPending && ConfigServiceManager.getInstance().haveInitConfig()
                && !(map.getCameraPosition().zoom < searchMinZoom);

    }

    /**
     * Used by the refresh and locate actions. It ignores zoom and selection, because both of those
     * actions clear or move the view themselves.
     */
    private boolean canRefreshSearch() {
        return activity != null && map != null && searchSubject != null
                && !locationRequestPending && !centerRequestPending && ConfigServiceManager.getInstance().haveInitConfig();
    }

    /**
     * The camera target is passed through CoordinateTransfrom.gcj02ToGps84 before the distance
     * check. Returns null when shouldSearchAt rejects the point.
     */
    private LatLng getCameraCenter(boolean needRefresh) {
        double w84[] = CoordinateTransfrom.gcj02ToGps84(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        LatLng latLng = new LatLng(w84[0], w84[1]);
        return shouldSearchAt(latLng, needRefresh) ? latLng : null;
    }

    /**
     * The last known location is used as it is, while the camera-center fallback goes through
     * gcj02ToGps84. This matches placeLastKnownLocation, which converts that same location with
     * gps84ToGcj02 before putting it on the map.
     */
    private LatLng getLocationCenter(boolean needRefresh) {
        Location temp = LastKnowLocation.getInstance().getLastLocation();
        LatLng latLng = null;
        if (temp != null) {
            latLng = new LatLng(temp.getLatitude(), temp.getLongitude());
        } else {
            // 没有定位数据时取地图中心点
            double w84[] = CoordinateTransfrom.gcj02ToGps84(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
            latLng = new LatLng(w84[0], w84[1]);
        }

        return shouldSearchAt(latLng, needRefresh) ? latLng : null;
    }

    /**
     * Has a side effect. Every accepted point becomes the new lastSearchCenter, and
     * needRefresh=true wipes it first, so a refresh always passes.
     */
    private boolean shouldSearchAt(LatLng currentPos, boolean needRefresh) {
        if (needRefresh) {
            lastSearchCenter = null;
        }

        if (null == lastSearchCenter) {
            lastSearchCenter = currentPos;
            return true;
        } else {
            double meter = DistanceTwoPoints.getDistanceBetween(lastSearchCenter.latitude, lastSearchCenter.longitude, currentPos.latitude, currentPos.longitude);
            LogUtil.getInstance().e("map_distance", "触发搜索距离 ----------> " + 150);
            LogUtil.getInstance().e("map_distance", "两点距离1 ----------> " + meter);
            // The 150 m is measured from the last accepted center, not from the previous call, and
            // a rejected point leaves lastSearchCenter unchanged. Small moves therefore add up:
            // 100 m and then another 100 m in the same direction puts the point 200 m from the
            // stored center, and it searches.
            if (meter < 150) {
                return false;
            }
            lastSearchCenter = currentPos;
        }

        return true;
    }

    /**
     * Runs on every camera idle, but searches only when mapIdle was armed. Reaching the subject
     * takes three steps: the flag is consumed, canSearchOnIdle passes, and the 150 m distance gate
     * passes.
     */
    private void searchOnIdle() {
        // The guard arms exactly one idle after each destroyMap/initMap cycle, so the first map
        // load searches without needing a gesture.
        if (searchGuard.compareAndSet(false, true)) {
            // 第一次进入闲置状态，触发搜索
            mapIdle = true;
        }

        if (!mapIdle) {
            return;
        }
        // Consumed before the checks below, so a rejected idle still needs a new gesture before
        // the next attempt.
        mapIdle = false;
        LogUtil.getInstance().e("map", "地图处于空闲状态 ---------->  搜索");

        if (!canSearchOnIdle()) {
            LogUtil.getInstance().e("map", "地图处于空闲状态 ---------->  不满足搜索条件");
            return;
        }

        LatLng cameraCenter = getCameraCenter(false);
        if (null == cameraCenter) {
            return;
        }
        LogUtil.getInstance().e("map", "上游发送数据地图处于空闲 ----------> " + cameraCenter.latitude + "," + cameraCenter.longitude);
        // Sets centerRequestPending before emitting. Further idles, refreshes and taps are ignored
        // until addParkMarkerOnMap clears it or 30 s pass.
        startCenterTimeout();
        if (searchSubject != null) {
            searchSubject.onNext(cameraCenter);
        }
    }

    /**
     * Ignored while a request is pending or before config is loaded. Without a login it only posts
     * the not-login event. Otherwise it animates back to the user pin, clears the route and
     * selection, and reports the current park marker count.
     */
    public final void onMapTapped() {
        LogUtil.getInstance().e("map_click_map", " ---------------> 点击地图");
        if (activity == null || map == null) return;

        if (centerRequestPending || locationRequestPending) {
            return;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return;
        }

        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendGoldNotLoginMsg();
            return;
        }

        if (null != myLocationMarker) {
            animateToPark(myLocationMarker.getPosition());
        }

        removeOnMapInfos();

        EvenBusHelp.sendResetGoldDefaultView(parkMarkers.size());
    }

    /**
     * Keeps the current zoom but caps it at maxZoom. For example, zoom 19.3 animates at 18, while
     * zoom 16 stays at 16. As a code-driven move, it does not arm the idle search.
     */
    public final void animateToPark(LatLng latLng) {
        if (map == null || latLng == null) {
            return;
        }

        float currentZoom = map.getCameraPosition().zoom;
        float zoom = currentZoom > maxZoom ? maxZoom : currentZoom;
        CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(zoom).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), animDuration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Info-window taps are routed by the marker's snippet, which holds the type code written in
     * addParkMarker and copied in createSelectedParkMarker. An empty snippet, or the code "10",
     * posts nothing.
     */
    public final void handleParkInfoClick(Marker marker) {
        if (activity == null || marker == null) {
            return;
        }

        String markerType = marker.getSnippet();
        LogUtil.getInstance().e("map", "点击的marker是：" + markerType);
        if (TextUtils.isEmpty(markerType)) {
            return;
        }

        // 11 金牌停车区，12 SBS 停车区，14 SBS Rail 停车区
        if ("11".equalsIgnoreCase(markerType) || "12".equalsIgnoreCase(markerType) || "14".equalsIgnoreCase(markerType)) {
            EvenBusHelp.sendGoldParkingDocMsg2();
        }
    }

    /**
     * Fallback order: a usable, non-recycled bitmap from MarkerData, then its own positive default
     * resource id, then the caller's defaultRes. A null markerData goes straight to defaultRes.
     */
    private BitmapDescriptor resolveMarkerIcon(MarkerData markerData, int defaultRes) {
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(defaultRes);
        }

        Bitmap bitmap = markerData.getImage();
        int defaultImageResourceId = markerData.getDefaultImageResourceId();
        BitmapDescriptor icon;
        if (null != bitmap && !bitmap.isRecycled()) {
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        } else if (defaultImageResourceId > 0) {
            icon = BitmapDescriptorFactory.fromResource(defaultImageResourceId);
        } else {
            icon = BitmapDescriptorFactory.fromResource(defaultRes);
        }

        return icon;
    }

    /**
     * Returns true on every path, so the map never applies its default marker behavior, even when
     * the tap is rejected because of a pending request, missing config or no login.
     */
    public final boolean handleMarkerClick2(Marker marker) {
        LogUtil.getInstance().e("request_parking", "handleMarkerClick() ---------------------------> 点击 ");
        if (map == null || activity == null || marker == null) {
            return true;
        }

        if (centerRequestPending || locationRequestPending) {
            return true;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return true;
        }
        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendGoldNotLoginMsg();
            return true;
        }
        // zIndex 20 is set on every park marker in addParkMarker and copied onto the enlarged
        // selection. Any other marker, including the user pin at 10000, is handled as a map tap.
        if (marker.getZIndex() == 20) {   //停车区
            return handleParkMarkerClick(marker);
        } else {  //未知
            return handleUnknownClick();
        }
    }

    /**
     * Removes each polyline from the map and empties the list. Once the list is empty,
     * updateMyLocationMarker starts moving the pin again.
     */
    public void removePlanRoute() {
        LogUtil.getInstance().e("request_map", "generateRoute() 4--5--5--------  清除规划路线");
        if (routePolylines != null && !routePolylines.isEmpty()) {
            for (Polyline line : routePolylines) {
                line.remove();
            }
            routePolylines.clear();
        }
    }

    /**
     * Clears the route first and then the selection. The center-icon visibility is only requested
     * through the event bus.
     */
    public void removeOnMapInfos() {
        removePlanRoute();
        showHideCenterIcon(true);
        removeSelectedParkMarker();
    }

    public void hideMarkInfoWindow() {
    }

    public void removeCenterMarker() {
    }

    /**
     * Reached only for markers with zIndex 20, so marker is either a small park marker or the
     * enlarged selection itself.
     */
    public final boolean handleParkMarkerClick(Marker marker) {
        LogUtil.getInstance().e("request_parking", "clickDeviceMarker() ---------------------------> 点击停车区 ");
        // Hidden first, so that the tapped marker's own info window never shows. Only the enlarged
        // selection opens its window.
        marker.hideInfoWindow();

        // While an address lookup is running, the tap is swallowed without changing the selection.
        if (!parkSelectable) {
            return true;
        }

        // Creates the user pin from the last known location if it is missing, so the route below
        // has a start point. If no location is known, the pin stays null and no route is planned.
        ensureMyLocationMarker();


        if (selectedParkMarker != null) {
            // Titles are qrCodes. Tapping the enlarged selection compares equal, so it only
            // reopens its info window and skips the detail, route and address requests.
            if (!marker.getTitle().equals(selectedParkMarker.getTitle())) {
                removePlanRoute();
                replaceSelectedParkMarker(marker);
                LogUtil.getInstance().e("request_map", " ---------- 点击不同的停车区 ---------- ");
            } else {
                selectedParkMarker.showInfoWindow();
                LogUtil.getInstance().e("request_map", " ---------- 点击同一个停车区 ---------- ");
                return true;
            }
        } else {
            removePlanRoute();
            createSelectedParkMarker(marker);
            LogUtil.getInstance().e("request_map", " ---------- 上次点击的不是停车区 ---------- ");
        }

        // Posts the qrCode and the cached ParkAreaInfo, which is null when the code is empty or
        // not cached, for the detail view.
        EvenBusHelp.sendGetGoldParkDetailMsg(selectedParkMarker.getTitle(), getParkInfo(selectedParkMarker.getTitle()));

        // 3. 绘制到停车区的路线
        if (myLocationMarker != null && selectedParkMarker != null) {
            // Both points are the markers' map positions, and isWalk is false. The request is
            // asynchronous, and drawRouteLine later checks that both markers still exist.
            generateRoute(new LatLng(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude), new LatLng(selectedParkMarker.getPosition().latitude, selectedParkMarker.getPosition().longitude), false);
        }

        if (selectedParkMarker != null) {
            LogUtil.getInstance().e("city", "显示后停车区位置：=" + selectedParkMarker.getPosition().latitude + "," + selectedParkMarker.getPosition().longitude);
            // The converted value is only logged. resolveParkAddress receives the marker's own map
            // position.
            double wgs84[] = CoordinateTransfrom.gcj02ToGps84(selectedParkMarker.getPosition().latitude, selectedParkMarker.getPosition().longitude);
            LogUtil.getInstance().e("city", "将停车区位置转换成GPS：=" + wgs84[0] + "," + wgs84[1]);
            resolveParkAddress(selectedParkMarker.getTitle(), selectedParkMarker.getPosition().latitude, selectedParkMarker.getPosition().longitude);
        }

        return true;
    }

    /**
     * Treats a tap on any non-park marker exactly like a tap on empty map.
     */
    public final boolean handleUnknownClick() {
        LogUtil.getInstance().e("map_device", " -------------------- 点击未知");
        onMapTapped();
        return true;
    }

    /**
     * Skips the update while a route request is running, while a route is drawn, or when location
     * is null. Otherwise it moves the pin only after enough distance or time.
     */
    private void updateMyLocationMarker(Location location) {
        if (locationRequestPending) {  //路线规划请求中
            return;
        }

        // While a route is shown, the pin stays where the route starts.
        if (!routePolylines.isEmpty()) {
            return;
        }

        if (null == location) {
            return;
        }

        double wgc[] = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng newPosition = new LatLng(wgc[0], wgc[1]);

        float bearing = location.getBearing();

        long now = System.currentTimeMillis();

        if (null != lastUpdateLocation) {
            double distance = DistanceTwoPoints.getDistanceBetween(lastUpdateLocation.getLatitude(), lastUpdateLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long dt = now - lastUpdateTime;

            // Distance is measured on the raw location values, before conversion. For example,
            // moving 2 m after 1 s is skipped, while 2 m after 3.5 s or 6 m after 1 s both redraw
            // and restart the throttle.
            if (distance >= minMoveDistance || dt >= minUpdateInterval) {
                placeMyLocationMarker(newPosition, bearing);
                lastUpdateTime = now;
                lastUpdateLocation = location;
            }
        } else {
            placeMyLocationMarker(newPosition, bearing);
            lastUpdateTime = now;
            lastUpdateLocation = location;
        }
    }

    /**
     * Does nothing if the pin already exists. Otherwise it can still leave the pin null when no
     * last known location exists.
     */
    private void ensureMyLocationMarker() {
        if (null != myLocationMarker) {
            return;
        }

        placeLastKnownLocation();
    }

    /**
     * Creating the pin needs both activity, for resources, and map. The bitmap is scaled to 44 dp,
     * and the anchor (0.5, 1.0) puts the bottom center on the location. zIndex 10000 keeps the pin
     * above park markers at 20.
     */
    private void placeMyLocationMarker(LatLng latLng, float bearing) {
        if (null == myLocationMarker) {
            Bitmap locationBitmap = BitmapUtil.getTargetBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon),
                    activity.getResources().getDimension(R.dimen.dp_44),
                    activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions locationOption = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(locationBitmap));
            myLocationMarker = map.addMarker(locationOption);
        } else {
            myLocationMarker.setPosition(latLng);
            myLocationMarker.setRotation(bearing);
        }
    }

    /**
     * Converts the stored location with gps84ToGcj02 before placing it, and does nothing until
     * both map and activity are set.
     */
    private void placeLastKnownLocation() {
        Location l = LastKnowLocation.getInstance().getLastLocation();
        if (null != l && map != null && activity != null) {
            double wgc[] = CoordinateTransfrom.gps84ToGcj02(l.getLatitude(), l.getLongitude());
            LatLng currentLatLng = new LatLng(wgc[0], wgc[1]);
            placeMyLocationMarker(currentLatLng, l.getBearing());
        }
    }

    /**
     * Created on first use and set to null by destroyMap after destroy(), so a new map cycle gets
     * a fresh presenter.
     */
    private PlanRoutePresenter getRoutePresenter() {
        if (routePresenter == null) {
            routePresenter = new PlanRoutePresenter();
        }
        return routePresenter;
    }

    /**
     * Entry point for location fixes. It drops them before the map is ready or after destroyMap,
     * then defers to the throttle in updateMyLocationMarker.
     */
    public void locationUpdate(Location location) {
        if (null == location) return;
        if (map == null || activity == null) return;
        updateMyLocationMarker(location);
    }

    //生成路线
    public void generateRoute(LatLng start, LatLng end, boolean isWalk) {
        // Sends start and end as "lat,lng" strings. The start callback removes any drawn route and
        // arms the 30 s location timeout, and success or failure clears that timeout. Pin updates
        // are therefore paused only while the request runs.
        if (map == null) return;
        LogUtil.getInstance().e("map", "路线规划 ----------> ");

        // 2. 生成新路线
        getRoutePresenter().executePlanRoute(start.latitude + "," + start.longitude, end.latitude + "," + end.longitude, new DirectionFinderListener() {
            @Override
            public void onDirectionFinderStart() {
                removePlanRoute();
                startLocationTimeout();
            }

            @Override
            public void onDirectionFinderSuccess(List<Route> routes) {
                clearLocationRequest();
                // Arguments are passed as end then start, matching drawRouteLine's parameter
                // order.
                drawRouteLine(routes, isWalk, end, start);
            }

            @Override
            public void getRouteFail(String failMsg) {
                clearLocationRequest();
            }
        });
    }

    /**
     * Draws nothing if the pin or the selection is gone by the time the routes arrive, which can
     * happen after a map tap during the request.
     */
    public final void drawRouteLine(List<Route> routes, boolean isWalk, LatLng end, LatLng start) {
        if (map == null || routes == null || routes.isEmpty()) return;
        if (myLocationMarker == null) {
            return;
        }

        if (null == selectedParkMarker) {
            return;
        }

        // Only the first route's distance and duration text is shown, but the points of every
        // route go into the single polyline below.
        Route route = routes.get(0);
        String distance = route.getDistance().getText();
        String duration = route.getDuration().getText();
        if (null != selectedParkMarker)
            selectedParkMarker.setTag(distance + " · " + duration);
        selectedParkMarker.showInfoWindow();

        LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
        routePolylines = new ArrayList<>();

        PolylineOptions polylineOptions = new PolylineOptions().geodesic(true).color(Color.parseColor("#109AFB")).width(10);

        // The polyline and bounds run from the user pin, through every route point, to the
        // selected park. This keeps the line attached to both markers even when the route points
        // do not start or end exactly on them.
        boundBuilder.include(start);
        polylineOptions.add(start);
        for (Route r : routes) {
            for (int i = 0; i < r.getPoints().size(); i++) {
                polylineOptions.add(r.getPoints().get(i));
                boundBuilder.include(r.getPoints().get(i));
            }
        }
        boundBuilder.include(end);
        polylineOptions.add(end);

        routePolylines.add(map.addPolyline(polylineOptions));
        int width = ConfigServiceManager.getInstance().getScreenWith(activity);
        int padding = (int) ConfigServiceManager.getInstance().getMapPadding(activity);

        // The bounds are fitted into a square of two thirds of the screen width, plus the
        // configured padding. For example, a 1080 px screen gives a 720 by 720 area.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), width * 2 / 3, width * 2 / 3, padding), animDuration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Drops any earlier what=1 message before posting a new one, so only the latest request's 30 s
     * window counts. For example, searches at 0 s and 20 s clear the flag at 50 s if no results
     * arrive.
     */
    private void startCenterTimeout() {
        if (null != timeoutHandler) {
            centerRequestPending = true;
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        }
    }

    /**
     * Bound to the main looper and touching only the two static flags, so it works whatever
     * instance or activity started the timeout.
     */
    public static class ResetHandler extends Handler {
        public ResetHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    centerRequestPending = false;
                    break;
                case 2:
                    locationRequestPending = false;
                    break;
            }
        }
    }

    /**
     * Same pattern as startCenterTimeout, with message what=2 for route requests.
     */
    private void startLocationTimeout() {
        if (null != timeoutHandler) {
            locationRequestPending = true;
            timeoutHandler.removeMessages(2);
            timeoutHandler.sendEmptyMessageDelayed(2, 30 * 1000);
        }
    }

    /**
     * Called from both route callbacks. It clears the flag immediately and cancels the pending 30
     * s reset.
     */
    private void clearLocationRequest() {
        locationRequestPending = false;
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(2);
        }
    }

    /**
     * Called when park results arrive. It ends the search lock without waiting for the timeout.
     */
    private void clearCenterRequest() {
        centerRequestPending = false;
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(1);
        }
    }

    /**
     * The visibility change happens in whatever receives the event, not on the map.
     */
    private void showHideCenterIcon(boolean visible) {
        EvenBusHelp.showHideGoldMapCenterIcon(visible);
    }

    public final void showCenterIcon() {
        showHideCenterIcon(true);
    }

    /**
     * Searches at the user location when refreshLocation is true, otherwise at the camera center.
     * needRefresh=true resets the distance gate, so a refresh that passes canRefreshSearch always
     * emits. Any selection and route are cleared first.
     */
    public void refreshMapCenterDevece(boolean refreshLocation) {
        LogUtil.getInstance().e("request_map", "点击刷新按钮 ----------> 搜索");

        if (!canRefreshSearch()) {
            LogUtil.getInstance().e("request_map", "点击刷新按钮 ----------> 不满足搜索条件");
            return;
        }
        mapIdle = false;

        removeOnMapInfos();

        LatLng cameraCenter = refreshLocation ? getLocationCenter(true) : getCameraCenter(true);
        if (null == cameraCenter) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击刷新按钮 ----------> " + cameraCenter.latitude + "," + cameraCenter.longitude);
        startCenterTimeout();
        if (searchSubject != null) {
            searchSubject.onNext(cameraCenter);
        }
    }

    /**
     * Re-centers on the user and redraws the pin, then searches there. Unlike refresh, it keeps
     * the 150 m gate, so tapping locate again near the last search point only moves the camera.
     */
    public void setClickLocationIcon() {
        LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 搜索");

        if (!canRefreshSearch()) {
            LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }
        mapIdle = false;

        EvenBusHelp.sendResetGoldDefaultView(parkMarkers.size());
        moveToMyLocation(true);
        updateMyLocationMarker(LastKnowLocation.getInstance().getLastLocation());

        LatLng locationCenter = getLocationCenter(false);
        if (null == locationCenter) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击定位按钮 ----------> " + locationCenter.latitude + "," + locationCenter.longitude);
        startCenterTimeout();
        if (searchSubject != null) {
            searchSubject.onNext(locationCenter);
        }
    }

    //自己的位置定位
    public void moveToMyLocation(boolean sendDeviceMsg) {
        // moveCamera jumps without animation to defaultZoom. Because it is a developer move, it
        // does not arm the idle search, so callers that want results emit the search themselves.
        if (null == map) {
            return;
        }

        // The route and selection are cleared even when no location is available and the camera
        // does not move.
        removeOnMapInfos();

        // A fresh last known location replaces the cached one. When none exists, the earlier
        // myLocation is reused, so the camera can still go back to an older fix.
        Location temp = LastKnowLocation.getInstance().getLastLocation();
        if (temp != null) {
            myLocation = temp;
        }

        if (myLocation != null) {
            double wgc84[] = CoordinateTransfrom.gps84ToGcj02(myLocation.getLatitude(), myLocation.getLongitude());
            LatLng temLatLng = new LatLng(wgc84[0], wgc84[1]);

            CameraPosition position = new CameraPosition.Builder().target(temLatLng).zoom(defaultZoom).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));

            if (sendDeviceMsg) {
                EvenBusHelp.sendGoldJumpAnimMsg();
            }
        }
        else {
            LogUtil.getInstance().e("map", "moveToMyLocation() ----------> api获取位置失败");
        }
    }

    public void onMapOnresume() {
    }

    public void onMapOnPause() {
    }

    public void onMapOnStop() {
    }

    public void onMapSaveInstanceState(Bundle outState) {
    }

    /**
     * The timeout messages and both static flags are always cleared, even when no map was ever
     * ready.
     */
    public void destroyMap() {
        LogUtil.getInstance().e("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- start");
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            centerRequestPending = false;
            locationRequestPending = false;
        }

        // When no map was ever ready, the remaining fields are left as they are. initMap assigns
        // activity and the container again right after calling this.
        if (null == map) return;

        activity = null;

        // map.clear() removes every marker and polyline from the map, so the collections below
        // only need emptying.
        map.clear();
        map = null;

        //1.清理主要成员变量
        this.myLocation = null;
        this.selectedParkMarker = null;

        if (this.parkMarkers != null) {
            this.parkMarkers.clear();
        }

        clearParkInfos();

        this.mapIdle = false;
        this.lastSearchCenter = null;

        if (this.routePolylines != null) {
            this.routePolylines.clear();
        }

        //2. 释放图标（Marker）
        if (null != myLocationMarker) {
            // The pin was already removed by map.clear() above; this call and the null assignment
            // make sure placeMyLocationMarker creates a fresh pin on the next map.
            myLocationMarker.remove();
            myLocationMarker = null;
        }

        //3. 重置位置更新状态
        this.lastUpdateTime = 0;
        this.lastUpdateLocation = null;
        this.parkSelectable = true;

        if (null != this.routeRequested) {
            this.routeRequested.set(false);
        }

        //4. 清理 Presenter
        if (routePresenter != null) {
            LogUtil.getInstance().e("route_plan", "main -----> destroy() ");
            routePresenter.destroy();
            routePresenter = null;
        }

        if (addressPresenter != null) {
            addressPresenter.destroy();
            addressPresenter = null;
        }

        //5. 清理容器视图
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }

        //6. 清理 RxJava Subject
        searchGuard.set(false);

        // Together with the searchGuard reset above, this lets the next initMap build a new
        // subject and search on its first idle.
        this.searchSubject = null;

        LogUtil.getInstance().e("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- end");
    }

    /**
     * Clears park markers, their data and the route, but leaves selectedParkMarker and its hidden
     * original untouched.
     */
    public void clearDevicesAndParkMarksAndRoute() {
        removeParkMarkers();
        clearParkInfos();
        /* 清理规划路线*/
        removePlanRoute();

        showHideCenterIcon(true);
    }

    //清理掉停车区
    private void removeParkMarkers() {
        // Removes each stored marker from the map before emptying the map of references.
        if (parkMarkers.isEmpty()) return;
        for (String key : parkMarkers.keySet()) {
            Marker marker = parkMarkers.get(key);
            if (null != marker) {
                marker.remove();
            }
        }

        parkMarkers.clear();
    }

    public final void clearParkInfos() {
        parkInfos.clear();
    }

    /**
     * Clears the search lock first, even for a null or empty result, so the next gesture can
     * search again.
     */
    public void addParkMarkerOnMap(List<ParkAreaInfo> parkingAreas) {
        if (map == null || activity == null) return;

        clearCenterRequest();
        if (null == parkingAreas || parkingAreas.isEmpty()) {
            return;
        }

        // Default icons are resolved once per batch with an empty key and passed into
        // addParkMarker. A per-area icon replaces them only when MarkerServiceManager holds one
        // for that qrCode.
        BitmapDescriptor itemPark = resolveMarkerIcon(MarkerServiceManager.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        BitmapDescriptor goldIconParam = resolveMarkerIcon(MarkerServiceManager.getInstance().getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
        BitmapDescriptor sbsIconParam = resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
        BitmapDescriptor sbsrailIconParam = resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);

        if (null == goldIconParam) {
            return;
        }

        for (int i = 0; i < parkingAreas.size(); i++) {
            addParkMarker(parkingAreas.get(i), goldIconParam, sbsIconParam, itemPark, sbsrailIconParam);
        }

    }

    /**
     * Converts the area's coordinates with gps84ToGcj02 for display. It stores the marker and the
     * data under the qrCode, which is also the marker title used for selection.
     */
    public final void addParkMarker(ParkAreaInfo parkArea, BitmapDescriptor goldIconParam, BitmapDescriptor sbsIconParam, BitmapDescriptor parkIcon, BitmapDescriptor sbsrailIconParam) {
        String qrCode = parkArea.getQrCode();

        double lat = parkArea.getLat();
        double lng = parkArea.getLng();
        boolean isSbsParking = parkArea.isSbsActivityParking();
        boolean isHuntingParking = parkArea.getTreasureHuntingParking();
        boolean isSbsRailParking = parkArea.isSbsRailParking();
        double[] gcj02 = CoordinateTransfrom.gps84ToGcj02(lat, lng);
        LatLng position = new LatLng(gcj02[0], gcj02[1]);

        MarkerOptions option = new MarkerOptions()
                .position(position)
                .title(qrCode)
                .draggable(false)
                .visible(true)
                .anchor(0.5f, 1.0f);

        // The flags are checked in order: hunting, then rail, then SBS, then gold. For example, an
        // area flagged both hunting and SBS gets snippet "10" and the generic parking icon.
        if (isHuntingParking) {
            option.snippet("10");
            option.icon(getParkingIcon(parkIcon, qrCode));
        } else if (isSbsRailParking) {
            option.snippet("14");
            option.icon(getSbsRailParkingIcon(sbsrailIconParam, qrCode));
        } else if (isSbsParking) {
            option.snippet("12");
            option.icon(getSbsParkingIcon(sbsIconParam, qrCode));
        } else {
            option.snippet("11");
            option.icon(getGoldParkingIcon(goldIconParam, qrCode));
        }

        // zIndex 20 marks the marker as a park for handleMarkerClick2. The tag holds the qrCode
        // until the selection copy replaces it with route text.
        Marker parkAreaMarker = map.addMarker(option);
        parkAreaMarker.hideInfoWindow();
        parkAreaMarker.setZIndex(20);
        parkAreaMarker.setTag(parkArea.getQrCode());
        // A second area with the same qrCode replaces the earlier entries in both maps.
        parkMarkers.put(qrCode, parkAreaMarker);
        parkInfos.put(qrCode, parkArea);
    }

    /**
     * Uses the qrCode-specific small icon only when containDynamicMarker(qrCode) is true and
     * qrCode is non-empty. Otherwise it returns the batch default passed in.
     */
    @Nullable
    public final BitmapDescriptor getSbsParkingIcon(BitmapDescriptor defaultIcon, String qrCode) {
        return MarkerServiceManager.getInstance().containDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode) ? resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsParkingMarkerSmall(qrCode), R.drawable.content_mark_sbs_parking_icon_small) : defaultIcon;
    }

    /**
     * Same rule as getSbsParkingIcon, for gold areas with snippet "11".
     */
    @Nullable
    public final BitmapDescriptor getGoldParkingIcon(BitmapDescriptor defaultIcon, String qrCode) {
        return MarkerServiceManager.getInstance().containDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode) ? resolveMarkerIcon(MarkerServiceManager.getInstance().getGoldParkingMarkerSmall(qrCode), R.drawable.content_mark_gold_parking_icon_small) : defaultIcon;
    }

    /**
     * Same rule, for SBS Rail areas with snippet "14".
     */
    @Nullable
    public final BitmapDescriptor getSbsRailParkingIcon(BitmapDescriptor defaultIcon, String qrCode) {
        return MarkerServiceManager.getInstance().containDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode) ? resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsRailParkingMarkerSmall(qrCode), R.drawable.content_mark_sbst_parking_icon_small) : defaultIcon;
    }

    /**
     * Same rule, for generic parking areas with snippet "10".
     */
    @Nullable
    public final BitmapDescriptor getParkingIcon(BitmapDescriptor defaultIcon, String qrCode) {
        return MarkerServiceManager.getInstance().containDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode) ? resolveMarkerIcon(MarkerServiceManager.getInstance().getParkingMarkerSmall(qrCode), R.drawable.content_park_area_icon) : defaultIcon;
    }

    /**
     * Returns null for an empty code or for a code with no cached area.
     */
    public final ParkAreaInfo getParkInfo(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return null;
        }

        return parkInfos.get(qrCode);
    }

    /**
     * Builds the enlarged marker that stands in for a tapped park. The four large icons are
     * resolved by title, that is, the qrCode, and the small original is hidden rather than
     * removed.
     */
    public final void createSelectedParkMarker(Marker parkMarker) {
        String markerType = parkMarker.getSnippet();

        BitmapDescriptor goldParkMarker = resolveMarkerIcon(MarkerServiceManager.getInstance().getParkingMarkerLarge(parkMarker.getTitle()), R.drawable.parking_big_icon);
        BitmapDescriptor goldAreaMarker = resolveMarkerIcon(MarkerServiceManager.getInstance().getGoldParkingMarkerLarge(parkMarker.getTitle()), R.drawable.content_mark_gold_parking_icon_big);
        BitmapDescriptor sbsAreaMarker = resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsParkingMarkerLarge(parkMarker.getTitle()), R.drawable.content_mark_sbs_parking_icon_big);
        BitmapDescriptor sbsrailAreaMarker = resolveMarkerIcon(MarkerServiceManager.getInstance().getSbsRailParkingMarkerLarge(parkMarker.getTitle()), R.drawable.content_mark_sbst_parking_icon_big);

        if (null == goldAreaMarker) {
            return;
        }

        // The original stays in parkMarkers, so removeSelectedParkMarker can find it by title and
        // show it again.
        parkMarker.setVisible(false); //隐藏选择的停车区地址
        // 打开中的隐藏
        parkMarker.hideInfoWindow();
        MarkerOptions markerOption = new MarkerOptions()
                .position(parkMarker.getPosition())
                .title(parkMarker.getTitle())
                .snippet(markerType)
                .visible(true)
                .zIndex(parkMarker.getZIndex())
                .anchor(0.5f, 1.0f);

        // Maps the type code to the large icon: "10" for generic parking, "14" for SBS Rail, "12"
        // for SBS, and anything else for gold.
        if ("10".equals(markerType)) {
            markerOption.icon(goldParkMarker);
        } else if ("14".equals(markerType)) {
            markerOption.icon(sbsrailAreaMarker);
        } else if ("12".equals(markerType)) {
            markerOption.icon(sbsAreaMarker);
        } else {
            markerOption.icon(goldAreaMarker);
        }

        if (map != null) {
            // Keeps the same snippet, title and zIndex 20 as the original, so info-window and
            // marker taps route the copy the same way.
            Marker newMarker = map.addMarker(markerOption);
            selectedParkMarker = newMarker;
            selectedParkMarker.hideInfoWindow();
            selectedParkMarker.setTag(parkMarker.getTag());
        }
    }

    /**
     * Shows the small original again, found by the selection's title, then removes the enlarged
     * copy. It does nothing when nothing is selected.
     */
    public final void removeSelectedParkMarker() {
        if (null == selectedParkMarker) {
            return;
        }

        Marker activeParkMarker = parkMarkers.get(selectedParkMarker.getTitle());
        if (activeParkMarker != null) {
            activeParkMarker.setVisible(true);
            activeParkMarker.hideInfoWindow();  //隐藏信息窗口
        }
        selectedParkMarker.hideInfoWindow();
        selectedParkMarker.remove();
        selectedParkMarker = null;
    }

    /**
     * Requires selectedParkMarker to be non-null. It restores the old original before building the
     * new selection from parkMarker.
     */
    public final void replaceSelectedParkMarker(Marker parkMarker) {
        Marker activeParkMarker = parkMarkers.get(selectedParkMarker.getTitle());
        if (activeParkMarker != null) {
            activeParkMarker.setVisible(true);
            activeParkMarker.hideInfoWindow();
        }
        selectedParkMarker.remove();
        selectedParkMarker = null;
        createSelectedParkMarker(parkMarker);
    }

    /**
     * Reset to false only in destroyMap. Its first compareAndSet in searchOnIdle arms exactly one
     * search per map cycle.
     */
    public AtomicBoolean searchGuard = new AtomicBoolean(false);

    /**
     * Created on first use and destroyed and set to null in destroyMap.
     */
    private AddressPresenter getAddressPresenter() {
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter();
        }
        return addressPresenter;
    }

    /**
     * Blocks park taps until either callback arrives. A non-empty plate value posts the address
     * event; an empty one, or a failure, only shows the center icon again.
     */
    public final void resolveParkAddress(String parkQr, double lat, double lng) {
        LogUtil.getInstance().e("park", "parkQr 1-----> " + parkQr);

        parkSelectable = false;
        //3. 根据经纬度解析地址
        getAddressPresenter().getAddressByLatLng(activity, String.valueOf(lat), String.valueOf(lng), new AdressCallBack() {
            @Override
            public void showAddressMsg(String platNumber, String dropOff, String pickUp) {
                parkSelectable = true;
                if (!TextUtils.isEmpty(platNumber)) {
                    EvenBusHelp.sendShowGoldParkingAddressMsg(platNumber, dropOff, pickUp);
                } else {
                    showCenterIcon();
                }
            }

            @Override
            public void failure(Exception error, String content) {
                parkSelectable = true;
                showCenterIcon();
            }

        });
    }

}
