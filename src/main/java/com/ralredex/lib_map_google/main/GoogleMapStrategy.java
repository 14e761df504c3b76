/*
 * Runs a Google Maps view as one shared instance. It attaches a SupportMapFragment and keeps a pin
 * at the user's last location. It draws nearby device and parking markers from lists handed to it,
 * enlarges a tapped marker, and plans and draws a route to it. It also loads KML fence layers.
 * Refresh taps, location taps, search results and finished user pans all feed searchSubject, which
 * waits one second, clears the old markers and posts a near-devices request. Two static flags,
 * searchLocked and clickLocked, gate taps and searches and are cleared by completion paths or by
 * 30000 ms MapHandler messages. initMap must run first, onMapReady finishes setup, and destroyMap
 * resets the shared state.
 */
package com.ralredex.lib_map_google.main;

import android.app.Activity;
import android.content.Context;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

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
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Layer;
import com.google.maps.android.data.kml.KmlLayer;
import com.ralredex.lib_base.bean.ParkingGuideData;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.evenbus.EvenBusHelp;
import com.ralredex.lib_base.net.RxLifecycleUtil2;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.service.marker.MarkerServiceManager;
import com.ralredex.lib_base.utils.BitmapUtil;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.MapGuideManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;
import com.ralredex.lib_map_google.bean.Route;
import com.ralredex.lib_map_google.callback.AdressCallBack;
import com.ralredex.lib_map_google.callback.DirectionFinderListener;
import com.ralredex.lib_map_google.presenter.AddressPresenter;
import com.ralredex.lib_map_google.presenter.PlanRoutePresenter;
import com.ralredex.lib_map_google.utils.KmlLayerUtil;
import com.ralredex.lib_map_google.utils.MarkerAnimUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements OnMapReadyCallback so initMap can pass itself to getMapAsync. onMapReady is where
 * googleMap becomes non-null, and until then most methods here return without doing anything.
 */
public class GoogleMapStrategy implements OnMapReadyCallback {

    /**
     * Static, so it is shared by every user of the class. It is true from startSearchLockTimer
     * until a marker list arrives, message 1 fires 30000 ms later, or destroyMap runs. While it is
     * set, canRefresh, canSearch, handleMapClick and handleMarkerClick3 all refuse to act.
     */
    public static volatile boolean searchLocked = false;
    /**
     * Set while a route request runs (startClickLockTimer). Cleared by unlockClick on success or
     * failure, by message 2 after 30000 ms, or by destroyMap. While set, taps, searches and pin
     * moves in updateCenterFromLocation are skipped.
     */
    public static volatile boolean clickLocked  = false;
    /**
     * Null until onMapReady and again after destroyMap. Nearly every method checks it first and
     * does nothing while it is null.
     */
    public GoogleMap  googleMap;
    /** 中心点固定标志 */
    public Marker     centerMarker;
    /**
     * Must be a LifecycleOwner. initSearchSubject and both KML loaders cast it to bind their Rx
     * subscriptions to its lifecycle, and any other type throws ClassCastException there.
     */
    public Activity       activity;
    /**
     * Host whose child fragment manager receives the SupportMapFragment. Several tap and search
     * guards treat a null value here as "map not usable".
     */
    public Fragment       fragment;
    /** 设备点击标志 */
    public Marker     clickedDeviceMarker;
    /** 停车区标志 */
    public Marker     parkingMarker;
    /**
     * Plain fence layer. It is replaced on each successful loadFenceKml, removed by
     * removeKmlToMap, and also removed when a family fence load succeeds.
     */
    public KmlLayer   fenceLayer;
    /**
     * Family fence layer, set only by a successful loadFamilyFenceKml. Its success path removes
     * the plain fence before this layer is added.
     */
    public KmlLayer   familyFenceLayer;
    /**
     * Rebuilt by every initMapUi call. That happens on map ready and again after each fence load
     * attempt, successful or not.
     */
    public CustomInfoWindowAdapter infoWindowAdapter;
    /**
     * Last raw fix that actually moved the pin. New fixes are measured against it rather than
     * against the previous fix, so small steps add up until they reach minMoveDistance.
     */
    public Location   lastDeviceLocation;
    /**
     * Either threshold lets a fix move the pin. A fix 2 away but 3500 ms later passes on time. One
     * 8 away 1000 ms later passes on distance. One 2 away 1000 ms later is dropped.
     */
    public float   minMoveDistance = 5f;
    public long    minMoveInterval = 3000;
    /**
     * Wall-clock millis of the last pin move. destroyMap sets it to 0, and the first fix
     * afterwards takes the lastDeviceLocation == null branch anyway.
     */
    public long    lastMoveTime    = 0L;
    /**
     * Milliseconds given to animateCamera in drawRoute and animateToLatLng.
     */
    public int     animDuration = 300;
    /** 默认新加坡位置 */
    public LatLng     defaultLatLng = new LatLng(1.3579427d, 103.8450561d);
    /** 定位点的默认缩放级别 */
    public int    defaultZoom = 17;
    public int    detailZoom = 17;
    /** 移动到中心点时的最大缩放级别 */
    public float   maxCenterZoom = 18;
    /** 地图最大缩放级别 */
    public int    maxMapZoom = 20;
    /** 可加载数据的最小缩放级别 */
    public int    minSearchZoom = 10;
    /** 地图最小缩放级别 */
    public int    minMapZoom = 1;
    public int    defaultSearchZoom = 15;
    public float   fallbackZoom = 14.5f;

    /**
     * Small device markers keyed by tid, filled by addBikeMarker. Each debounced search removes
     * them from the map and empties this map. resetClickDeviceMarker finds the hidden small
     * original here by title.
     */
    public Map<String, Marker> deviceMarkers = new HashMap<>();
    /**
     * Small parking markers keyed by QR code, with the same lifecycle as deviceMarkers.
     * resetParkingMarker and switchParkingMarker use it to reshow the small original of a
     * selection.
     */
    public Map<String, Marker> parkingMarkers = new HashMap<>();
    /**
     * Source records for parking markers, keyed by the same QR code. handleParkingMarkerClick can
     * then post the full record with the park detail message.
     */
    public Map<String, ParkAreaInfo> parkAreaInfos = new HashMap<>();
    /**
     * Filled only while riding, from a successful address lookup in requestParkAddress.
     * handleInfoWindowClick acts only when its stored QR matches the tapped marker's title. A map
     * tap or destroyMap clears it.
     */
    public ParkingGuideData parkingGuideData;

    /**
     * Null before initMap builds it and after destroyMap. Every search path checks it before
     * calling onNext.
     */
    public PublishSubject<LatLng> searchSubject;
    /**
     * Set only when a camera move starts from a gesture, and consumed by the next idle event. Only
     * user pans can start an idle search, because any API or developer animation in between clears
     * it.
     */
    public boolean idleSearchPending = false;
    /**
     * Last point sent as a search. recentSearchLocation drops new searches closer than 150 to it.
     */
    public LatLng lastSearchLatLng = null;
    /**
     * Created lazily by getAddressPresenter, and destroyed and nulled by destroyMap.
     */
    public AddressPresenter addressPresenter;
    /**
     * Created lazily by getRoutePresenter, and destroyed and nulled by destroyMap.
     */
    public PlanRoutePresenter routePresenter;
    /** 路线规划的路线 */
    public List<Polyline> routePolylines = new ArrayList<>();
    /**
     * False while requestParkAddress waits for its callback; both callback paths set it back.
     * While it is false, device and parking marker taps are consumed without doing anything.
     */
    public boolean markerClickEnabled = true;
    /**
     * Holds one instance created when the holder class is first used. Every caller shares the same
     * fields, so initMap and destroyMap must reset them between screens.
     */
    public static class InstanceHolder {
        public static GoogleMapStrategy instance = new GoogleMapStrategy();

        public static GoogleMapStrategy getInstance() {
            return instance;
        }
    }

    /**
     * Returns the same shared instance on every call.
     */
    public static GoogleMapStrategy newInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Bound to the main looper, so lock-release messages run on the same thread as the map
     * callbacks that set the locks.
     */
    public MapHandler handler = new MapHandler(Looper.getMainLooper());
    public FrameLayout mapContainer;

    /**
     * Claimed by addKmlToMap with compareAndSet, so only one plain fence load runs at a time. It
     * is reset on errors but stays true after a successful load. Later addKmlToMap calls therefore
     * do nothing until removeFamilyKmlToMap or destroyMap resets it.
     */
    public AtomicBoolean fenceLoading = new AtomicBoolean(false);
    public AtomicBoolean familyFenceLoading = new AtomicBoolean(false);
    /**
     * Makes only the first locationUpdate after a reset move the camera to the user.
     * searchLocation sets it, so a late first fix does not pull the camera away from the searched
     * place.
     */
    public AtomicBoolean locationInitialized = new AtomicBoolean(false);

    //搜索跳转后，跳过下一次移动到当前位置
    public boolean skipNextMyLocation = false;

