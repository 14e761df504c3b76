/*
 * Drives one Google map hosted in a SupportMapFragment. It shows the user's own position marker,
 * overlays a KML layer fetched from a configured URL, and turns camera gestures and locate-button
 * taps into debounced nearby-park search requests sent over the event bus. Incoming park areas are
 * drawn as markers. initMap3 resets state, builds the search subject and attaches the fragment;
 * onMapReady then stores the map and wires the listeners, and most public methods return early
 * until the map exists. A search passes canSearch or canSearchOnIdle, a minimum distance of 150
 * from the last search point, a static requestPending flag cleared by a 30-second timeout or by
 * addParkMarkers, and a one-second debounce. clearMapData, run by initMap3 and release, tears this
 * state down.
 */
package app.map5;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.map.marker.MarkerRepository;
import app.scheduler.MainScheduler;
import app.util.BitmapUtils;
import app.util.Logger;

import com.google.maps.android.data.kml.KmlLayer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_map_google.R;

import location.LocationProvider;

import geo.CoordinateConverter;
import geo.DistanceCalculator;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import schedulers.IoScheduler;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import net.AutoDisposeHelper;

import com.ralredex.lib_map_google.utils.KmlLayerUtil;

/**
 * Shared through getInstance, so state from one activity stays until clearMapData resets it; map
 * stays null until onMapReady runs.
 */
public class MapController implements OnMapReadyCallback {
    private GoogleMap map;
    private FrameLayout mapContainer;
    /**
     * Replaced by subscribeSearch on each initMap3 and nulled by clearMapData; both senders check
     * for null before calling onNext.
     */
    private PublishSubject<LatLng> requestSubject;
    /**
     * Last non-null location seen by moveToMyLocation2, kept so the camera can still return there
     * when the provider later reports nothing.
     */
    private Location myLocation;
    private Marker myLocationMarker;
    /**
     * Raw location of the last marker update accepted by the updateMyLocation throttle; null means
     * the next location is drawn unconditionally.
     */
    private Location lastRequestLocation;
    private KmlLayer kmlDocument;

    /**
     * Set by initMap3 so the first camera idle after the map appears triggers a search even though
     * no gesture moved the camera.
     */
    private boolean mapInitPending;
    /**
     * Zoom used by moveCameraTo; createMapOptions lowers it to minSearchZoom and onLocateClick
     * raises it to searchZoom, so a locate tap moves the camera at zoom 17.
     */
    private int currentZoom = 17;
    private int searchZoom = 17;
    private float initialZoom = 18f;
    /**
     * Initial camera target used by createMapOptions before any location is known.
     */
    private LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);
    private Activity activity;
    private int minZoomLevel = 1;
    private int zoomFallback = 15;
    private float defaultZoomLevel = 14.5F;

    /**
     * Holder idiom: the nested class, and with it the instance, is initialised on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static MapController instance = new MapController();

        public static MapController getInstance() {
            return instance;
        }
    }

    public static MapController getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Order matters. clearMapData runs first because it nulls activity, and the new activity must
     * be stored before subscribeSearch, which returns without one. clearMapData always leaves map
     * null, so the fragment branch below runs on each call that passes the null check.
     */
    public void initMap3(Bundle savedInstanceState, FragmentActivity activity, FrameLayout mapContainer) {
        if (activity == null || mapContainer == null)
            return;

        clearMapData();
        MapController.this.activity = activity;
        mapInitPending = true;
        MapsInitializer.initialize(activity);
        subscribeSearch();

        // Both the new container and any previous one are emptied, so no earlier map view is left
        // in either.
        mapContainer.removeAllViews();
        if (this.mapContainer != null) {
            this.mapContainer.removeAllViews();    // 移除上一次添加的子view
        }
        this.mapContainer = mapContainer;    // 重新记录地图容器

        if (map == null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SupportMapFragment mapFragment = SupportMapFragment.newInstance(createMapOptions());
            fragmentTransaction.replace(mapContainer.getId(), mapFragment);
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // at the cost of losing the transaction if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            Logger.getInstance().log("report", "initMap() ---------------------- 谷歌地图初始化");
            // The map arrives asynchronously in onMapReady; until then map is null.
            mapFragment.getMapAsync(MapController.this);
        }
    }

    /**
     * Park markers keyed by QR code, so clearParkMarkers can take them off the map before the next
     * search result is drawn.
     */
    private Map<String, Marker> parkMarkers = new HashMap<>();
    /**
     * True after a gesture-started camera move, or on the first idle after init. searchOnIdle
     * consumes it, so programmatic moves alone never trigger an idle search.
     */
    private boolean idleSearchPending = false;
    /**
     * Reference point for the 150 distance filter in isFarEnough, in the same coordinates that are
     * sent with requests.
     */
    private LatLng lastSearchLatLng = null;
    private MapHandler handler;
    /**
     * Guards the KML load. It is set when a load starts and reset on failure or by clearMapData,
     * but it stays set after a success, so the layer loads once per map.
     */
    private AtomicBoolean searchInProgress = new AtomicBoolean(false);
    private AtomicBoolean kmlLoading = new AtomicBoolean(false);
    /**
     * Throttle for my-location marker updates: redraw after moving at least 5 in
     * DistanceCalculator units or after 3000 ms, whichever comes first.
     */
    private float moveDistanceThreshold = 5f;
    private long moveTimeThreshold = 3000;
    private long lastMoveTime = 0;
    /**
     * Static and volatile, so it is shared by every instance and its writes are visible across
     * threads; while it is true, both search checks refuse to send.
     */
    private static volatile boolean requestPending = false;

    /**
     * The handler is bound to the main looper, so its timeout message is handled on the main
     * thread whichever thread builds the controller.
     */
    public MapController() {
        handler = new MapHandler(Looper.getMainLooper());
    }

    /**
     * Static nested class, so it holds no reference to the controller; it only touches the static
     * requestPending flag.
     */
    public static class MapHandler extends Handler {
        public MapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is the 30-second timeout posted by markRequestPending; handling it allows
            // searching again when no result has arrived.
            switch (msg.what) {
                case 1:
                    requestPending = false;
                    break;
            }
        }
    }

    /**
     * Called back once per getMapAsync. The marker, KML, UI settings and listeners all need the
     * map, so it is assigned first; the final move passes false, so no jump-animation event is
     * posted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.getInstance().log("map", "onMapReady() ---------------> ");
        map = googleMap;
        showMyLocationMarker();
        searchByAddress();
        configureMapUi();
        addMapListeners();
        moveToMyLocation2(false);
    }

    /**
     * Only tears down; initMap3 has to run again before the map works.
     */
    public void release() {
        clearMapData();
    }

    /**
     * 点击定位按钮
     */
    public void onLocateClick() {
        Logger.getInstance().log("request_map", "点击定位按钮 ----------> 搜索");

        // canSearch refuses while an earlier request is still pending or the config is not loaded,
        // so repeated taps within the 30 s timeout do nothing.
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }

        // Drops any gesture search queued for the next idle, so only the request below is sent for
        // this tap.
        idleSearchPending = false;
        currentZoom = searchZoom;
        moveToMyLocation2(true);

        // Feeds the latest location through the throttle, which may move the marker.
        Location location = LocationProvider.getInstance().getLastLocation();
        updateMyLocation(location);

        // Uses the raw location, unconverted, and the 150 distance filter: a tap within 150 of the
        // last search point sends nothing, though the camera still moves.
        LatLng latLng = getMyLocationLatLng(false);
        if (latLng != null) {
            Logger.getInstance().log("request_map", "上游发送数据点击定位按钮 ----------> " + latLng.latitude + "," + latLng.longitude);
            // The flag is set before onNext, so a second trigger during the one-second debounce is
            // refused.
            markRequestPending();
            if (requestSubject != null) {
                requestSubject.onNext(latLng);
            }
        }
    }

    /**
     * Each call creates a fresh subject. debounce emits a point only after one second with no
     * newer point, so of two points sent 0.4 s apart only the second reaches the subscriber. The
     * subscription is tied to the activity's destroy event.
     */
    private void subscribeSearch() {
        if (activity == null)
            return;

        requestSubject = PublishSubject.create();
        requestSubject.debounce(1, TimeUnit.SECONDS)
                .observeOn(MainScheduler.getMainScheduler())    //切换回主线程
                .as(AutoDisposeHelper.bindUntilDestroy((LifecycleOwner)activity))
                .subscribe(new Consumer<LatLng>() {
                    @Override
                    public void accept(LatLng latLng) throws Exception {
                        clearParkMarkers();  // 清除之前的地图覆盖物
                        Logger.getInstance().log("request_map", "下游收到数据 ----------> " + latLng.latitude + "," + latLng.longitude);
                        // Results are not handled here; addParkMarkers is where incoming park
                        // areas cancel the pending timeout.
                        EvenBusHelp.sendGetNearFamilyParksMsg(latLng.latitude, latLng.longitude);
                    }
                });
    }

    /**
     * Used for locate taps; unlike canSearchOnIdle, it requires an activity but has no zoom limit.
     */
    private boolean canSearch() {
        if (activity == null || map == null || requestSubject == null) {
            return false;
        }

        if (requestPending) { // 排除网络请求中
            return false;
        }

        boolean isLoginPreferenceOk = ConfigServiceManager.getInstance().haveInitConfig();
        if (!isLoginPreferenceOk) {
            return false;
        }

        return true;
    }

    /**
     * Adds a zoom check: with minSearchZoom at 10, an idle at zoom 9.5 is rejected and one at zoom
     * 10 is accepted.
     */
    private boolean canSearchOnIdle() {
        if (map == null) {
            return false;
        }
        if (requestSubject == null) {
            return false;
        }
        if (requestPending) { // 排除网络请求中
            return false;
        }
        boolean isLoginPreferenceOk = ConfigServiceManager.getInstance().haveInitConfig();
        if (!isLoginPreferenceOk) {
            return false;
        }
        CameraPosition cameraPosition = map.getCameraPosition();    // 获取相机移动后的位置
        if (cameraPosition.zoom < minSearchZoom) {  // 缩放等级过低，不搜索
            return false;
        }
        return true;
    }

    /**
     * Removing message 1 first restarts the 30 s timer instead of stacking timeouts; the flag is
     * set only when a handler exists.
     */
    private void markRequestPending() {
        if (handler != null) {
            requestPending = true;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
        }
    }

    /**
     * Clears the flag at once and drops the timeout, so it cannot fire later.
     */
    private void cancelPendingRequest() {
        requestPending = false;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Also re-run after the KML load succeeds or fails.
     */
    private void configureMapUi() {
        if (map == null)
            return;

        map.setIndoorEnabled(true);
        UiSettings uiSettings = map.getUiSettings();    //地图控制Settings
        uiSettings.setMyLocationButtonEnabled(false);    // 禁用系统定位按钮
    }

    /**
     * Each setter replaces the map's previous listener, so calling this again after the KML load
     * does not stack handlers.
     */
    private void addMapListeners() {
        if (map == null)
            return;

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                onCameraMoveReason(reason);
            }
        });
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                searchOnIdle();    //相机静止
            }
        });
        // Returning true consumes the click, which also stops the default camera move to the
        // marker.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                return true;//false 单击地图会弹窗标题 true 则不会
            }
        });
    }

    /**
     * Marker positions use coordinates from toMapCoordinates, while search requests use the other
     * direction of CoordinateConverter.
     */
    private void showMyLocationMarker() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location == null || map == null || activity == null) {
            return;
        }
        double[] latLng = CoordinateConverter.toMapCoordinates(location.getLatitude(), location.getLongitude());
        LatLng tempLatLng = new LatLng(latLng[0], latLng[1]);
        float bearing = location.getBearing();
        updateMyLocationMarker(tempLatLng, bearing);
    }

    /**
     * Loads the KML overlay. An empty URL skips the load, and compareAndSet lets only one load
     * start until searchInProgress is reset.
     */
    public void searchByAddress() {
        if (map == null || activity == null)
            return;

        String address = ConfigServiceManager.getInstance().getFamilyFenceKmlUrl();
        Logger.getInstance().log("kml", "地址 -----> " + address);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (searchInProgress.compareAndSet(false, true)) {
            loadKml(map, address);
        }
    }

    /**
     * moveCamera jumps without animation and reports a non-gesture reason, so onCameraMoveReason
     * leaves idleSearchPending false.
     */
    private void moveCameraTo(LatLng latLng, boolean clicked) {
        if (map == null)
            return;

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(currentZoom)
                .build();

        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        if (clicked) {
            EvenBusHelp.sendFamilyJumpAnimMsg();
        }
    }

    /**
     * Ignored until map and activity exist, which also ensures updateMyLocationMarker can use
     * them.
     */
    public void onMyLocationUpdate(Location location) {
        if (location == null || map == null || activity == null)
            return;

        updateMyLocation(location);
    }

    private void updateMyLocation(Location location) {
        if (location != null) {
            double[] latLng = CoordinateConverter.toMapCoordinates(location.getLatitude(), location.getLongitude());
            LatLng tempLatLng = new LatLng(latLng[0], latLng[1]);
            float bearing = location.getBearing();

            long now = System.currentTimeMillis();
            if (lastRequestLocation == null) {
                // 第一次回调，直接更新位置
                updateMyLocationMarker(tempLatLng, bearing);
                lastMoveTime = now;
                lastRequestLocation = location;
                return;
            }
            // Distance is measured between raw locations, not converted ones. Example: a move of 2
            // after 1 s skips the redraw, the same move after 3.5 s redraws, and a move of 6 after
            // 0.5 s redraws.
            double distance = DistanceCalculator.distance(lastRequestLocation.getLatitude(), lastRequestLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeDiff = now - lastMoveTime;
            if (distance >= moveDistanceThreshold || timeDiff >= moveTimeThreshold) {
                updateMyLocationMarker(tempLatLng, bearing);
                lastMoveTime = now;
                // Only accepted locations become the new reference, so small moves add up until
                // one reaches 5.
                lastRequestLocation = location;
            }
        }
    }

    /**
     * Needs non-null map and activity; every caller checks both first.
     */
    private void updateMyLocationMarker(LatLng tempLatLng, float bearing) {
        if (myLocationMarker == null) {
            // 只会执行一次
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            float width = activity.getResources().getDimension(R.dimen.dp_44);
            float height = activity.getResources().getDimension(R.dimen.dp_44);
            // Scaled to the dp_44 dimension in both directions.
            Bitmap bitmap44 = BitmapUtils.scale(bitmap, width, height);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(tempLatLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000) // 设置z坐标
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap44));
            myLocationMarker = map.addMarker(markerOptions);
        } else {
            myLocationMarker.setPosition(tempLatLng);
            myLocationMarker.setRotation(bearing);
        }
    }

    public void moveToMyLocation2(boolean clicked) {
        if (map == null)
            return;

        // Shows the centre icon through the event bus on each call, even when no location is
        // available.
        setTrackingEnabled(true);

        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            myLocation = location;
        }

        if (null != myLocation) {
            double[] latLng = CoordinateConverter.toMapCoordinates(myLocation.getLatitude(), myLocation.getLongitude());
            moveCameraTo(new LatLng(latLng[0], latLng[1]), clicked);
        } else {
            Logger.getInstance().log("map", "moveToMyLocation() ----------> api获取位置失败");
        }
    }

    private void setTrackingEnabled(boolean enable) {
        EvenBusHelp.showHideFamilyMapCenterIcon(enable);
    }

    /**
     * Removes every tracked marker from the map and then empties the collection; clearing the
     * collection alone would leave the markers drawn.
     */
    private void clearParkMarkers() {
        if (parkMarkers.isEmpty())
            return;
        for (String key : parkMarkers.keySet()) {    // 移除附近锁车辆停泊区图标
            Marker marker = parkMarkers.get(key);
            if (marker != null)
                marker.remove();
        }
        parkMarkers.clear();
    }

    public void addParkMarkers(List<ParkAreaInfo> parkAreaInfoList) {
        if (map == null || activity == null) {
            return;
        }
        // Cancelled before the empty check, so even an empty result allows searching again at
        // once.
        cancelPendingRequest();    // 收到数据取消超时定时器
        if (parkAreaInfoList == null || parkAreaInfoList.isEmpty()) {
            return;
        }
        Logger.getInstance().log("map", "addParkMarkerOnMap() ----------------> " + " 附近的锁个数 size = " + parkAreaInfoList.size());
        // 默认图标
        BitmapDescriptor defBitmapDescriptor = getMarkerIcon(MarkerRepository.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        if (defBitmapDescriptor == null)
            return;

        for (int i = 0; i < parkAreaInfoList.size(); i++) {
            ParkAreaInfo parkAreaInfo = parkAreaInfoList.get(i);
            addParkMarker(parkAreaInfo, defBitmapDescriptor);
        }
    }

    /**
     * Positions are converted to map coordinates; the QR code serves as the title, the tag and the
     * key in parkMarkers.
     */
    private void addParkMarker(ParkAreaInfo parkAreaInfo, BitmapDescriptor defBitmapDescriptor) {
        String qrCode = parkAreaInfo.getQrCode();
        double[] latLng = CoordinateConverter.toMapCoordinates(parkAreaInfo.getLat(), parkAreaInfo.getLng());
        LatLng tempLatLng = new LatLng(latLng[0], latLng[1]);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(tempLatLng)
                .title(qrCode)
                .snippet("10")
                .draggable(false)
                .icon(getParkMarkerIcon(defBitmapDescriptor, qrCode))
                .visible(true)
                .anchor(0.5F, 1.0F);
        Marker marker = map.addMarker(markerOptions);
        marker.hideInfoWindow();
        // z-index 20 keeps park areas below the my-location marker.
        marker.setZIndex(20);
        marker.setTag(parkAreaInfo.getQrCode());
        parkMarkers.put(qrCode, marker);// 加入集合方便管理
    }

    /**
     * Falls back to the shared default unless the repository has a dynamic marker for this QR code
     * and the code is non-empty.
     */
    private BitmapDescriptor getParkMarkerIcon(BitmapDescriptor defBitmapDescriptor, String qrCode) {
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            return getMarkerIcon(MarkerRepository.getInstance().getParkingMarkerSmall(qrCode), R.drawable.content_park_area_icon);
        } else {
            return defBitmapDescriptor;
        }
    }

    /**
     * Three-step fallback: a bitmap that is present and not recycled, then the marker data's own
     * resource when its id is positive, then the caller's default. Null data goes straight to the
     * default.
     */
    private BitmapDescriptor getMarkerIcon(MarkerData markerData, int defaultImageResourceId) {
        BitmapDescriptor icon;
        if (markerData == null) {
            icon = BitmapDescriptorFactory.fromResource(defaultImageResourceId);
        } else {
            Bitmap bitmap = markerData.getImage();
            int tempDefaultImageResourceId = markerData.getDefaultImageResourceId();
            if (bitmap != null && !bitmap.isRecycled()) {
                icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            } else if (tempDefaultImageResourceId > 0) {
                icon = BitmapDescriptorFactory.fromResource(tempDefaultImageResourceId);
            } else {
                icon = BitmapDescriptorFactory.fromResource(defaultImageResourceId);
            }
        }
        return icon;
    }

    /**
     * kml
     * @param googleMap 谷歌地图
     * @param address 地址
     */
    private void loadKml(final GoogleMap googleMap, String address) {
        // Fetching and parsing run on the IO scheduler, and the layer is drawn on the main thread,
        // where map objects must be changed. RxJava turns a null from the mapper into a
        // NullPointerException, so that path ends in the error consumer.
        Observable.just(address)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String s) throws Exception {
                        if (googleMap != null && activity != null) {
                            KmlLayer document = KmlLayerUtil.getKmlLayer(s, googleMap, activity);
                            Logger.getInstance().log("kml", "apply() -----> " + ((document == null) ? "获取输入流失败" : "获取输入流成功"));
                            return document;
                        } else {
                            if (searchInProgress != null) {
                                searchInProgress.set(false);
                            }
                            return null;
                        }
                    }
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindUntilDestroy((LifecycleOwner)activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlDocument) throws Exception {
                        if (kmlDocument == null || googleMap == null || activity == null) {
                            if (searchInProgress != null) {
                                searchInProgress.set(false);
                            }
                            return;
                        }
                        //1，设置kmlDocuments
                        if (MapController.this.kmlDocument != null) {
                            // The previous layer comes off the map before the new one replaces it,
                            // so two overlays never show at once.
                            MapController.this.kmlDocument.removeLayerFromMap();
                            MapController.this.kmlDocument = null;
                        }
                        MapController.this.kmlDocument = kmlDocument;

                        //2，绘制kml
                        MapController.this.kmlDocument.addLayerToMap();
                        // UI settings and listeners are re-applied after the layer is added, on
                        // both success and failure.
                        configureMapUi();
                        addMapListeners();

                        Logger.getInstance().log("kml", "结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.getInstance().log("kml", "accept() -----> throwable = " + throwable.toString());
                        // Resetting the flag lets the next searchByAddress call retry the load.
                        if (searchInProgress != null) {
                            searchInProgress.set(false);
                        }
                        if (googleMap != null && activity != null) {
                            configureMapUi();
                            addMapListeners();
                        }
                    }
                });
    }

    /**
     * With a map present, it resets the per-map state below, so the next initMap3 starts as on
     * first use.
     */
    public void clearMapData() {
        Logger.getInstance().log("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- start");
        // Timeout messages are dropped and the pending flag cleared even when there is no map, but
        // with map null nothing else is reset.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requestPending = false;
        if (map == null) {
            return;
        }

        if (kmlDocument != null) {
            // The KML layer is removed before map.clear(). activity is nulled early, so Rx
            // callbacks that check it stop doing work.
            kmlDocument.removeLayerFromMap();
            kmlDocument = null;
        }
        activity = null;
        map.clear();
        map = null;
        myLocation = null;

        // 清除缓存的车辆停泊区
        if (parkMarkers != null) {
            // Only the collection is emptied here; map.clear() above already took the markers off
            // the map.
            parkMarkers.clear();
        }
        idleSearchPending = false;
        lastSearchLatLng = null;
        if (searchInProgress != null) {
            searchInProgress.set(false);
        }
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }
        mapInitPending = false;
        // With the subject gone, no search can be sent until subscribeSearch runs again.
        requestSubject = null;
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
        // Zeroing the throttle state makes the next location redraw the marker immediately.
        lastMoveTime = 0L;
        lastRequestLocation = null;
        Logger.getInstance().log("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- end");
    }

    private GoogleMapOptions createMapOptions() {
        // Side effect: currentZoom becomes minSearchZoom, so the map starts at zoom 10, exactly
        // the lowest zoom canSearchOnIdle accepts.
        currentZoom = minSearchZoom;
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder()
                .target(defaultLatLng)
                .zoom(currentZoom)
                .build());
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.compassEnabled(false);
        options.mapToolbarEnabled(false);
        // Zoom is limited to the range from 1 to 20, and tilt gestures are off.
        options.maxZoomPreference(maxZoomLevel);
        options.minZoomPreference(minZoomLevel);
        options.tiltGesturesEnabled(false);
        return options;
    }

    // 缩放的最大等级，该等级为地图缩放的最大限制
    private int maxZoomLevel = 20;
    // 触发搜索的最小缩放等级，该等级为搜索的最小限制，小于该限制的地图缩放不会触发后续的搜索请求
    private int minSearchZoom = 10;

    /**
     * Only a user gesture marks a search for the next idle. API moves, developer moves and any
     * other reason clear the mark, so a programmatic move cancels a gesture search not yet
     * consumed.
     */
    private void onCameraMoveReason(int reason) {
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                idleSearchPending = true; // 手势操作移动相机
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

    /**
     * Moves the reference only for the first point or a point at least 150 away. Example: with
     * reference A, a point 120 away returns false and A is kept; a point 200 away returns true and
     * becomes the reference. Slow drift is therefore measured from the last accepted point.
     */
    private boolean isFarEnough(LatLng currentLatLng, boolean isClickLocation) {
        if (isClickLocation) {
            lastSearchLatLng = null; // 说明是定位，重置成null
        }
        // 第一次搜索或者两点距离不小于150
        if (lastSearchLatLng == null) {
            lastSearchLatLng = currentLatLng;
            return true;
        } else {
            double distance = DistanceCalculator.distance(lastSearchLatLng.latitude, lastSearchLatLng.longitude, currentLatLng.latitude, currentLatLng.longitude);
            Logger.getInstance().log("map_distance", "触发搜索距离 ----------> 150");
            Logger.getInstance().log("map_distance", "两点距离1 ----------> " + distance);
            if (distance < 150.0) {
                return false;
            } else {
                lastSearchLatLng = currentLatLng;
                return true;
            }
        }
    }

    private void searchOnIdle() {
        // The first idle after initMap3 counts as a gesture, giving an initial search once the map
        // has settled.
        if (mapInitPending) {
            mapInitPending = false;
            idleSearchPending = true;
        }

        // The flag is consumed before the checks, so a rejected idle is not retried on the next
        // idle.
        if (idleSearchPending) {
            idleSearchPending = false;
            Logger.getInstance().log("map", "地图处于空闲状态 ----------> " + " 搜索");

            if (!canSearchOnIdle()) {
                Logger.getInstance().log("map", "地图处于空闲状态 ----------> " + " 不满足搜索条件");
                return;
            }
            LatLng latLng = getCameraSearchLatLng(false);    // 计算两点距离
            if (latLng != null) {
                Logger.getInstance().log("map", "上游发送数据地图处于空闲 ----------> " + latLng.latitude + "," + latLng.longitude);
                markRequestPending();
                if (requestSubject != null) {
                    requestSubject.onNext(latLng);
                }
            }
        }
    }

    /**
     * Needs map non-null, which canSearchOnIdle ensures. The camera target is converted back with
     * toGpsCoordinates, so requests and lastSearchLatLng use the same coordinates as the raw
     * location in getMyLocationLatLng.
     */
    private LatLng getCameraSearchLatLng(boolean isClickLocation) {
        LatLng tempLatLng = null;

        CameraPosition cameraPosition = map.getCameraPosition();    // 获取相机移动后的位置
        double[] latLng = CoordinateConverter.toGpsCoordinates(cameraPosition.target.latitude, cameraPosition.target.longitude);
        tempLatLng = new LatLng(latLng[0], latLng[1]);
        if (isFarEnough(tempLatLng, isClickLocation)) {
            return tempLatLng;
        } else {
            return null;
        }
    }

    /**
     * Prefers the provider's raw location; with none, it falls back to the converted camera
     * target, which needs map non-null.
     */
    private LatLng getMyLocationLatLng(boolean isClickLocation) {
        LatLng tempLatLng = null;

        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            tempLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] latLng = CoordinateConverter.toGpsCoordinates(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
            tempLatLng = new LatLng(latLng[0], latLng[1]);
        }

        if (isFarEnough(tempLatLng, isClickLocation)) {
            return tempLatLng;
        } else {
            return null;
        }
    }
}