    /**
     * Static nested class, so it holds no reference to the outer instance and acts only through
     * the static lock setters.
     */
    public static class MapHandler extends Handler {
        public MapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from startSearchLockTimer and message 2 from startClickLockTimer,
            // each posted 30000 ms ahead. The early-release paths remove the pending message so it
            // cannot later clear a newer lock.
            switch (msg.what) {
                case 1:

                    setSearchLocked(false);

                    break;
                case 2:

                    setClickLocked(false);

                    break;
            }
        }
    }

    /**
     * Resets through destroyMap, then records the hosts. If the fragment is not added or the
     * container is null, it returns after that reset and leaves no map and no search subject.
     * Otherwise it puts a new SupportMapFragment in the container and requests the map
     * asynchronously; onMapReady continues the setup.
     */
    public void initMap(Bundle savedInstanceState, Fragment currentFragment, Activity currentActivity, FrameLayout container) {
        destroyMap();

        activity = currentActivity;
        fragment = currentFragment;

        // Initialised before any map fragment or BitmapDescriptorFactory use, so descriptor
        // creation does not fail on a fresh process.
        MapsInitializer.initialize(currentActivity);

        if (!currentFragment.isAdded()){
            return;
        }

        if (container == null){
            return;
        }

        // Built before the map exists, after fragment has just been assigned, which
        // initSearchSubject requires.
        initSearchSubject();

        // Clears the new container and any previous one, so no earlier map view stays attached to
        // either.
        container.removeAllViews();

        if (mapContainer != null){
            mapContainer.removeAllViews();
        }

        mapContainer = container;

        // destroyMap has just nulled googleMap, so this branch runs on every call that gets this
        // far.
        if (googleMap == null){
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            GoogleMapOptions mapOptions = buildMapOptions();
            SupportMapFragment supportMapFragment = SupportMapFragment.newInstance(mapOptions);
            transaction.replace(container.getId(), supportMapFragment);
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
            LogUtil.getInstance().e("map", "initMap() ---------------------- 谷歌地图初始化");
            // The map arrives later through onMapReady on the main thread; until then googleMap
            // stays null.
            supportMapFragment.getMapAsync(this);
        }

    }

    /**
     * 更新数据源的触发时机和数据是否加载
     */
    private void initSearchSubject(){
        // Without a fragment no subject is built, and every search path then stops at its
        // searchSubject null check.
        if (fragment == null){
            return;
        }

        // A fresh subject is built on every initMap. The subscription ends with the activity's
        // lifecycle through the binding below.
        searchSubject = PublishSubject.create();
        // debounce passes a point on only after one second with no newer point. If two points
        // arrive within a second, only the later one is searched. The consumer clears the old
        // markers and infos before posting, so results for the new point never mix with stale
        // markers.
        searchSubject.debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe((Consumer<LatLng>) latLng -> {
                    //debounce 已经延时过1秒钟，这里直接请求
                    clearDeviceMarkers();
                    clearParkingMarkers();
                    clearParkAreaInfos();
                    LogUtil.getInstance().e("request_map","下游收到数据 ----------> "+latLng.latitude+","+latLng.longitude);
                    // Coordinates posted are exactly those given to onNext. Callers pass
                    // gcj02ToGps84 results, or the raw last fix in getCurrentLatLng.
                    EvenBusHelp.sendGetNearDevicesMsg(latLng.latitude, latLng.longitude);
                });
    }


    /**
     * Initial camera is defaultLatLng at defaultZoom. Zoom is limited to minMapZoom..maxMapZoom
     * (1..20), and the compass, map toolbar and tilt gestures are off.
     */
    @NotNull
    private GoogleMapOptions buildMapOptions() {
        GoogleMapOptions mapOptions = new GoogleMapOptions();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(defaultLatLng)
                .zoom(defaultZoom)
                .build();

        mapOptions.camera(cameraPosition);
        mapOptions.mapType(GoogleMap.MAP_TYPE_NORMAL);
        mapOptions.compassEnabled(false);
        mapOptions.mapToolbarEnabled(false);
        mapOptions.maxZoomPreference(maxMapZoom);
        mapOptions.minZoomPreference(minMapZoom);
        mapOptions.tiltGesturesEnabled(false);

        return mapOptions;
    }

    //获取定位信息
    public void locationUpdate(@Nullable Location location){
        // Fixes arriving before onMapReady or after destroyMap are ignored. onMapReady places the
        // pin from the last known fix instead.
        if (location == null){
            return;
        }

        if (googleMap == null){
            return;
        }

        if (activity == null){
            return;
        }

        // Pin first, then the gold-parking range check. Each has its own guards, so either may
        // skip this fix.
        updateCenterFromLocation(location);
        updateParkingDistance(location);

        //首次收到定位时，移动到定位位置
        if (locationInitialized.compareAndSet(false, true)) {
            // compareAndSet lets only one fix per reset trigger the camera jump, even if several
            // fixes arrive.
            moveToMyLocation(false);
        }
    }

    /**
     * Clears any selection and route, then snaps the camera to the last known fix at defaultZoom
     * without a camera animation. isAnimation only decides whether the jump animation message is
     * posted. With no known fix it only logs.
     */
    public void moveToMyLocation(boolean isAnimation){
        if (googleMap == null){
            return;
        }

        removeOnMapInfos();

        Location location = LastKnowLocation.getInstance().getLastLocation();

        if (location != null){
            // Camera targets are built with gps84ToGcj02, the same conversion used when placing
            // markers, so the camera lines up with the pin.
            double[] doubles = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
            LatLng currentLatLng = new LatLng(doubles[0], doubles[1]);
            moveCamera(currentLatLng, isAnimation);
        }else {
            LogUtil.getInstance().e("map", "moveToMyLocation() ----------> api获取位置失败");
        }
    }

    /**
     * 移动到指定位置
     */
    private void moveCamera(LatLng latLng, boolean addAnimation){
        if (googleMap == null){
            return;
        }

        // Zoom is always reset to defaultZoom (17), whatever the current zoom.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(defaultZoom)
                .build();

        // moveCamera jumps instantly. The animation flag only posts a separate message afterwards;
        // it does not animate the camera.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        if (addAnimation){
            EvenBusHelp.sendJumpAnimMsg();
        }
    }

    /**
     * Clears the small markers, stored infos and route, and shows the centre icon. The enlarged
     * selection markers are not in the two maps, so they stay until removeOnMapInfos or a reset.
     */
    public void clearDevicesAndParkMarksAndRoute(){
        clearDeviceMarkers();
        clearParkingMarkers();
        clearParkAreaInfos();
        removePlanRoute();
        setCenterIconVisible(true);
    }


    public void addParkMarkerOnMap(List<ParkAreaInfo> list){
        if (googleMap == null){
            return;
        }

        if (activity == null){
            return;
        }

        if (fragment == null) {
            return;
        }

        // The search lock is released before the list checks, so a null or empty result still ends
        // the search. If map, activity or fragment is missing, the lock waits for its 30000 ms
        // timer instead.
        resetSearchLock();

        if (list == null || list.isEmpty()){
            return;
        }

        LogUtil.getInstance().e("map", "addParkMarkerOnMap() ---------------->  附近的锁个数 size = "+list.size());

        // The four default icons are resolved once per list with an empty tag and shared.
        // Per-marker lookups replace them only for tags that have a dynamic marker.
        BitmapDescriptor parkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getParkingMarkerSmall(""),
                R.drawable.content_park_area_icon
        );
        BitmapDescriptor goldParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getGoldParkingMarkerSmall(""),
                R.drawable.content_mark_gold_parking_icon_small
        );
        BitmapDescriptor sbsParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getSbsParkingMarkerSmall(""),
                R.drawable.content_mark_sbs_parking_icon_small
        );
        BitmapDescriptor sbsRailParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getSbsRailParkingMarkerSmall(""),
                R.drawable.content_mark_sbst_parking_icon_small
        );

        if (parkingDescriptor == null || goldParkingDescriptor == null){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            addParkMarker(list.get(i), parkingDescriptor, goldParkingDescriptor,
                    sbsParkingDescriptor, sbsRailParkingDescriptor);
        }
    }

    /**
     * Branch order decides priority when flags overlap: rail beats activity, which beats gold. A
     * record that is both gold and rail gets snippet "14" and the rail icon. The snippet is the
     * type code read later by createParkingMarker, handleInfoWindowClick and
     * updateParkingDistance.
     */
    private void addParkMarker(@NonNull ParkAreaInfo parkAreaInfo, @NotNull BitmapDescriptor parkingDescriptor,
                               @NonNull BitmapDescriptor goldParkingDescriptor, BitmapDescriptor sbsActivityParkingDescriptor,
                               BitmapDescriptor sbsRailParkingDescriptor){

        String qrCode = parkAreaInfo.getQrCode();
        double lat = parkAreaInfo.getLat();
        double lng = parkAreaInfo.getLng();
        boolean goldParkingMarker = parkAreaInfo.isGoldParking();
        boolean sbsParkingMarker = parkAreaInfo.isSbsActivityParking();
        boolean sbsRailParkingMarker = parkAreaInfo.isSbsRailParking();
        // Server coordinates go through gps84ToGcj02 before placement, and clicks convert back
        // with gcj02ToGps84.
        double[] doubles = CoordinateTransfrom.gps84ToGcj02(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(doubles[0], doubles[1]))
                .title(qrCode)
                .draggable(false)
                .visible(true)
                .anchor(0.5F, 1f);
        if (sbsRailParkingMarker){
            markerOptions.snippet("14");
            markerOptions.icon(getSbsRailParkingSmallIcon(sbsRailParkingDescriptor, qrCode));
        } else if (sbsParkingMarker){
            markerOptions.snippet("12");
            markerOptions.icon(getSbsParkingSmallIcon(sbsActivityParkingDescriptor, qrCode));
        } else if(goldParkingMarker){
            markerOptions.snippet("11");
            markerOptions.icon(getGoldParkingSmallIcon(goldParkingDescriptor, qrCode));
        }else{
            markerOptions.snippet("10");
            markerOptions.icon(getParkingSmallIcon(parkingDescriptor, qrCode));
        }

        Marker marker = googleMap.addMarker(markerOptions);

        marker.hideInfoWindow();
        // zIndex 20 is how handleMarkerClick3 recognises a parking marker, so changing it changes
        // which handler a tap reaches.
        marker.setZIndex(20);
        marker.setTag(parkAreaInfo.getQrCode());

        // A duplicate QR code overwrites both entries with the newest record and marker.
        parkingMarkers.put(qrCode, marker);
        parkAreaInfos.put(qrCode, parkAreaInfo);

    }

    public void addBikeMarkerOnMap(List<NearLockInfo> list){
        if (googleMap == null){
            return;
        }

        if (activity == null){
            return;
        }

        if (fragment == null) {
            return;
        }

        // Releases the search lock and hides the map guide before the list checks, so both happen
        // for an empty list too.
        resetSearchLock();

        EvenBusHelp.sendHideMapGuidMsg();

        if (list == null || list.isEmpty()){
            return;
        }

        LogUtil.getInstance().e("map", "addBikeMarkerOnMap() ---------------->  附近的锁个数 size = " + list.size());

        // While riding, no device markers are drawn at all, though the lock and guide were already
        // handled above.
        if (ConfigServiceManager.getInstance().isRiding()){
            return;
        }

        BitmapDescriptor mBikeIconSmall = getMarkerIcon(
                MarkerServiceManager.getInstance().getBikeMarkerSmall(""),
                R.drawable.content_mark_bike_icon_small
        );
        BitmapDescriptor mScooterIconSmall = getMarkerIcon(
                MarkerServiceManager.getInstance().getScooterMarkerSmall(""),
                R.drawable.content_mark_scoot_icon_small
        );
        BitmapDescriptor mFamilyBikeIconSmall = getMarkerIcon(
                MarkerServiceManager.getInstance().getFamilyBikeMarkerSmall(""),
                R.drawable.content_mark_family_icon_small
        );

        BitmapDescriptor mEBikeIconSmall = getMarkerIcon(
                MarkerServiceManager.getInstance().getEBikeMarkerSmall(""),
                R.drawable.content_mark_ebike_icon_small
        );

        // Any null among these three stops the whole list from drawing.
        if (mBikeIconSmall == null || mScooterIconSmall == null || mFamilyBikeIconSmall == null){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            addBikeMarker(list.get(i), mBikeIconSmall, mScooterIconSmall, mFamilyBikeIconSmall, mEBikeIconSmall);
        }
    }

    @Nullable
    private BitmapDescriptor getMarkerIcon(final MarkerData markerData, final int defResId) {
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(defResId);
        }
        final Bitmap image = markerData.getImage();
        final int resId = markerData.getDefaultImageResourceId();
        if (image != null && !image.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(image);
        } else if (resId > 0) {
            return BitmapDescriptorFactory.fromResource(resId);
        } else {
            return BitmapDescriptorFactory.fromResource(defResId);
        }
    }

    @Nullable
    private BitmapDescriptor getBikeSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getBikeMarkerSmall(tag),
                R.drawable.content_mark_bike_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getEBikeSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getEBikeMarkerSmall(tag),
                R.drawable.content_mark_ebike_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getFamilyBikeSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getFamilyBikeMarkerSmall(tag),
                R.drawable.content_mark_family_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getGoldParkingSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getGoldParkingMarkerSmall(tag),
                R.drawable.content_mark_gold_parking_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getParkingSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getParkingMarkerSmall(tag),
                R.drawable.content_park_area_icon) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getScooterSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getScooterMarkerSmall(tag),
                R.drawable.content_mark_scoot_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getSbsParkingSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getSbsParkingMarkerSmall(tag),
                R.drawable.content_mark_sbs_parking_icon_small) : defaultDescriptor;
    }

    @Nullable
    private BitmapDescriptor getSbsRailParkingSmallIcon(BitmapDescriptor defaultDescriptor, String tag) {
        return MarkerServiceManager.getInstance().containDynamicMarker(tag) && !TextUtils.isEmpty(tag)
                ? getMarkerIcon(MarkerServiceManager.getInstance().getSbsRailParkingMarkerSmall(tag),
                R.drawable.content_mark_sbst_parking_icon_small) : defaultDescriptor;
    }

    /**
     * The snippet carries the group number as text, except family bikes (group 2, type 9), which
     * get "29". createDeviceMarker reads it to pick the large icon, and handleInfoWindowClick acts
     * on "1". A group outside 1, 2 and 4 gets the plain bike icon with no per-tag lookup.
     */
    private void addBikeMarker(@NonNull NearLockInfo bike,
                                  @NotNull BitmapDescriptor bikeDescriptor,
                                  @NonNull BitmapDescriptor scooterDescriptor,
                                  @NonNull BitmapDescriptor familyBikeDescriptor,
                               @NonNull BitmapDescriptor eBikeDescriptor){

        String tid = bike.getTid();
        int group = bike.getGroup();
        int modelType = bike.getType();
        double[] doubles = CoordinateTransfrom.gps84ToGcj02(bike.getLat(), bike.getLng());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(doubles[0], doubles[1]))
                .title(tid)
                .snippet(group+"")
                .draggable(false)
                .anchor(0.5F, 1f)
                .alpha(1f)
                .visible(true);

        // Group 1 gives snippet "1" and the scooter icon. Group 2 with type 9 gives "29" and the
        // family icon. Group 4 gives "4" and the e-bike icon.
        if(group == 1){
            //scooter marker
            markerOptions.icon(getScooterSmallIcon(scooterDescriptor, tid));
        }else if(group == 2){

            if(modelType == 9){

                //family bike marker
                markerOptions.snippet("29");
                markerOptions.icon(getFamilyBikeSmallIcon(familyBikeDescriptor, tid));

            }else{
                //bike marker
                markerOptions.icon(getBikeSmallIcon(bikeDescriptor, tid));
            }

        }else if(group == 4){

            //ebike marker
            markerOptions.icon(getEBikeSmallIcon(eBikeDescriptor, tid));

        }else{
            markerOptions.icon(bikeDescriptor);
        }

        Marker marker = googleMap.addMarker(markerOptions);
        marker.setTag(tid);
        marker.hideInfoWindow();
        // zIndex 100 is what handleMarkerClick3 uses to send taps to handleDeviceMarkerClick.
        marker.setZIndex(100);
        deviceMarkers.put(tid, marker);
        MarkerAnimUtil.dropInto(googleMap,marker);
    }

    /**
     * true searches around the last known fix, or the converted camera target when there is no
     * fix; false searches around the camera target. Both pass refresh=true, so the 150 distance
     * filter is bypassed. Clearing idleSearchPending stops a queued pan search from firing on the
     * next idle.
     */
    public void refreshMapCenterDevece(boolean getCenterPointLatLng){
        LogUtil.getInstance().e("request_map", "点击刷新按钮 ----------> 搜索");

        if (!canRefresh()){
            LogUtil.getInstance().e("request_map", "点击刷新按钮 ----------> 不满足搜索条件");
            return;
        }

        idleSearchPending = false;

        removeOnMapInfos();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg();

        LatLng latLng;

        if (getCenterPointLatLng) {
            latLng = getCurrentLatLng(true);
        } else {
            latLng = getCameraLatLng(true);
        }

        if (latLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击刷新按钮 ----------> " + latLng.latitude + "," + latLng.longitude);

        // Locks before emitting, so further taps and searches are refused until marker lists
        // arrive or 30000 ms pass.
        startSearchLockTimer();

        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    /**
     * Compares Play services availability for the context against SUCCESS; any other result,
     * including an outdated version, gives false.
     */
    public boolean isGMSAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Moves the camera to the user with the jump message, nudges the pin, then searches there with
     * refresh=false. A search within 150 of the previous one is skipped, although the camera still
     * moves.
     */
    public void setClickLocationIcon() {
        LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 搜索" );
        if (!canRefresh()){
            LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }

        idleSearchPending = false;

        EvenBusHelp.sendResetTopTipAndUnlockViewMsg();

        moveToMyLocation(true);

        // updateCenterFromLocation keeps its own throttle and lock checks, so the pin may not move
        // on this call.
        updateCenterFromLocation(LastKnowLocation.getInstance().getLastLocation());

        LatLng latLng = getCurrentLatLng(false);

        if (latLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击定位按钮 ----------> "+latLng.latitude+","+latLng.longitude);

        startSearchLockTimer();

        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }


    /**
     * lat and lng are taken in map coordinates: the camera uses them directly and the search uses
     * their gcj02ToGps84 form. Both flags are set first so neither onMapReady nor the first
     * location fix moves the camera away afterwards.
     */
    public void searchLocation(double lat, double lng) {
        LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> 搜索");
        if (!canRefresh()){
            LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> 不满足搜索条件");
            return;
        }

        idleSearchPending = false;

        skipNextMyLocation = true;
        locationInitialized.set(true);

        removeOnMapInfos();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg();

        moveCamera(new LatLng(lat, lng),true);
        // refresh=true, so a search result always triggers a search, even near the previous one.
        LatLng latLng = getLatLngFromGcj(lat, lng, true);

        if (latLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击搜索列表详情 ----------> "+latLng.latitude+","+latLng.longitude);

        startSearchLockTimer();

        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    /**
     * Sends both ends as "lat,lng" strings. The start callback clears the old route and takes the
     * click lock. Success and failure both release the lock, and only success draws.
     * isDeviceMarker chooses which enlarged marker gets the distance text.
     */
    public void generateRoute(LatLng fromLatLng, LatLng toLatLng, boolean isDeviceMarker){

        if (googleMap == null) {
            return;
        }

        LogUtil.getInstance().e("map", "路线规划 ----------> ");

        getRoutePresenter().executePlanRoute(fromLatLng.latitude + "," + fromLatLng.longitude,
                toLatLng.latitude + "," + toLatLng.longitude, new DirectionFinderListener() {
                    @Override
                    public void onDirectionFinderStart() {
                        removePlanRoute();
                        startClickLockTimer();
                    }

                    @Override
                    public void onDirectionFinderSuccess(List<Route> list) {
                        unlockClick();
                        drawRoute(list, isDeviceMarker, toLatLng, fromLatLng);
                    }

                    @Override
                    public void getRouteFail(String errMsg) {
                        unlockClick();
                    }
                });


    }

    /**
     * Drops the drawing if the pin or the selected marker vanished while the request ran, for
     * example after a map tap.
     */
    private void drawRoute(List<Route> list, boolean isDeviceMarker, LatLng toLatLng, LatLng fromLatLng){
        if (googleMap == null) {
            return;
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        if (centerMarker == null) {
            return;
        }

        if (isDeviceMarker) {
            if (clickedDeviceMarker == null) {
                return;
            }
        } else {
            if (parkingMarker == null) {
                return;
            }
        }

        // Only the first route supplies the distance and duration text, but points from every
        // route are added to one polyline.
        Route route = list.get(0);
        String distance = route.getDistance().getText();
        String duration = route.getDuration().getText();

        if (isDeviceMarker) {
            if (clickedDeviceMarker != null) {
                // The tag is replaced with "distance · duration" before showInfoWindow,
                // overwriting the id copied in createDeviceMarker.
                clickedDeviceMarker.setTag(distance + " · " + duration);
                clickedDeviceMarker.showInfoWindow();
            }
        } else {
            if (parkingMarker != null) {
                parkingMarker.setTag(distance + " · " + duration);
                parkingMarker.showInfoWindow();
            }
        }

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // A new list replaces the old one. removePlanRoute already removed the previous polylines
        // when the request started.
        routePolylines = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions()
                .geodesic(true)
                .color(Color.parseColor("#109AFB"))
                .width(10);
        // The frame and the line both start at fromLatLng and end at toLatLng, so the markers are
        // joined even if the returned points stop short of them.
        boundsBuilder.include(fromLatLng);
        polylineOptions.add(fromLatLng);

        for (Route routeResult : list) {
            for (int i = 0; i < routeResult.getPoints().size(); i++) {
                polylineOptions.add(routeResult.getPoints().get(i));
                boundsBuilder.include(routeResult.getPoints().get(i));
            }
        }

        boundsBuilder.include(toLatLng);
        polylineOptions.add(toLatLng);
        routePolylines.add(googleMap.addPolyline(polylineOptions));

        // Bounds are fitted into a square two thirds of the screen width with the configured
        // padding. A 1080 px wide screen gives 720 x 720.
        int width = ConfigServiceManager.getInstance().getScreenWith(activity);
        int padding = (int) ConfigServiceManager.getInstance().getMapPadding(activity);
        googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width * 2/3, width * 2/3, padding),
                animDuration,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * 与上次位置的距离达到最小移动距离，或距上次更新超过最小时间间隔时，更新中心点标志
     */
    private void updateCenterFromLocation(Location location) {

        // While a route is drawn, the pin stays still, so the route start and the pin do not drift
        // apart.
        if (clickLocked) {
            return;
        }

        if (!routePolylines.isEmpty()) {
            return;
        }

        if (location == null) {
            return;
        }

        // The pin is placed at the converted point, but distances below use the raw fixes from
        // both locations.
        double[] doubles = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng currentLatLng = new LatLng(doubles[0], doubles[1]);
        float bearing = location.getBearing();

        long currentTime = System.currentTimeMillis();

        if (lastDeviceLocation != null) {
            double distance = DistanceTwoPoints.getDistanceBetween(lastDeviceLocation.getLatitude(),
                    lastDeviceLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeSinceLastMove = currentTime - lastMoveTime;

            // A fix that fails both tests leaves lastDeviceLocation and lastMoveTime unchanged.
            // The next fix is then measured from the older accepted one.
            if (distance >= minMoveDistance || timeSinceLastMove >= minMoveInterval) {
                updateCenterMarker(currentLatLng, bearing);
                lastMoveTime = currentTime;
                lastDeviceLocation = location;
            }
        }else{
            updateCenterMarker(currentLatLng, bearing);
            lastMoveTime = currentTime;
            lastDeviceLocation = location;
        }

    }

    /**
     * Creates the pin once, scaled to dp_44 square, anchored at bottom centre, at zIndex 10000 so
     * it draws above devices (100) and parking (20). Later calls only move it and rotate it to the
     * fix bearing. It needs non-null activity and googleMap.
     */
    private void updateCenterMarker(LatLng latLng, float bearing){
        if (centerMarker == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            float width = activity.getResources().getDimension(R.dimen.dp_44);
            float height = activity.getResources().getDimension(R.dimen.dp_44);

            bitmap = BitmapUtil.getTargetBitmap(bitmap, width, height);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing)
                    .anchor(0.5F, 1F)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            centerMarker = googleMap.addMarker(markerOptions);
        } else {
            centerMarker.setPosition(latLng);
            centerMarker.setRotation(bearing);
        }
    }

    /**
     * Fetches and parses on the io scheduler, then swaps the layer in on the main thread. In
     * RxJava 2 a null from map is signalled as a NullPointerException, so a null layer reaches the
     * error consumer, not accept. Both outcomes rebind UI and listeners; bindFeatureClick only
     * attaches once a layer exists.
     */
    private void loadFenceKml(GoogleMap googleMap, String url) {

        Observable.just(url)
                .map(new Function<String, KmlLayer>(){
                    @Override
                    public KmlLayer apply(String s) throws Exception {
                        // Runs on an io thread, where activity and googleMap may already have been
                        // cleared by destroyMap.
                        if (googleMap == null || activity == null){
                            if (fenceLoading != null) {
                                fenceLoading.set(false);
                            }
                            return null;
                        }
                        KmlLayer layer = KmlLayerUtil.getKmlLayer(s, googleMap, activity);
                        LogUtil.getInstance().e("kml","apply() -----> "+(layer == null ? "获取输入流失败" : "获取输入流成功"));
                        return layer;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe(new Consumer<KmlLayer>(){
                    @Override
                    public void accept(KmlLayer kmlLayer) throws Exception {

                        if (kmlLayer == null || googleMap == null || activity == null){
                            if (fenceLoading != null) {
                                fenceLoading.set(false);
                            }
                            return;
                        }

                        // The previous layer is removed from the map before the reference changes,
                        // so the two never stay drawn together.
                        if (fenceLayer != null){
                            fenceLayer.removeLayerFromMap();
                            fenceLayer = null;
                        }

                        fenceLayer = kmlLayer;

                        fenceLayer.addLayerToMap();
                        // Rebinding after the layer is set is what attaches the fence
                        // feature-click listener, which bindFeatureClick skipped while fenceLayer
                        // was null.
                        initMapUi();
                        bindMapListeners();

                        LogUtil.getInstance().e("kml","结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.getInstance().e("kml","accept() -----> throwable = "+throwable.toString());
                        // Resetting the flag lets a later addKmlToMap try again.
                        if (fenceLoading != null) {
                            fenceLoading.set(false);
                        }

                        //获取kml异常时仍初始化地图UI和监听
                        if (googleMap != null && activity != null) {
                            initMapUi();
                            bindMapListeners();
                        }
                    }
                });
    }

    /**
     * Each setter replaces the map's previous listener, so repeated calls after fence loads do not
     * add duplicate handlers.
     */
    private void bindMapListeners(){
        if (googleMap == null){
            return;
        }

        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                //地图移动状态改变
                onCameraMoveStarted2(i);
            }
        });

        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                //地图空闲时触发
                onIdleSearch();
            }
        });

        // handleMarkerClick3 returns true on every path, which consumes the tap. The map's default
        // camera move and info window never run for markers.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                return handleMarkerClick3(marker);
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng latLng) {
                handleMapClick();
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(@NonNull Marker marker) {
                handleInfoWindowClick(marker);
            }
        });

        bindFeatureClick();
        bindFamilyFeatureClick();
    }

    /**
     * Snippet codes decide the action. "1" (scooter group) may post a find message. "10" (plain
     * parking) may start external guidance while riding. "11", "12" and "14" post the guide rule
     * while riding, or the documentation message otherwise. Other codes do nothing.
     */
    private void handleInfoWindowClick(Marker marker){
        if (fragment == null) {
            return;
        }

        if (marker == null) {
            return;
        }

        String markerSnippetStr = marker.getSnippet();

        if (TextUtils.isEmpty(markerSnippetStr)) {
            return;
        }

        LogUtil.getInstance().e("map", "点击的marker是：" + markerSnippetStr);

        if ("1".equalsIgnoreCase(markerSnippetStr)) {
            // The find message goes out only when the marker lies within isMarkerNearby range of
            // the last fix.
            if (isMarkerNearby(marker)) {
                EvenBusHelp.sendFindDeviceMsg("tid", marker.getTitle());
            }
        } else if ("10".equalsIgnoreCase(markerSnippetStr)) {
            // For "10" the stored guide data is required even before the riding check, so a
            // non-riding tap does nothing here.
            if (parkingGuideData == null) {
                return;
            }
            if (ConfigServiceManager.getInstance().isRiding()){
                String tag = marker.getTitle();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                // Guidance starts only for the same parking area whose address was stored, not for
                // a different marker's window.
                if (tag.equals(parkingGuideData.getParkQr())) {
                    MapGuideManager.getInstance().guideByGoogleMap(activity, parkingGuideData.getLatCurrent(),
                            parkingGuideData.getLngCurrent(), parkingGuideData.getAddressMsg());
                }
            }
        } else if ("11".equalsIgnoreCase(markerSnippetStr) ||
                "12".equalsIgnoreCase(markerSnippetStr) ||
                "14".equalsIgnoreCase(markerSnippetStr)) {
            if ( ConfigServiceManager.getInstance().isRiding() ) {

                String tag = marker.getTitle();

                if (parkingGuideData == null) {
                    return;
                }

                if (TextUtils.isEmpty(tag)) {
                    return;
                }

                if (tag.equals(parkingGuideData.getParkQr())) {
                    EvenBusHelp.sendShowGoldParkingGuideRule(parkingGuideData.getAddressMsg(),
                            parkingGuideData.getLatCurrent(), parkingGuideData.getLngCurrent(), markerSnippetStr);

                }
            } else {
                EvenBusHelp.sendGoldParkingDocMsg(markerSnippetStr);
            }
        }
    }

    private void dismissMapGuide(){
        setCenterIconVisible(true);
        EvenBusHelp.sendHideMapGuidMsg();
    }

    /**
     * Blocks marker taps until the address call answers either way. An empty address is handled
     * like a failure. While riding the result is kept for the info window; otherwise it is posted
     * at once.
     */
    private void requestParkAddress(String parkQr, double latitude, double longitude){
        LogUtil.getInstance().e("park", "parkQr 1-----> " + parkQr);
        markerClickEnabled = false;
        // Receives the marker's map position, as text, not a converted one.
        getAddressPresenter().getAddressByLatLng(activity, String.valueOf(latitude),
                String.valueOf(longitude), new AdressCallBack() {
                    @Override
                    public void showAddressMsg(String address, String coordinate1, String coordinate2) {

                        markerClickEnabled = true;

                        if (TextUtils.isEmpty(address)) {
                            dismissMapGuide();
                        }else{
                            if (ConfigServiceManager.getInstance().isRiding()){
                                parkingGuideData = new ParkingGuideData();
                                parkingGuideData.setParkQr(parkQr);
                                parkingGuideData.setAddressMsg(address);
                                parkingGuideData.setLatCurrent(coordinate1);
                                parkingGuideData.setLngCurrent(coordinate2);
                            }else {
                                EvenBusHelp.sendShowParkingAddressMsg(address, coordinate1, coordinate2);
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e, String msg) {
                        markerClickEnabled = true;
                        dismissMapGuide();
                    }
                });
    }

    private AddressPresenter getAddressPresenter(){
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter();
        }

        return addressPresenter;
    }

    private PlanRoutePresenter getRoutePresenter(){
        if (routePresenter == null) {
            routePresenter = new PlanRoutePresenter();
        }

        return routePresenter;
    }

    /**
     * A tap on a fence feature is handled as a plain map tap. Until the layer exists it does
     * nothing, which is why bindMapListeners runs again after each load.
     */
    public final void bindFeatureClick() {
        if (fenceLayer == null) {
            return;
        }

        LogUtil.getInstance().e("request_parking", "onFeatureClick() ---------------------------> 设置点击绿色区域 ");
        fenceLayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                LogUtil.getInstance().e("request_parking", "onFeatureClick() ---------------------------> 点击绿色区域 ");
                handleMapClick();
            }
        });
    }

    /**
     * Same as bindFeatureClick, for the family fence layer.
     */
    public final void bindFamilyFeatureClick() {
        if (familyFenceLayer == null) {
            return;
        }

        LogUtil.getInstance().e("request_parking", "onFeatureClick() ---------------------------> 设置点击家庭绿色区域 ");
        familyFenceLayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                LogUtil.getInstance().e("request_parking", "onFeatureClick() ---------------------------> 点击家庭绿色区域 ");
                handleMapClick();
            }
        });
    }

    /**
     * Has the same guards as a marker tap; a logged-out user gets the not-login message instead.
     * Otherwise it animates back to the pin at no more than maxCenterZoom, clears the selection
     * and route, resets the top tip and drops stored guide data.
     */
    private void handleMapClick(){
        LogUtil.getInstance().e("map_click_map", " ---------------> 点击地图");
        if (activity == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if (googleMap == null) {
            return;
        }

        if (searchLocked) {
            return;
        }

        if (clickLocked) {
            return;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return;
        }

        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendNotLoginMsg();
            return;
        }

        if (centerMarker != null) {
            animateToLatLng(centerMarker.getPosition());
        }

        removeOnMapInfos();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg();

        if (parkingGuideData != null) {
            parkingGuideData = null;
        }

    }

    /**
     * The marker kind is read from zIndex: 100 for devices, 20 for parking, and anything else
     * (such as the pin at 10000) counts as a map tap. Enlarged markers copy their source's zIndex,
     * so tapping them goes to the same handler.
     */
    private boolean handleMarkerClick3(final Marker marker) {
        LogUtil.getInstance().e("request_parking", "handleMarkerClick() ---------------------------> 点击 ");
        if (googleMap == null) {
            return true;
        }

        if (fragment == null) {
            return true;
        }

        if (activity == null) {
            return true;
        }

        if (marker == null) {
            return true;
        }

        if (searchLocked) {
            return true;
        }

        if (clickLocked) {
            return true;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return true;
        }

        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendNotLoginMsg();
            return true;
        }

        if (marker.getZIndex() == 100) {
            return handleDeviceMarkerClick(marker);
        } else if (marker.getZIndex() == 20) {
            return handleParkingMarkerClick(marker);
        } else {
            return onUnknownMarkerClick();
        }
    }

    /**
     * Order: make sure the pin exists, drop any parking selection, then create, keep or swap the
     * enlarged device marker. Tapping the selected device again only reshows its window and
     * returns before posting or routing. Otherwise the position goes out in gcj02ToGps84 form and
     * a route from the pin is requested.
     */
    public final boolean handleDeviceMarkerClick(final Marker marker){
        LogUtil.getInstance().e("request_parking", "clickDeviceMarker() ---------------------------> 点击设备 ");
        if (!markerClickEnabled) {
            return true;
        }

        if (TextUtils.isEmpty(marker.getTitle())) {
            return true;
        }

        // The route below needs centerMarker. Creating it here lets the first tap route even if no
        // location update has placed the pin yet.
        ensureLastLocation();

        resetParkingMarker();

        if (clickedDeviceMarker == null) {

            LogUtil.getInstance().e("map_device", " 首次点击marker -----------> "+marker.getTitle());

            removePlanRoute();

            createDeviceMarker(marker);

        } else {
            if (marker.getTitle().equals(clickedDeviceMarker.getTitle())) {
                LogUtil.getInstance().e("map_device", " 点击同一个marker -----------> "+marker.getTitle());
                clickedDeviceMarker.showInfoWindow();
                return true;
            } else {
                LogUtil.getInstance().e("map_device", " 点击不同的marker -----------> "+marker.getTitle());
                removePlanRoute();

                switchDeviceMarker(marker);
            }
        }

        final double[] tempDoubles = CoordinateTransfrom.gcj02ToGps84(marker.getPosition().latitude, marker.getPosition().longitude);
        EvenBusHelp.sendClickMarkerMsg(marker.getTitle(), tempDoubles[0], tempDoubles[1]);

        if (centerMarker != null && clickedDeviceMarker != null) {
             generateRoute(new LatLng(centerMarker.getPosition().latitude, centerMarker.getPosition().longitude),
                     new LatLng(clickedDeviceMarker.getPosition().latitude, clickedDeviceMarker.getPosition().longitude), true);
        }

        // A device selection never counts as within gold-parking range.
        EvenBusHelp.sendGoldParkingValidDistance(false);


        return true;
    }

    /**
     * Compares the converted last fix with the marker position. The limit is 100 when isRelease()
     * is true and 1000 otherwise, so 350 away counts as near only when it is false. With no fix,
     * the marker is not near.
     */
    public final boolean isMarkerNearby(Marker clickMarker) {
        Location currentLocation = LastKnowLocation.getInstance().getLastLocation();
        if (currentLocation != null && clickMarker != null) {
            double[] doubles = CoordinateTransfrom.gps84ToGcj02(currentLocation.getLatitude(), currentLocation.getLongitude());

            LatLng clickMarkerPosition = clickMarker.getPosition();
            double distance = DistanceTwoPoints.getDistanceBetween(doubles[0], doubles[1], clickMarkerPosition.latitude, clickMarkerPosition.longitude);
            LogUtil.getInstance().e("map", "两点之间距离：" + distance);
            if (distance <= (ConfigServiceManager.getInstance().isRelease() ? 100 : 1000)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 算出与上次搜索点的距离，如果不小于150米，则更新并保存点位信息
     */
    private boolean recentSearchLocation(LatLng currentLatLng, boolean refresh) {

        // refresh forgets the last point, so the call always accepts and records the new one.
        if (refresh) {
            lastSearchLatLng = null;
        }

        if (lastSearchLatLng == null) {
            lastSearchLatLng = currentLatLng;
        } else {
            double distance = DistanceTwoPoints.getDistanceBetween(lastSearchLatLng.latitude, lastSearchLatLng.longitude,
                    currentLatLng.latitude, currentLatLng.longitude);
            LogUtil.getInstance().e("map_distance", "触发搜索距离 ----------> 150");
            LogUtil.getInstance().e("map_distance", "两点距离1 ----------> "+distance);
            // With the last search at A, a new point 120 from A returns false and the caller gets
            // null. A point 200 away returns true and becomes the new reference.
            if (distance < 150.0){
                return false;
            }
            lastSearchLatLng = currentLatLng;
        }

        return true;
    }

    /**
     * Same pattern as the device handler for parking. After the selection it posts the park detail
     * with the stored record and requests a route from the pin. It then starts the address lookup,
     * which blocks marker taps, and re-checks the gold-parking range.
     */
    private boolean handleParkingMarkerClick(final Marker marker){
        LogUtil.getInstance().e("request_parking", "clickDeviceMarker() ---------------------------> 点击停车区 ");
        marker.hideInfoWindow();
        if (!markerClickEnabled) {
            return true;
        }

        ensureLastLocation();

        resetClickDeviceMarker();

        if (parkingMarker == null) {

            EvenBusHelp.sendBuriedPointMsg("HOME_PARKING_LOT");

            removePlanRoute();

            createParkingMarker(marker);

            LogUtil.getInstance().e("request_map", " ---------- 上次点击的不是停车区 ---------- ");
        } else {
            // Tapping the selected area again only reshows its window. No detail, route or address
            // request is repeated.
            if (marker.getTitle().equals(parkingMarker.getTitle())) {
                parkingMarker.showInfoWindow();
                LogUtil.getInstance().e("request_map", " ---------- 点击同一个停车区 ---------- ");
                return true;
            } else {
                EvenBusHelp.sendBuriedPointMsg("HOME_PARKING_LOT");

                removePlanRoute();

                switchParkingMarker(marker);

                LogUtil.getInstance().e("request_map", " ---------- 点击不同的停车区 ---------- ");
            }
        }

        EvenBusHelp.sendGetParkDetailMsg(parkingMarker.getTitle(), getParkAreaInfo(parkingMarker.getTitle()));

        if (centerMarker != null && parkingMarker != null) {
            generateRoute(new LatLng(centerMarker.getPosition().latitude, centerMarker.getPosition().longitude),
                     new LatLng(parkingMarker.getPosition().latitude, parkingMarker.getPosition().longitude), false);
        }

        if (parkingMarker != null) {
            LogUtil.getInstance().e("city", "显示后停车区位置：=" + parkingMarker.getPosition().latitude
                    + "," + parkingMarker.getPosition().longitude);
            // The converted pair is only logged. The address lookup gets the marker's map
            // position.
            double[] doubleLatLng = CoordinateTransfrom.gcj02ToGps84(parkingMarker.getPosition().latitude,
                    parkingMarker.getPosition().longitude);
            LogUtil.getInstance().e("city", "将停车区位置转换成GPS：=" + doubleLatLng[0] + "," + doubleLatLng[1]);
            requestParkAddress(parkingMarker.getTitle(), parkingMarker.getPosition().latitude,
                    parkingMarker.getPosition().longitude);
        }

        // Re-checks the gold-parking range now instead of waiting for the next location fix.
        updateParkingDistance(LastKnowLocation.getInstance().getLastLocation());

        return true;
    }

    /**
     * Returns null for an empty code or one with no stored record.
     */
    private ParkAreaInfo getParkAreaInfo(String qrCode){
        if (TextUtils.isEmpty(qrCode)) {
            return null;
        }
        return parkAreaInfos.get(qrCode);
    }

    private boolean onUnknownMarkerClick(){
        LogUtil.getInstance().e("map_device", " -------------------- 点击未知");
        handleMapClick();
        return true;
    }

    /**
     * Clears the flag and drops pending message 1, so the old timer cannot fire later over a fresh
     * lock.
     */
    private void resetSearchLock() {
        setSearchLocked(false);
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Only creates the pin when it is missing; an existing pin is left where it is.
     */
    private void ensureLastLocation(){
        if (centerMarker != null) {
            return;
        }

        moveCenterToLastLocation();
    }

    private void moveCenterToLastLocation(){
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null || googleMap == null || activity == null) {
            return;
        }

        double[] doubles = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng currentLatLng = new LatLng(doubles[0], doubles[1]);
        float bearing = location.getBearing();
        updateCenterMarker(currentLatLng, bearing);
    }

    /**
     * The selection is a separate enlarged copy. This reshows the hidden small original found by
     * title, then removes the copy from the map.
     */
    private void resetParkingMarker(){
        if (parkingMarker == null) {
            return;
        }
        Marker lastHiddenMarker = parkingMarkers.get(parkingMarker.getTitle());
        if (lastHiddenMarker != null) {
            lastHiddenMarker.setVisible(true);
            lastHiddenMarker.hideInfoWindow();
        }

        parkingMarker.hideInfoWindow();
        parkingMarker.remove();
        parkingMarker = null;

    }

    /**
     * Device version of resetParkingMarker. It is public because hosts may clear the device
     * selection directly.
     */
    public void resetClickDeviceMarker(){
        if (clickedDeviceMarker == null) {
            return;
        }
        Marker lastHiddenMarker = deviceMarkers.get(clickedDeviceMarker.getTitle());
        if (lastHiddenMarker != null) {
            lastHiddenMarker.setVisible(true);
            lastHiddenMarker.hideInfoWindow();
        }

        clickedDeviceMarker.hideInfoWindow();
        clickedDeviceMarker.remove();
        clickedDeviceMarker = null;

    }

    private void switchDeviceMarker(Marker newClickMarker) {
        resetClickDeviceMarker();

        createDeviceMarker(newClickMarker);
    }

    /**
     * Assumes parkingMarker is non-null; its only caller checks that first.
     */
    private void switchParkingMarker(Marker newParkingMarker){
        Marker tempMarker = parkingMarkers.get(parkingMarker.getTitle());
        if (tempMarker != null) {
            tempMarker.setVisible(true);
            tempMarker.hideInfoWindow();
        }

        parkingMarker.remove();
        parkingMarker = null;

        createParkingMarker(newParkingMarker);
    }

    /**
     * Hides the small original and adds a large copy with the same position, title, snippet and
     * zIndex. The tag is copied so it still carries the id until drawRoute overwrites it. Icon by
     * snippet: "1" scooter, "2" bike, "29" family bike, "4" e-bike, empty or anything else bike.
     * "1" and "2" also post a tracking event.
     */
    private void createDeviceMarker(final Marker marker){
        String markerType = marker.getSnippet();
        BitmapDescriptor bikeDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getBikeMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_bike_icon_big
        );
        BitmapDescriptor scooterDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getScooterMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_scoot_icon_big
        );

        BitmapDescriptor familyBikeDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getFamilyBikeMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_family_icon_big
        );

        BitmapDescriptor eBikeDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getEBikeMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_ebike_icon_big
        );

        if (bikeDescriptor == null || scooterDescriptor == null || familyBikeDescriptor == null){
            return;
        }

        marker.setVisible(false);
        marker.hideInfoWindow();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(marker.getPosition())
                .title(marker.getTitle())
                .snippet(markerType)
                .visible(true)
                .zIndex(marker.getZIndex())
                .anchor(0.5F, 1f);
        if (TextUtils.isEmpty(markerType)) {
            markerOptions.icon(bikeDescriptor);
        } else if ("1".equals(markerType)) {
            EvenBusHelp.sendBuriedPointMsg("HOME_SCOOTER_PARKING_SPOT");
            markerOptions.icon(scooterDescriptor);
        } else if ("2".equals(markerType)) {
            EvenBusHelp.sendBuriedPointMsg("HOME_BIKE_PARKING_SPOT");
            markerOptions.icon(bikeDescriptor);
        }else if("29".equals(markerType)) {
            markerOptions.icon(familyBikeDescriptor);
        }else if ("4".equals(markerType)){
            markerOptions.icon(eBikeDescriptor);
        }else {
            markerOptions.icon(bikeDescriptor);
        }
        if (googleMap != null) {
            clickedDeviceMarker = googleMap.addMarker(markerOptions);
            clickedDeviceMarker.hideInfoWindow();
            clickedDeviceMarker.setTag(marker.getTag());
        }

    }

    /**
     * Parking counterpart of createDeviceMarker. Snippet "11" gives the gold icon, "14" rail, "12"
     * activity, and "10" or anything else the plain parking icon.
     */
    private void createParkingMarker(final Marker marker){
        String markerType = marker.getSnippet();
        BitmapDescriptor parkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getParkingMarkerLarge(marker.getTitle()),
                R.drawable.parking_big_icon
        );
        BitmapDescriptor goldParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getGoldParkingMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_gold_parking_icon_big
        );

        BitmapDescriptor sbsParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getSbsParkingMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_sbs_parking_icon_big
        );

        BitmapDescriptor sbsRailParkingDescriptor = getMarkerIcon(
                MarkerServiceManager.getInstance().getSbsRailParkingMarkerLarge(marker.getTitle()),
                R.drawable.content_mark_sbst_parking_icon_big
        );

        if (parkingDescriptor == null || goldParkingDescriptor == null){
            return;
        }

        marker.setVisible(false);
        marker.hideInfoWindow();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(marker.getPosition())
                .title(marker.getTitle())
                .snippet(markerType)
                .visible(true)
                .zIndex(marker.getZIndex())
                .anchor(0.5F, 1f);
        if("11".equals(markerType)){
            markerOptions.icon(goldParkingDescriptor);
        }else if("14".equals(markerType)){
            markerOptions.icon(sbsRailParkingDescriptor);
        }else if("12".equals(markerType)){
            markerOptions.icon(sbsParkingDescriptor);
        }else if("10".equals(markerType)) {
            markerOptions.icon(parkingDescriptor);
        }else {
            markerOptions.icon(parkingDescriptor);
        }

        if (googleMap != null) {
            parkingMarker = googleMap.addMarker(markerOptions);
            parkingMarker.hideInfoWindow();
            parkingMarker.setTag(marker.getTag());
        }

    }

    /**
     * 处理运动到指定位置
     * @param latLng 指定位置坐标
     */
    private void animateToLatLng(LatLng latLng) {
        // Keeps the current zoom but caps it at maxCenterZoom. At zoom 19.2 the camera moves to
        // zoom 18; at 16 it stays at 16.
        if (googleMap == null || latLng == null){
            return;
        }
        float currentZoom = googleMap.getCameraPosition().zoom;
        if(currentZoom > maxCenterZoom){//当前缩放级别大于maxCenterZoom时，以maxCenterZoom为准
            currentZoom = maxCenterZoom;
        }
        final float zoomNew = currentZoom;
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomNew)
                .build();
        googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition),
                animDuration,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Guards for button and search-result searches. Unlike canSearch it needs activity and
     * fragment, and it ignores the current selection and zoom.
     */
    private boolean canRefresh() {
        if (activity == null) {
            return false;
        }

        if (fragment == null) {
            return false;
        }

        if (googleMap == null) {
            return false;
        }

        if (searchSubject == null) {
            return false;
        }

        if (clickLocked) {
            return false;
        }

        if (searchLocked) {
            return false;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }

        return true;
    }

    /**
     * Guards for idle searches. It refuses while an enlarged device or parking marker is shown, or
     * when the zoom is below minSearchZoom (10), for example at zoom 9.5.
     */
    private boolean canSearch() {
        if (googleMap == null) {
            return false;
        }

        if (clickedDeviceMarker != null || parkingMarker != null) {    //不触发搜索
            return false;
        }

        if (searchSubject == null) {
            return false;
        }

        if (clickLocked) {
            return false;
        }

        if (searchLocked) {
            return false;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }

        if (googleMap.getCameraPosition().zoom < minSearchZoom) {
            return false;
        }

        return true;
    }

    /**
     * Needs a non-null googleMap. It converts the camera target with gcj02ToGps84, then applies
     * the 150 distance filter.
     */
    private LatLng getCameraLatLng(boolean refresh){
        double[] doubles = CoordinateTransfrom.gcj02ToGps84(googleMap.getCameraPosition().target.latitude,
                googleMap.getCameraPosition().target.longitude);
        LatLng currentLatLng = new LatLng(doubles[0], doubles[1]);

        if (!recentSearchLocation(currentLatLng, refresh)) {
            return null;
        }

        return currentLatLng;
    }

    /**
     * Uses the last fix unchanged when there is one. Otherwise it converts the camera target;
     * either result then goes through the distance filter.
     */
    private LatLng getCurrentLatLng(boolean refresh){
        LatLng currentLatLng;

        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null){
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] doubles = CoordinateTransfrom.gcj02ToGps84(googleMap.getCameraPosition().target.latitude,
                    googleMap.getCameraPosition().target.longitude);
            currentLatLng = new LatLng(doubles[0], doubles[1]);
        }

        if (!recentSearchLocation(currentLatLng, refresh)) {
            return null;
        }

        return currentLatLng;
    }

    /**
     * Converts a map-coordinate point with gcj02ToGps84 and applies the distance filter.
     */
    private LatLng getLatLngFromGcj(double lat, double lng, boolean refresh){
        double[] doubles = CoordinateTransfrom.gcj02ToGps84(lat, lng);
        LatLng currentLatLng = new LatLng(doubles[0], doubles[1]);

        if (!recentSearchLocation(currentLatLng, refresh)) {
            return null;
        }

        return currentLatLng;
    }

    /**
     * Clears the route and both selections and shows the centre icon. The small markers and stored
     * infos stay.
     */
    public void removeOnMapInfos(){
        removePlanRoute();

        setCenterIconVisible(true);
        resetClickDeviceMarker();
        resetParkingMarker();
    }

    private void setCenterIconVisible(boolean visible){
        EvenBusHelp.showHideMapCenterIcon(visible);
    }

    /**
     * Turns on indoor maps, hides the my-location button and installs a fresh info window adapter
     * bound to activity.
     */
    private void initMapUi(){
        if (googleMap == null){
            return;
        }

        googleMap.setIndoorEnabled(true);

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        infoWindowAdapter = new CustomInfoWindowAdapter(activity);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Locks and pending messages are cleared even when no map exists. Everything after the
     * googleMap check runs only when a map was ready; otherwise searchSubject, mapContainer and
     * location bookkeeping keep their values until initMap replaces some of them.
     */
    public void destroyMap() {
        LogUtil.getInstance().e("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- start");

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            searchLocked = false;
            clickLocked = false;
        }

        if (googleMap == null) {
            return;
        }

        if (fenceLayer != null) {
            fenceLayer.removeLayerFromMap();
            fenceLayer = null;
        }
        if (familyFenceLayer != null) {
            familyFenceLayer.removeLayerFromMap();
            familyFenceLayer = null;
        }

        activity = null;
        fragment = null;

        // clear() removes every marker, polyline and layer from the map at once. The clears below
        // only drop references and bookkeeping.
        googleMap.clear();
        googleMap = null;

        clickedDeviceMarker = null;
        parkingMarker = null;

        if (deviceMarkers != null) {
            deviceMarkers.clear();
        }

        if (parkingMarkers != null) {
            parkingMarkers.clear();
        }

        clearParkAreaInfos();

        idleSearchPending = false;

        lastSearchLatLng = null;

        if (routePolylines != null) {
            routePolylines.clear();
        }

        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }

        markerClickEnabled = true;

        if (locationInitialized != null) {
            locationInitialized.set(false);
        }
        if (fenceLoading != null) {
            fenceLoading.set(false);
        }

        if (parkingGuideData != null) {
            parkingGuideData = null;
        }

        if (routePresenter != null) {
            LogUtil.getInstance().e("route_plan", "main -----> destroy() ");
            routePresenter.destroy();
            routePresenter = null;
        }

        if (addressPresenter != null) {
            addressPresenter.destroy();
            addressPresenter = null;
        }

        if (mapContainer != null){
            mapContainer.removeAllViews();
            mapContainer = null;
        }

        lastMoveTime = 0L;
        lastDeviceLocation = null;

        // Later search paths stop at their null check until initMap builds a new subject.
        searchSubject = null;

        skipNextMyLocation = false;

        LogUtil.getInstance().e("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- end");
    }

    /**
     * Reads the plain fence URL from config and starts a load only if no other load holds
     * fenceLoading. An empty URL does nothing.
     */
    public void addKmlToMap(){
        if (googleMap == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        String fenceKmlUrl = ConfigServiceManager.getInstance().getFenceKmlUrl();
        LogUtil.getInstance().e("kml", "地址 -----> "+fenceKmlUrl);
        if (TextUtils.isEmpty(fenceKmlUrl)){
            return;
        }

        if (fenceLoading.compareAndSet(false, true)) {
            loadFenceKml(googleMap,fenceKmlUrl);
        }

    }

    /**
     * No loading flag guards this, so each call starts another family load.
     */
    public void addFamilyKmlToMap(){
        if (googleMap == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        String familyKmlUrl = ConfigServiceManager.getInstance().getFamilyFenceKmlUrl();
        LogUtil.getInstance().e("kml", "地址 -----> "+familyKmlUrl);
        if (TextUtils.isEmpty(familyKmlUrl)){
            return;
        }

        loadFamilyFenceKml(googleMap,familyKmlUrl);

    }

    /**
     * Removes only the plain fence layer; fenceLoading is left as it is.
     */
    public void removeKmlToMap(){
        if (googleMap == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        LogUtil.getInstance().e("request_parking", "removeKmlToMap() ---------------------------> 移除普通绿色区域 ");

        if (fenceLayer != null){
            fenceLayer.removeLayerFromMap();
            fenceLayer = null;
        }
    }

    /**
     * Removes the family fence, then restores the plain one if it is absent. fenceLoading is reset
     * first, because a finished earlier load leaves it true and addKmlToMap would otherwise skip.
     */
    public void removeFamilyKmlToMap(){
        if (googleMap == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        LogUtil.getInstance().e("request_parking", "removeFamilyKmlToMap() ---------------------------> 移除家庭车绿色区域 ");
        if (familyFenceLayer != null){
            familyFenceLayer.removeLayerFromMap();
            familyFenceLayer = null;
        }

        //普通绿色区域未加载时重新加载
        if(fenceLayer == null){
            if (fenceLoading != null) {
                fenceLoading.set(false);
            }
            addKmlToMap();
        }

    }

    /**
     * Same flow as loadFenceKml. On success it removes the plain fence before adding the family
     * layer, and neither path touches fenceLoading. A null layer again reaches the error consumer.
     */
    public final void loadFamilyFenceKml(GoogleMap googleMap, String url) {

        Observable.just(url)
                .map(new Function<String, KmlLayer>(){
                    @Override
                    public KmlLayer apply(String s) throws Exception {
                        if (googleMap == null || activity == null){
                            return null;
                        }
                        KmlLayer layer = KmlLayerUtil.getKmlLayer(s, googleMap, activity);
                        LogUtil.getInstance().e("kml","apply() -----> "+(layer == null ? "获取输入流失败" : "获取输入流成功"));
                        return layer;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe(new Consumer<KmlLayer>(){
                    @Override
                    public void accept(KmlLayer kmlLayer) throws Exception {

                        if (kmlLayer == null || googleMap == null || activity == null){
                            return;
                        }

                        // removeKmlToMap needs googleMap, fragment and activity to be set; if any
                        // is null, the plain fence stays drawn under the family one.
                        removeKmlToMap();

                        if (familyFenceLayer != null){
                            familyFenceLayer.removeLayerFromMap();
                            familyFenceLayer = null;
                        }

                        familyFenceLayer = kmlLayer;

                        familyFenceLayer.addLayerToMap();
                        initMapUi();
                        bindMapListeners();

                        LogUtil.getInstance().e("kml","结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.getInstance().e("kml","accept() -----> throwable = "+throwable.toString());

                        //获取kml异常时仍初始化地图UI和监听
                        if (googleMap != null && activity != null) {
                            initMapUi();
                            bindMapListeners();
                        }
                    }
                });
    }

    /**
     * Only reads during iteration and clears once afterwards, so the map is not changed while its
     * key set is being walked.
     */
    private void clearDeviceMarkers() {
        if (deviceMarkers.isEmpty()) {
            return;
        }

        Set<String> keys = deviceMarkers.keySet();
        for (String key : keys) {
            Marker marker = deviceMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        deviceMarkers.clear();
    }

    private void clearParkingMarkers() {
        if (parkingMarkers.isEmpty()) {
            return;
        }

        Set<String> keys = parkingMarkers.keySet();
        for (String key : keys) {
            Marker marker = parkingMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        parkingMarkers.clear();
    }

    private void clearParkAreaInfos() {
        parkAreaInfos.clear();
    }

    /**
     * Removes each drawn polyline from the map, then empties the list. updateCenterFromLocation
     * checks that list to resume pin moves.
     */
    public void removePlanRoute(){
        LogUtil.getInstance().e("request_map", "generateRoute() 4--5--5--------  清除规划路线");
        if (routePolylines != null && !routePolylines.isEmpty()) {
            for (Polyline polyline : routePolylines) {
                polyline.remove();
            }
            routePolylines.clear();
        }
    }

    /**
     * Clears the flag and drops pending message 2, so the old timer cannot fire later.
     */
    private void unlockClick() {
        setClickLocked(false);
        if (handler != null) {
            handler.removeMessages(2);
        }
    }

    /**
     * Takes the click lock and restarts its 30000 ms timer, removing any pending message 2 first
     * so only one timer is pending.
     */
    private void startClickLockTimer() {
        if (handler == null) {
            return;
        }

        setClickLocked(true);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 30000);
    }

    private void startSearchLockTimer() {
        if (handler == null) {
            return;
        }

        setSearchLocked(true);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 30000);
    }

    /**
     * Static so the static MapHandler can release the lock without an instance.
     */
    private static boolean setSearchLocked(boolean isLocked) {
        searchLocked = isLocked;
        return isLocked;
    }

    private static boolean setClickLocked(boolean isLocked) {
        clickLocked = isLocked;
        return isLocked;
    }

    public void hideMarkInfoWindow() {
        if (clickedDeviceMarker != null) {
            clickedDeviceMarker.hideInfoWindow();
        }
    }

    /**
     * Only acts while riding with a selected parking marker whose snippet is "11". Other snippets
     * post "not in range". With maxValidDistance 50, a fix 30 away posts true and one 80 away
     * posts false. A limit of 0 or less posts nothing.
     */
    public final void updateParkingDistance(Location location) {
        if (googleMap == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (parkingMarker == null) {
            return;
        }

        if (location == null) {
            return;
        }

        String markerSnippetStr = parkingMarker.getSnippet();

        if (TextUtils.isEmpty(markerSnippetStr)) {
            return;
        }

        if (!ConfigServiceManager.getInstance().isRiding()) {
            return;
        }

        if ("11".equals(markerSnippetStr)) {
            int maxValidDistance = ConfigServiceManager.getInstance().maxValidDistance();
            if (maxValidDistance <= 0) {
                return;
            }

            // The marker position is converted back with gcj02ToGps84 so it is compared with the
            // raw fix on the same basis.
            double[] doubles = CoordinateTransfrom.gcj02ToGps84(parkingMarker.getPosition().latitude, parkingMarker.getPosition().longitude);
            double distance = DistanceTwoPoints.getDistanceBetween(doubles[0], doubles[1], location.getLatitude(), location.getLongitude());
            if (distance <= maxValidDistance) {
                EvenBusHelp.sendGoldParkingValidDistance(true);
            } else {
                EvenBusHelp.sendGoldParkingValidDistance(false);
            }
        } else {
            EvenBusHelp.sendGoldParkingValidDistance(false);
        }
    }

    public void onMapOnresume(){

    }

    public void onMapOnPause(){

    }

    public void onMapOnStop() {

    }

    public void removeCenterMarker() {
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. activity must be non-null, otherwise this throws.
     */
    public boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    /**
     * Order matters here. The pin is placed first because a location may have arrived before the
     * map. The fence load starts next, then UI and listeners are bound without waiting for it. The
     * camera moves last, unless a search result asked to skip this one move.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

        LogUtil.getInstance().e("map", "onMapReady() ---------------> ");

        this.googleMap = googleMap;

        //定位可能早于地图初始化，这里先放置一次中心点
        moveCenterToLastLocation();

        addKmlToMap();  //加载kml

        initMapUi();
        bindMapListeners();

        //移动到当前位置，搜索跳转后跳过一次
        moveToMyLocationUnlessSkipped();

    }

    /**
     * The flag skips exactly one move and clears itself.
     */
    public final void moveToMyLocationUnlessSkipped() {
        if (skipNextMyLocation) {
            skipNextMyLocation = false;
            return;
        }
        moveToMyLocation(false);
    }

    /**
     * Only a gesture marks an idle search as pending. Both animation reasons and any unknown
     * reason clear it, so camera moves made by this class never trigger a search.
     */
    private void onCameraMoveStarted2(int i){
        switch (i) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                //地图由用户手势引起的移动
                onIdleSearchOnGesture();
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                //地图由SDK引起的移动，并且搜索不会触发
                onIdleSearchOnApiAnimation();
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                //地图由系统动画引起的移动，并且搜索不会触发
                onIdleSearchOnDeveloperAnimation();
                break;
            default:
                idleSearchPending = false;
                break;
        }
    }

    /**
     * Consumes the flag before checking, so a refused idle search is not retried on the next idle.
     * refresh=false drops pans shorter than 150 from the last search: after a 100 pan nothing is
     * sent, after a 200 pan the converted camera target is searched.
     */
    private void onIdleSearch() {
        if (!idleSearchPending) {
            return;
        }

        idleSearchPending = false;

        LogUtil.getInstance().e("map", "地图处于空闲状态 ----------> "+" 搜索");

        if (!canSearch()) {
            LogUtil.getInstance().e("map", "地图处于空闲状态 ----------> "+" 不满足搜索条件");
            return;
        }

        LatLng latLng = getCameraLatLng(false);
        if (latLng == null) {
            return;
        }

        LogUtil.getInstance().e("map", "上游发送数据地图处于空闲 ----------> "+latLng.latitude+","+latLng.longitude);

        startSearchLockTimer();
        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    private void onIdleSearchOnDeveloperAnimation() {
        idleSearchPending = false;
    }

    private void onIdleSearchOnApiAnimation() {
        idleSearchPending = false;
    }

    private void onIdleSearchOnGesture() {
        idleSearchPending = true;
    }

    public void onMapSaveInstanceState(Bundle outState) {

    }

}
