/*
 * Runs a Google map of parking areas as one shared controller: initMap builds a
 * SupportMapFragment, and onMapReady wires the camera, marker, map and info-window listeners. A
 * camera gesture followed by an idle camera, or the refresh or locate button, pushes a GPS point
 * through a debounced subject. The subject clears the shown parking and posts a nearby-parks
 * request on the event bus; results come back through showParkingAreas, which draws markers keyed
 * by QR code. Tapping a parking marker swaps it for an enlarged copy, posts detail and address
 * requests and plans a route from the location pin, which drawRoute draws. Two static flags,
 * searchLocked and clickLocked, block searches and taps while a request is pending; they are
 * released by the reply or by a 30-second message on a main-looper handler.
 */
package app.dalvobex;

import app.util.BitmapUtils;
import app.util.Logger;

import io.reactivex.functions.Consumer;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.map.marker.MarkerRepository;
import app.map6.MarkerInfoWindow;
import app.maps.web.GeocodeHelper;
import app.maps.web.RoutePlanHelper;
import app.scheduler.MainScheduler;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.CancelableCallback;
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
import com.ralredex.lib_map_google.R;

import location.LocationProvider;

import geo.CoordinateConverter;
import geo.DistanceCalculator;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import model.RoutePath;

import callback.GeocodeListener;
import callback.RouteCallback;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import net.AutoDisposeHelper;

/**
 * 总功能：地图核心业务：负责地图 SDK 的设置、Marker 更新、相机移动监听等。
 */
public class ParkingMapController implements OnMapReadyCallback {

    /**
     * The live map, set in onMapReady and nulled by clearMapData; most methods return early while
     * it is null.
     */
    public GoogleMap map;
    public FrameLayout mapContainer;

    /**
     * Host activity, used for the search subscription's lifetime binding, config checks and
     * resources; clearMapData nulls it only when a map existed.
     */
    public FragmentActivity activity;
    /**
     * Cached last fix, used by moveToMyLocation3 when the location provider has none.
     */
    public Location myLocation;
    /**
     * Enlarged copy of the tapped parking marker, drawn while the original is hidden. A non-null
     * value means a parking area is selected; that blocks idle searches and is required by
     * drawRoute.
     */
    public Marker selectedMarker;
    /**
     * Pin for the user's position, created once with z-index 10000 and then only moved; route
     * planning starts from its position.
     */
    public Marker locationMarker;
    /**
     * Raw GPS fix last applied to locationMarker; updateLocation measures movement from it.
     */
    public Location lastLocation;

    /**
     * Together with minUpdateIntervalMs, throttles pin updates: a new fix is applied when it moved
     * at least this far or when this many milliseconds have passed.
     */
    public float minMoveDistance = 5;
    public long minUpdateIntervalMs=3*1000;
    public long lastUpdateTime=0;

    public int cameraAnimDuration=300;

    /**
     * Initial camera target used by createMapOptions before any location is known.
     */
    public LatLng defaultLatLng = new LatLng(1.35794270, 103.84505610);
    public int defaultZoom = 17;
    public int focusZoom = 17;
    /**
     * Highest zoom animateToLatLng keeps; higher current zooms are pulled back to it.
     */
    public float maxZoom =18;
    public int maxZoomPreference = 20;
    /**
     * Idle-camera searches are skipped below this zoom.
     */
    public int minSearchZoom = 10;
    public int minZoom = 1;
    public int parkingZoom = 15;
    public float sceneZoom = 14.5f;
    /**
     * Parking markers on the map keyed by QR code, which is also each marker's title and tag;
     * clearSelectedMarker finds the hidden original here by title.
     */
    public Map<String, Marker> parkingMarkers = new HashMap<>();
    /**
     * Parking data keyed by the same QR code, read by getParkInfo for the detail event.
     */
    public Map<String, ParkAreaInfo> parkingInfos = new HashMap<>();


    /**
     * Set by a gesture camera move and consumed by the next idle callback, so only user-driven
     * moves trigger idle searches.
     */
    public boolean searchRequested = false;
    /**
     * GPS point of the last accepted search; shouldSearchAt compares new points against it.
     */
    public LatLng lastSearchLatLng = null;
    /**
     * Polylines of the current route; a non-empty list also freezes pin updates in updateLocation.
     */
    public List<Polyline> routePolylines = new ArrayList<>();
    /**
     * Static and volatile so the handler and the static setters share them; each is true while its
     * request is pending and blocks taps and new searches.
     */
    public static volatile boolean searchLocked;
    public static volatile boolean clickLocked;
    public boolean markerClickEnabled = true;

    /**
     * Debounced input for search points, rebuilt by setupSearchSubject and nulled by clearMapData.
     */
    public PublishSubject<LatLng> searchSubject;
    /**
     * Bound to the main looper, so delayed lock releases run on the UI thread alongside the map
     * callbacks.
     */
    public MapMessageHandler handler = new MapMessageHandler(Looper.getMainLooper());
    public AtomicBoolean searchInProgress = new AtomicBoolean(false);
    public AtomicBoolean routeInProgress = new AtomicBoolean(false);
    public RoutePlanHelper routePlanner;
    public GeocodeHelper routeSearcher;
    /**
     * Starts false, so the first idle callback after init forces a search even without a gesture;
     * clearMapData resets it.
     */
    public AtomicBoolean idleCheckPending = new AtomicBoolean(false);


    /**
     * Private constructor; the single instance comes from InstanceHolder.
     */
    private ParkingMapController() {
    }

    public static ParkingMapController getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Creates the geocoder helper lazily; clearMapData releases and nulls it, so the next call
     * builds a fresh one.
     */
    private GeocodeHelper getRouteSearcher() {

        if (Objects.isNull(routeSearcher)) {

            routeSearcher = new GeocodeHelper();

        }

        return routeSearcher;

    }

    /**
     * Picks a marker icon in order: a live, non-recycled bitmap from data, then its resource id
     * when above zero, else defaultIconResId. Null data goes straight to the default.
     */
    private BitmapDescriptor getMarkerIcon(MarkerData data, int defaultIconResId) {
        if (data == null) {
            return BitmapDescriptorFactory.fromResource(defaultIconResId);
        }

        Bitmap bitmap = data.getImage();
        int resId = data.getDefaultImageResourceId();

        if (bitmap != null && !bitmap.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } else if (resId > 0) {
            return BitmapDescriptorFactory.fromResource(resId);
        } else {
            return BitmapDescriptorFactory.fromResource(defaultIconResId);
        }
    }

    /**
     * Builds the fragment options: camera at defaultLatLng and defaultZoom, a normal map, no
     * compass, toolbar or tilt, and zoom kept between minZoom and maxZoomPreference.
     */
    private GoogleMapOptions createMapOptions(){
        GoogleMapOptions options = new GoogleMapOptions();

        // 1. 初始相机位置
        options.camera(new CameraPosition.Builder()
                .target(defaultLatLng) // 默认坐标
                .zoom(defaultZoom)       // 默认缩放
                .build());

        // 2. 基础 UI 设置
        options.mapType(GoogleMap.MAP_TYPE_NORMAL); // 地图类型
        options.compassEnabled(false);              // 关闭指南针
        options.mapToolbarEnabled(false);           // 关闭工具条
        options.maxZoomPreference(maxZoomPreference); // 最大放大
        options.minZoomPreference(minZoom);         // 最小缩小

        // 3. 手势控制
        options.tiltGesturesEnabled(false); // 禁止倾斜

        return options;
    }

    /**
     * Creates the route helper lazily; clearMapData releases and nulls it.
     */
    private RoutePlanHelper getRoutePlanner() {
        if (Objects.isNull(routePlanner)) {
            routePlanner = new RoutePlanHelper();

        }
        return routePlanner;
    }

    /**
     * Converts the camera target from map space to GPS and returns it only when shouldSearchAt
     * accepts it; otherwise returns null.
     */
    private LatLng getCameraSearchLatLng(boolean clearLastSearch) {
        double[] gpsValues = CoordinateConverter.mapToGps(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        LatLng gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
        return shouldSearchAt(gpsLatLng, clearLastSearch) ? gpsLatLng : null;
    }

    /**
     * Prefers the provider's last fix, which is already GPS, and falls back to the converted
     * camera target. The result still passes through shouldSearchAt, so it can be null.
     */
    private LatLng getLocationSearchLatLng(boolean clearLastSearch) {
        Location location = LocationProvider.getInstance().getLastLocation();
        LatLng gpsLatLng;
        if (location != null) {
            gpsLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }else {
            double[] gpsValues = CoordinateConverter.mapToGps(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
            gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
        }
        return shouldSearchAt(gpsLatLng, clearLastSearch) ? gpsLatLng : null;
    }

    /**
     * Runs on each camera idle. compareAndSet succeeds only once per init, forcing the first idle
     * to search; later idles search only after a gesture has set searchRequested. The flag is
     * cleared before the checks, so an idle that fails them is not retried on the next idle.
     */
    private void triggerIdleSearch() {
        if (idleCheckPending.compareAndSet(false, true)) {
            searchRequested = true;
        }
        if (searchRequested) {
            searchRequested = false;

            Logger.getInstance().log("map","地图处于空闲状态 ----------> "+" 搜索");

            if (canSearchNow()) {
                LatLng gpsLatLng = getCameraSearchLatLng(false);
                if (gpsLatLng != null) {
                    Logger.getInstance().log("map", "上游发送数据"+"地图处于空闲 ----------> "+gpsLatLng.latitude+","+gpsLatLng.longitude);
                    // Locks before emitting; the lock holds until showParkingAreas releases it or
                    // the 30-second handler message fires.
                    startSearchLock();
                    if (searchSubject != null) {
                        searchSubject.onNext(gpsLatLng);
                    }
                }
            }else {
                Logger.getInstance().log("map","地图处于空闲状态 ----------> "+" 不满足搜索条件");
            }
        }
    }

    /**
     * Only user gestures arm an idle search. API animations, developer animations and any other
     * reason disarm it, so programmatic moves such as moveToMyLocation3 or animateToLatLng do not
     * search.
     */
    private void handleCameraMoveReason(int reason) {
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                searchRequested = true;
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                searchRequested = false;
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                searchRequested = false;
                break;
            default:
                searchRequested = false;
                break;
        }
    }

    /**
     * Accepts a point when there is no previous search (or clearLastSearch drops it), or when the
     * point lies at least 150 from the last accepted point by DistanceCalculator's measure. Only
     * accepted points replace lastSearchLatLng. Example: from last search A, two pans of 100 along
     * a line are both measured from A; the first is rejected and the second, 200 from A, is
     * accepted.
     */
    private boolean shouldSearchAt(LatLng currentLatLng, boolean clearLastSearch) {
        if (clearLastSearch) {
            lastSearchLatLng = null;
        }
        if (lastSearchLatLng == null) {
            lastSearchLatLng = currentLatLng;
            return true;
        }
        double distanceMeter = DistanceCalculator.getDistance(lastSearchLatLng.latitude, lastSearchLatLng.longitude, currentLatLng.latitude, currentLatLng.longitude);
        int triggerDistance = 150;
        Logger.getInstance().log("map_distance","触发搜索距离 ----------> " + triggerDistance);
        Logger.getInstance().log("map_distance","两点距离1 ----------> " + distanceMeter);
        if (distanceMeter < triggerDistance) {
            return false;
        }else {
            lastSearchLatLng = currentLatLng;
            return true;
        }
    }

    /**
     * Routes map events into the controller; the marker listener's return value decides whether
     * the SDK also runs its default click handling.
     */
    private void setupMapListeners() {
        if (map == null) {
            return;
        }
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                handleCameraMoveReason(reason);
            }
        });
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                triggerIdleSearch();
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                return handleMarkerClick2(marker);
            }
        });
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng latLng) {
                onMapClicked();
            }
        });
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(@NonNull Marker marker) {
                handleInfoWindowClick(marker);
            }
        });
    }

    public MarkerInfoWindow infoWindowAdapter;
    /**
     * Hides the my-location button and installs MarkerInfoWindow; it must run after map is set, as
     * onMapReady does.
     */
    private void setupMapUi() {
        if (map == null) {
            return;
        }
        // ui
        map.setIndoorEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        infoWindowAdapter = new MarkerInfoWindow(activity);
        map.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Needs activity for the lifetime binding. With no activity it creates no subject, which
     * leaves searches disabled through the null checks in canSearchNow and canRefreshNow.
     */
    private void setupSearchSubject() {
        if (activity == null) {
            return;
        }
        searchSubject = PublishSubject.create();
        // debounce emits only the last point of a burst, after one second with no new point. Old
        // markers and infos are cleared on the main thread just before the new request is posted.
        searchSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindUntilDestroy(activity))
                .subscribe(new Consumer<LatLng>() {
                    @Override
                    public void accept(LatLng parameter) throws Exception {
                        clearParkingMarkers();
                        clearParkInfos();
                        Logger.getInstance().log("request_map", "下游收到数据 ----------> "+parameter.latitude+","+parameter.longitude);

                        EvenBusHelp.sendGetNearGoldParksMsg(parameter.latitude, parameter.longitude);
                    }
                });
    }

    /**
     * Clears the click lock and drops its pending timeout message.
     */
    private void releaseClickLock() {
        clickLocked = false;
        if (handler != null) {
            handler.removeMessages(MapMessageHandler.MSG_CLICK_LOCK);
        }
    }

    /**
     * Idle searches need a map, no selected parking, a live subject, both locks clear, loaded
     * config and a zoom of at least minSearchZoom; for example, zoom 9.5 blocks the search.
     */
    private boolean canSearchNow() {
        if (map == null || selectedMarker != null || searchSubject == null || clickLocked || searchLocked) {
            return false;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        if (map.getCameraPosition().zoom < minSearchZoom) {
            return false;
        }
        return true;
    }

    /**
     * Draws only when a map, a location pin and a selected marker exist and the results are
     * non-empty. The first result's duration and distance text becomes the selected marker's tag,
     * and its info window is shown. One polyline runs from srcLatLng through every point of every
     * result, in order, to dstLatLng, and the camera fits the same points.
     */
    public final void drawRoute(List<RoutePath> routeResults, boolean calculateMap, LatLng dstLatLng, LatLng srcLatLng) {
        if (map == null) {
            return;
        }
        if (routeResults == null || routeResults.isEmpty()) {
            return;
        }
        if (locationMarker == null) {
            return;
        }
        if (selectedMarker == null) {
            return;
        }
        RoutePath result = routeResults.get(0);
        String walkDuration = result.getDuration().getText();
        String distance = result.getDistance().getText();
        if (selectedMarker != null) {
            selectedMarker.setTag(walkDuration + " · " + distance);
            selectedMarker.showInfoWindow();
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // A fresh list replaces the old one; earlier polylines are removed beforehand by
        // planRoute's onStart through clearRoutePolylines.
        routePolylines = new ArrayList<>();
        PolylineOptions options = new PolylineOptions().geodesic(true).color(Color.parseColor("#109AFB")).width(10);
        builder.include(srcLatLng);
        options.add(srcLatLng);
        for (RoutePath routeResult : routeResults) {
            for (int i = 0; i < routeResult.getPoints().size(); i++) {
                options.add(routeResult.getPoints().get(i));
                builder.include(routeResult.getPoints().get(i));
            }
        }
        builder.include(dstLatLng);
        options.add(dstLatLng);
        routePolylines.add(map.addPolyline(options));
        int widthPixels = ConfigServiceManager.getInstance().getScreenWith(activity);
        int bottomSheetHeight = (int) ConfigServiceManager.getInstance().getMapPadding(activity);
        // The bounds are fitted into a square whose side is two thirds of the screen width, with
        // the configured map padding; a 1080 px wide screen gives a 720 × 720 area.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), widthPixels * 2 / 3, widthPixels * 2 / 3, bottomSheetHeight), cameraAnimDuration, new CancelableCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Like canSearchNow but without the selected-marker and zoom checks, so the buttons work while
     * a parking area is selected or when zoomed out; it also requires activity.
     */
    private boolean canRefreshNow() {
        if (activity == null || map == null || searchSubject == null || clickLocked || searchLocked) {
            return false;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        return true;
    }

    /**
     * Jumps the camera instantly at defaultZoom. The jump is not a gesture, so the idle that
     * follows does not search. The flag only decides whether the jump-animation event is posted.
     */
    private void moveCameraTo(LatLng gpsLatLng, boolean clearSelectedMarker) {
        if (map != null) {
            CameraPosition targetPosition = new CameraPosition.Builder()
                    .target(gpsLatLng)     // 目标经纬度
                    .zoom(defaultZoom)     // 缩放级别
                    .build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(targetPosition));
            if (clearSelectedMarker) {
                EvenBusHelp.sendGoldJumpAnimMsg();
            }

        }
    }

    /**
     * Static setters used by MapMessageHandler; each returns the value it just stored.
     */
    public static boolean setSearchLocked(boolean locked) {
        return searchLocked = locked;
    }

    public static boolean setClickLocked(boolean locked) {
        return clickLocked = locked;
    }

    /**
     * Static entry points that forward to the instance methods for callers holding the controller;
     * they add no checks of their own.
     */
    public static void onCameraMoveReason(ParkingMapController controller, int reason) {
        controller.handleCameraMoveReason(reason);
    }

    public static void onCameraIdleEvent(ParkingMapController controller) {
        controller.triggerIdleSearch();
    }

    public static boolean onMarkerClickEvent(ParkingMapController controller, Marker marker) {
        return controller.handleMarkerClick2(marker);
    }

    public static void onMapClickEvent(ParkingMapController controller) {
        controller.onMapClicked();
    }

    public static void onInfoWindowClickEvent(ParkingMapController controller, Marker marker) {
        controller.handleInfoWindowClick(marker);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setMarkerClickEnabled(ParkingMapController controller, boolean enabled) {
        controller.markerClickEnabled = enabled;
        return enabled;
    }

    /**
     * Called when results arrive; clears the search lock and cancels its 30-second timeout.
     */
    private void releaseSearchLock() {
        searchLocked = false;
        if (handler != null) {
            handler.removeMessages(MapMessageHandler.MSG_SEARCH_LOCK);
        }
    }

    public static void resetMapMode(ParkingMapController controller) {
        controller.resetMapModeSelf();
    }

    public static void resetClickLock(ParkingMapController controller) {
        controller.releaseClickLock();
    }

    public static void onRouteReady(ParkingMapController controller, List routeResults, boolean calculateMap, LatLng dstLatLng, LatLng srcLatLng) {
        controller.drawRoute(routeResults, calculateMap, dstLatLng, srcLatLng);
    }

    public static void onSearchClearMarkers(ParkingMapController controller) {
        controller.clearParkingMarkers();
    }

    public static void onSearchClearInfos(ParkingMapController controller) {
        controller.clearParkInfos();
    }

    public static void onClickLockStart(ParkingMapController controller) {
        controller.startClickLock();
    }

    /**
     * Creates the pin from the provider's last fix if none exists yet; does nothing when there is
     * no fix.
     */
    private void ensureLocationMarker() {
        if (locationMarker != null) {
            return;
        }
        showCurrentLocation();
    }

    /**
     * The first call builds the pin from a resource scaled to 44 dp square, anchored at bottom
     * centre and rotated to the bearing; later calls only move and rotate it. Expects map and
     * activity to be set.
     */
    private void updateLocationMarker(LatLng gpsLatLng, float locationDirection) {
        if (locationMarker == null) {
            Bitmap sourceBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon), activity.getResources().getDimension(R.dimen.dp_44), activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions options = new MarkerOptions().position(gpsLatLng).rotation(locationDirection).anchor(0.5f, 1.0f).zIndex(10000).icon(BitmapDescriptorFactory.fromBitmap(sourceBitmap));
            locationMarker = map.addMarker(options);
        }else {
            locationMarker.setPosition(gpsLatLng);
            locationMarker.setRotation(locationDirection);
        }
    }

    /**
     * Removes every tracked parking marker from the map, then empties the collection; the enlarged
     * selected copy is not tracked here and stays.
     */
    private void clearParkingMarkers() {
        if (parkingMarkers.isEmpty()) {
            return;
        }
        Iterator<String> iterator = parkingMarkers.keySet().iterator();
        while (iterator.hasNext()) {
            String markerTitle = iterator.next();
            Marker marker = parkingMarkers.get(markerTitle);
            if (marker != null) {
                marker.remove();
            }
        }
        parkingMarkers.clear();
    }

    /**
     * Blocks taps and searches for at most 30 seconds. Any pending release is replaced, so the
     * timeout counts from the latest call. Without a handler the lock is never set.
     */
    private void startClickLock() {
        if (handler != null) {
            clickLocked = true;
            handler.removeMessages(MapMessageHandler.MSG_CLICK_LOCK);
            handler.sendEmptyMessageDelayed(MapMessageHandler.MSG_CLICK_LOCK, 30 * 1000);
        }
    }

    /**
     * Same pattern as startClickLock, applied to the search lock.
     */
    private void startSearchLock() {
        if (handler != null) {
            searchLocked = true;
            // 防御式移除旧消息，防止重复发送
            handler.removeMessages(MapMessageHandler.MSG_SEARCH_LOCK);
            // 发送延时消息：30秒后执行解锁
            handler.sendEmptyMessageDelayed(MapMessageHandler.MSG_SEARCH_LOCK, 30 * 1000);
        }
    }

    /**
     * Shows or hides the map-centre icon through the event bus.
     */
    private void setMapMode(boolean enabled) {
        EvenBusHelp.showHideGoldMapCenterIcon(enabled);
    }

    /**
     * Ignores fixes while the click lock is held or a route is drawn, so the pin stays at the
     * route's start. A fix is applied when it moved at least minMoveDistance from lastLocation or
     * when minUpdateIntervalMs has passed. For example, 2 after 1 s is dropped, while 2 after 3.5
     * s or 6 after 1 s is applied. Movement is measured on raw fixes; the pin gets converted map
     * coordinates.
     */
    private void updateLocation(Location location) {
        if (clickLocked) {
            return;
        }
        if (!routePolylines.isEmpty()) {
            return;
        }
        if (location == null) {
            return;
        }
        double[] gpsValues = CoordinateConverter.gpsToMap(location.getLatitude(), location.getLongitude());
        LatLng gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
        float locationDirection = location.getBearing();
        long currentTime = System.currentTimeMillis();
        if (lastLocation != null) {
            double distance = DistanceCalculator.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeDiff = currentTime - lastUpdateTime;
            if (distance >= minMoveDistance || timeDiff >= minUpdateIntervalMs) {
                updateLocationMarker(gpsLatLng, locationDirection);
                lastUpdateTime = currentTime;
                lastLocation = location;
            }
        }else {
            updateLocationMarker(gpsLatLng, locationDirection);
            lastUpdateTime = currentTime;
            lastLocation = location;
        }
    }

    /**
     * Places or moves the pin at the provider's last fix, converted to map space; does nothing
     * when there is no fix, map or activity.
     */
    private void showCurrentLocation() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null && map != null && activity != null) {
            double[] gpsValues = CoordinateConverter.gpsToMap(location.getLatitude(), location.getLongitude());
            LatLng gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
            updateLocationMarker(gpsLatLng, location.getBearing());
        }
    }

    /**
     * Hides the tapped marker and adds an enlarged copy, as selectedMarker, with the same
     * position, title, snippet, z-index and tag. The icon follows the snippet code set by
     * addParkingMarker: "10", "14" and "12" each take their own large icon, anything else the gold
     * one. Keeping z-index 20 means taps on the copy still reach onDeviceMarkerClick.
     */
    public final void selectParkingMarker(Marker originMarker) {
        String markerSnippet = originMarker.getSnippet();
        // Large icons are looked up by title (the QR code), and each falls back to its bundled
        // drawable.
        BitmapDescriptor icon = getMarkerIcon(MarkerRepository.getInstance().getParkingMarkerLarge(originMarker.getTitle()), R.drawable.parking_big_icon);
        BitmapDescriptor goldParkingIcon = getMarkerIcon(MarkerRepository.getInstance().getGoldParkingMarkerLarge(originMarker.getTitle()), R.drawable.content_mark_gold_parking_icon_big);
        BitmapDescriptor sbsParkingIcon = getMarkerIcon(MarkerRepository.getInstance().getSbsParkingMarkerLarge(originMarker.getTitle()), R.drawable.content_mark_sbs_parking_icon_big);
        BitmapDescriptor sbstParkingIcon = getMarkerIcon(MarkerRepository.getInstance().getSbsRailParkingMarkerLarge(originMarker.getTitle()), R.drawable.content_mark_sbst_parking_icon_big);

        if (goldParkingIcon != null) {
            originMarker.setVisible(false);
            originMarker.hideInfoWindow();
            MarkerOptions options = new MarkerOptions().position(originMarker.getPosition()).title(originMarker.getTitle()).snippet(markerSnippet).visible(true).zIndex(originMarker.getZIndex()).anchor(0.5f, 1.0f);
            if ("10".equals(markerSnippet)) {
                options.icon(icon);
            } else if ("14".equals(markerSnippet)) {
                options.icon(sbstParkingIcon);
            } else if ("12".equals(markerSnippet)) {
                options.icon(sbsParkingIcon);
            } else {
                options.icon(goldParkingIcon);
            }
            if (map != null) {
                selectedMarker = map.addMarker(options);
                selectedMarker.hideInfoWindow();
                selectedMarker.setTag(originMarker.getTag());
            }
        }
    }

    /**
     * onStart clears the old route and takes the click lock; success and failure both release it,
     * and success also draws the route. Both points are sent as "lat,lng" strings.
     */
    public void planRoute(LatLng srcLatLng, LatLng dstLatLng, boolean calculateMap) {
        if (map == null) {
            return;
        }
        Logger.getInstance().log("map", "路线规划 ----------> ");
        getRoutePlanner().requestRoute(srcLatLng.latitude + "," + srcLatLng.longitude, dstLatLng.latitude + "," + dstLatLng.longitude, new RouteCallback() {
            @Override
            public void onSuccess(List<RoutePath> routeResults) {
                resetClickLock(ParkingMapController.this);
                onRouteReady(ParkingMapController.this, routeResults, calculateMap, dstLatLng, srcLatLng);
            }

            @Override
            public void onFailure(String failureReason) {
                resetClickLock(ParkingMapController.this);
            }

            @Override
            public void onStart() {
                clearRoutePolylines();
                ParkingMapController.onClickLockStart(ParkingMapController.this);
            }
        });
    }

    /**
     * Reverse-geocodes the point and disables parking taps until the reply. A failure or an empty
     * road name re-shows the centre icon; otherwise the address is posted. parkQr is only logged.
     */
    public final void requestParkInfo(String parkQr, double lat, double lng) {
        Logger.getInstance().log("park", "parkQr 1-----> " + parkQr);
        markerClickEnabled = false;
        getRouteSearcher().requestAddress(activity, String.valueOf(lat), String.valueOf(lng), new GeocodeListener() {
            @Override
            public void onFailure(Exception exception, String errorMessage) {
                setMarkerClickEnabled(ParkingMapController.this, true);
                resetMapMode(ParkingMapController.this);
            }

            @Override
            public void onSuccess(String roadName, String roadNumber, String postalCode) {
                setMarkerClickEnabled(ParkingMapController.this, true);
                if (TextUtils.isEmpty(roadName)) {
                    resetMapMode(ParkingMapController.this);
                }else {
                    EvenBusHelp.sendShowGoldParkingAddressMsg(roadName, roadNumber, postalCode);
                }
            }
        });
    }

    /**
     * Uses the QR-specific small icon only when the repository has a dynamic marker for that code
     * and the code is non-empty; otherwise it returns the shared fallback. The three methods below
     * apply the same rule to other kinds.
     */
    public final BitmapDescriptor pickGoldParkingIcon(BitmapDescriptor fallbackIcon, String qrCode) {
        boolean hasMarker = MarkerRepository.getInstance().hasDynamicMarker(qrCode);
        if (!hasMarker) {
            return fallbackIcon;
        }else if (TextUtils.isEmpty(qrCode)) {
            return fallbackIcon;
        }else {
            return getMarkerIcon(MarkerRepository.getInstance().getGoldParkingMarkerSmall(qrCode), R.drawable.content_mark_gold_parking_icon_small);
        }
    }

    public final BitmapDescriptor pickParkAreaIcon(BitmapDescriptor fallbackIcon, String qrCode) {
        boolean hasMarker = MarkerRepository.getInstance().hasDynamicMarker(qrCode);
        if (!hasMarker) {
            return fallbackIcon;
        }else if (TextUtils.isEmpty(qrCode)) {
            return fallbackIcon;
        }else {
            return getMarkerIcon(MarkerRepository.getInstance().getParkingMarkerSmall(qrCode), R.drawable.content_park_area_icon);
        }
    }

    public final BitmapDescriptor pickSbsIcon(BitmapDescriptor fallbackIcon, String qrCode) {
        boolean hasMarker = MarkerRepository.getInstance().hasDynamicMarker(qrCode);
        if (!hasMarker) {
            return fallbackIcon;
        }else if (TextUtils.isEmpty(qrCode)) {
            return fallbackIcon;
        }else {
            return getMarkerIcon(MarkerRepository.getInstance().getSbsParkingMarkerSmall(qrCode), R.drawable.content_mark_sbs_parking_icon_small);
        }
    }

    public final BitmapDescriptor pickSbstIcon(BitmapDescriptor fallbackIcon, String qrCode) {
        boolean hasMarker = MarkerRepository.getInstance().hasDynamicMarker(qrCode);
        if (!hasMarker) {
            return fallbackIcon;
        }else if (TextUtils.isEmpty(qrCode)) {
            return fallbackIcon;
        }else {
            return getMarkerIcon(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(qrCode), R.drawable.content_mark_sbst_parking_icon_small);
        }
    }

    /**
     * Returns null for an empty code; otherwise the cached info, or null if the code is unknown.
     */
    public final ParkAreaInfo getParkInfo(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return null;
        }else {
            return parkingInfos.get(qrCode);
        }
    }

    /**
     * Animates to the point, keeping the current zoom but capping it at maxZoom: 19.5 becomes 18,
     * while 16 stays 16.
     */
    public final void animateToLatLng(LatLng targetLatLng) {
        if (map == null || targetLatLng == null) {
            return;
        }

        CameraPosition curr = map.getCameraPosition();
        float targetZoom = curr.zoom > maxZoom ? maxZoom : curr.zoom;

        CameraPosition target = new CameraPosition.Builder()
                .target(targetLatLng)   // 目标经纬度
                .zoom(targetZoom)       // 目标缩放
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(target), cameraAnimDuration, new CancelableCallback() {
            @Override
            public void onFinish() {}
            @Override
            public void onCancel() {}
        });
    }

    /**
     * Only the snippets "11", "12" and "14" post the doc event; "10" and anything else do nothing.
     */
    public final void handleInfoWindowClick(Marker marker) {
        if (activity == null || marker == null) {
            return;
        }
        String markerSnippet = marker.getSnippet();
        Logger.getInstance().log("map", "点击的marker是：" + markerSnippet);
        if (!TextUtils.isEmpty(markerSnippet) && ("11".equalsIgnoreCase(markerSnippet) || "12".equalsIgnoreCase(markerSnippet) || "14".equalsIgnoreCase(markerSnippet))) {
            EvenBusHelp.sendGoldParkingDocMsg2();
        }
    }

    /**
     * Guards run in order: no activity or map, either lock held, or config not loaded ends
     * silently, and a logged-out user gets the not-logged-in event. Otherwise the camera returns
     * to the pin, the route and selection are cleared, and the reset event carries the marker
     * count.
     */
    public final void onMapClicked() {
        Logger.getInstance().log("map_click_map", " ---------------> 点击地图");
        if (activity == null) {
            return;
        }
        if (map == null) {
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
            EvenBusHelp.sendGoldNotLoginMsg();
            return;
        }
        if (locationMarker != null) {
            animateToLatLng(locationMarker.getPosition());
        }
        clearRouteAndSelection();
        EvenBusHelp.sendResetGoldDefaultView(parkingMarkers.size());
    }

    /**
     * Always returns true, so the SDK never runs its default marker handling. Markers with z-index
     * 20 are parking markers, set in addParkingMarker and copied to the selection; any other
     * marker, such as the location pin, acts as a map tap.
     */
    public final boolean handleMarkerClick2(Marker marker) {
        Logger.getInstance().log("request_parking", "handleMarkerClick() ---------------------------> 点击 ");
        if (map == null) {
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
            EvenBusHelp.sendGoldNotLoginMsg();
            return true;
        }
        if (marker.getZIndex() == 20f) {
            return onDeviceMarkerClick(marker);
        }else {
            return onUnknownClick();
        }
    }

    public void onPause() {

    }

    /**
     * clearMapData runs first because it nulls activity and searchSubject; assigning activity and
     * building the subject after it keeps them. The container is then emptied, a new
     * SupportMapFragment replaces its content, and onMapReady follows asynchronously.
     */
    public void initMap(Bundle savedInstanceState, FragmentActivity mActivity, FrameLayout mapContainer) {
        if (mActivity == null) {
            return;
        }
        if (mapContainer == null) {
            return;
        }

        clearMapData();

        this.activity = mActivity;
        MapsInitializer.initialize(activity);

        // 初始化搜索订阅者
        setupSearchSubject();

        mapContainer.removeAllViews();
        if (this.mapContainer != null) {
            this.mapContainer.removeAllViews();
        }
        this.mapContainer = mapContainer;
        // 3. 注册地图生命周期绑定
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SupportMapFragment browserMap = SupportMapFragment.newInstance(createMapOptions());
        transaction.replace(this.mapContainer.getId(), browserMap);
        // commitAllowingStateLoss lets init go ahead even after the activity has saved its state.
        transaction.commitAllowingStateLoss();

        browserMap.getMapAsync(this);
    }

    /**
     * Forwards a fix only once map and activity exist; updateLocation then applies its own
     * throttling.
     */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }

        if (map == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        updateLocation(location);
    }

    /**
     * Clears route and selection first, then jumps to the provider's fix or, failing that, the
     * cached myLocation; with neither it only logs.
     */
    public void moveToMyLocation3(boolean clearSelectedMarker) {
        if (map == null) {
            return;
        }
        clearRouteAndSelection();
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            myLocation = location;
        }
        if (myLocation != null) {
            double[] gpsValues = CoordinateConverter.gpsToMap(myLocation.getLatitude(), myLocation.getLongitude());
            LatLng gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
            moveCameraTo(gpsLatLng, clearSelectedMarker);
        } else {
            Logger.getInstance().log("map", "moveToMyLocation() ----------> api获取位置失败");
        }
    }

    public void onResume() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onSaveState(Bundle outState) {

    }

    public void hideMarkInfoWindow() {
    }

    public void removeCenterMarker() {
    }

    /**
     * When allowed, a refresh always emits, because clearLastSearch is true. With the flag it
     * searches at the user's fix (or the camera target when there is none); without it, at the
     * camera target. searchRequested is cleared so a pending gesture does not start a second
     * search at idle.
     */
    public void onRefreshClick(boolean clearSelectedMarker) {
        Logger.getInstance().log("request_map","点击刷新按钮 ----------> "+" 搜索");

        if (!canRefreshNow()) {
            Logger.getInstance().log("request_map","点击刷新按钮 ----------> "+" 不满足搜索条件");
            return;
        }

        searchRequested = false;
        clearRouteAndSelection();

        LatLng gpsLatLng;

        if (clearSelectedMarker) {
            gpsLatLng = getLocationSearchLatLng(true);
        }else {
            gpsLatLng = getCameraSearchLatLng(true);
        }

        if (gpsLatLng != null) {
            Logger.getInstance().log("request_map","上游发送数据"+"点击刷新按钮 ----------> "+gpsLatLng.latitude+","+gpsLatLng.longitude);
            startSearchLock();
            if (searchSubject != null) {
                searchSubject.onNext(gpsLatLng);
            }
        }
    }

    public void onDestroy() {

    }

    public final void clearParkInfos() {
        parkingInfos.clear();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.getInstance().log("map","onMapReady() ---------------> ");
        map = googleMap;

        showCurrentLocation();
        setupMapUi();
        setupMapListeners();
        moveToMyLocation3(false);
    }

    /**
     * Converts the GPS point to map space and sets a snippet code by priority:
     * getTreasureHuntingParking gives "10", then isSbsRailParking "14", then isSbsActivityParking
     * "12", else "11". Z-index 20 marks the marker as parking for handleMarkerClick2. The title,
     * tag and both collection keys are the QR code.
     */
    public final void addParkingMarker(ParkAreaInfo areaInfo, BitmapDescriptor goldParkingIcon, BitmapDescriptor sbsParkingIcon, BitmapDescriptor parkingIcon, BitmapDescriptor sbstParkingIcon) {
        String qrCode = areaInfo.getQrCode();
        double lat = areaInfo.getLat();
        double lng = areaInfo.getLng();
        boolean isSBS = areaInfo.isSbsActivityParking();
        boolean isSearch = areaInfo.getTreasureHuntingParking();
        boolean isRail = areaInfo.isSbsRailParking();
        double[] gpsValues = CoordinateConverter.gpsToMap(lat, lng);
        LatLng gpsLatLng = new LatLng(gpsValues[0], gpsValues[1]);
        MarkerOptions options = new MarkerOptions().position(gpsLatLng).title(qrCode).draggable(false).visible(true).anchor(0.5f, 1.0f);

        if (isSearch) {
            options.snippet("10");
            options.icon(pickParkAreaIcon(parkingIcon, qrCode));
        } else if (isRail) {
            options.snippet("14");
            options.icon(pickSbstIcon(sbstParkingIcon, qrCode));
        } else if (isSBS) {
            options.snippet("12");
            options.icon(pickSbsIcon(sbsParkingIcon, qrCode));
        } else {
            options.snippet("11");
            options.icon(pickGoldParkingIcon(goldParkingIcon, qrCode));
        }

        Marker parkingMarker = map.addMarker(options);
        parkingMarker.hideInfoWindow();
        parkingMarker.setZIndex(20f);
        parkingMarker.setTag(areaInfo.getQrCode());
        parkingMarkers.put(qrCode, parkingMarker);
        parkingInfos.put(qrCode, areaInfo);
    }

    /**
     * Arriving results end the search lock even when the list is empty. Shared default icons are
     * fetched once with an empty key, and each area gets a marker.
     */
    public void showParkingAreas(List<ParkAreaInfo> areaList) {
        if (map == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        releaseSearchLock();
        if (areaList != null && !areaList.isEmpty()) {
            BitmapDescriptor parkingIcon = this.getMarkerIcon(MarkerRepository.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
            BitmapDescriptor goldParkingIcon = this.getMarkerIcon(MarkerRepository.getInstance().getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
            BitmapDescriptor sbsParkingIcon = this.getMarkerIcon(MarkerRepository.getInstance().getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
            BitmapDescriptor sbstParkingIcon = this.getMarkerIcon(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);
            
            if (goldParkingIcon != null) {
                for (int i = 0; i < areaList.size(); i++) {
                    this.addParkingMarker(areaList.get(i), goldParkingIcon, sbsParkingIcon, parkingIcon, sbstParkingIcon);
                }
            }
        }
    }

    /**
     * Used by map taps, the buttons and moveToMyLocation3 to return to browsing: no route, centre
     * icon shown, selection undone.
     */
    public void clearRouteAndSelection() {
        clearRoutePolylines();
        setMapMode(true);
        clearSelectedMarker();
    }

    /**
     * Removes each drawn polyline from the map before emptying the list.
     */
    public void clearRoutePolylines() {
        Logger.getInstance().log("request_map", "generateRoute() 4--5--5--------  清除规划路线");
        if (routePolylines != null && !routePolylines.isEmpty()) {
            Iterator<Polyline> iterator = routePolylines.iterator();
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                polyline.remove();
            }
            routePolylines.clear();
        }
    }

    /**
     * Shows the hidden original again, found by the copy's title, and removes the copy.
     * selectedMarker becomes null, which re-enables idle searches.
     */
    public final void clearSelectedMarker() {
        if (selectedMarker == null) {
            return;
        }
        Marker originMarker = parkingMarkers.get(selectedMarker.getTitle());
        if (originMarker != null) {
            originMarker.setVisible(true);
            originMarker.hideInfoWindow();
        }
        selectedMarker.hideInfoWindow();
        selectedMarker.remove();
        selectedMarker = null;
    }

    /**
     * Clears markers, infos and the route and shows the centre icon; the selection and the locks
     * are untouched.
     */
    public void reset() {
        clearParkingMarkers();
        clearParkInfos();
        clearRoutePolylines();
        setMapMode(true);
    }

    public final void resetMapModeSelf() {
        setMapMode(true);
    }

    /**
     * A tap on a non-parking marker behaves like a map tap; returns true to consume the event.
     */
    public final boolean onUnknownClick() {
        Logger.getInstance().log("map_device", " -------------------- 点击未知");
        onMapClicked();
        return true;
    }

    /**
     * Unlike refresh, this keeps lastSearchLatLng, so a search is sent only if the user's fix is
     * at least 150 from the last search point. The pin is updated at once, subject to
     * updateLocation's guards.
     */
    public void onLocateClick() {
        Logger.getInstance().log("request_map","点击定位按钮 ----------> "+" 搜索");

        if (!canRefreshNow()) {
            Logger.getInstance().log("request_map","点击定位按钮 ----------> "+" 不满足搜索条件");
            return;
        }

        searchRequested = false;
        EvenBusHelp.sendResetGoldDefaultView(parkingMarkers.size());

        moveToMyLocation3(true);
        updateLocation(LocationProvider.getInstance().getLastLocation());

        LatLng gpsLatLng = getLocationSearchLatLng(false);
        if (gpsLatLng != null) {
            Logger.getInstance().log("request_map","上游发送数据"+"点击定位按钮 ----------> "+gpsLatLng.latitude+","+gpsLatLng.longitude);
            startSearchLock();
            if (searchSubject != null) {
                searchSubject.onNext(gpsLatLng);
            }
        }
    }

    /**
     * Valid only while selectedMarker is non-null. Restores the previous original, removes its
     * copy and selects the new marker.
     */
    public final void switchSelectedMarker(Marker originMarker) {
        Marker previousSelectedMarker = parkingMarkers.get(selectedMarker.getTitle());
        if (previousSelectedMarker != null) {
            previousSelectedMarker.setVisible(true);
            previousSelectedMarker.hideInfoWindow();
        }
        selectedMarker.remove();
        selectedMarker = null;
        selectParkingMarker(originMarker);
    }

    /**
     * Does nothing while a geocode request has disabled taps. A first tap selects; a tap on the
     * selected area only reopens its info window; a tap on another area swaps the selection. The
     * first and last cases clear the old route. The detail event is then posted, a route from the
     * pin is planned if the pin exists, and the address of the selected marker's map position is
     * requested.
     */
    public final boolean onDeviceMarkerClick(Marker parkingMarker) {
        Logger.getInstance().log("request_parking", "clickDeviceMarker() ---------------------------> 点击停车区 ");
        parkingMarker.hideInfoWindow();

        if (!markerClickEnabled) {
            return true;
        }

        // Makes sure a pin exists, so the route has a start point.
        ensureLocationMarker();

        if (selectedMarker == null) {
            clearRoutePolylines();
            selectParkingMarker(parkingMarker);
            Logger.getInstance().log("request_map", " ---------- 上次点击的不是停车区 ---------- ");
        }else {
            if (parkingMarker.getTitle().equals(selectedMarker.getTitle())) {
                selectedMarker.showInfoWindow();
                Logger.getInstance().log("request_map", " ---------- 点击同一个停车区 ---------- ");
                return true;
            }else {
                clearRoutePolylines();
                switchSelectedMarker(parkingMarker);
                Logger.getInstance().log("request_map", " ---------- 点击不同的停车区 ---------- ");
            }
        }
        EvenBusHelp.sendGetGoldParkDetailMsg(selectedMarker.getTitle(), getParkInfo(selectedMarker.getTitle()));

        if (locationMarker != null && selectedMarker != null) {
            planRoute(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude), new LatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude), false);
        }
        if (selectedMarker != null) {
            Logger.getInstance().log("city", "显示后停车区位置："+"="+selectedMarker.getPosition().latitude+","+selectedMarker.getPosition().longitude);
            double[] gpsValues = CoordinateConverter.mapToGps(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
            Logger.getInstance().log("city", "将停车区位置转换成GPS："+"="+gpsValues[0]+","+gpsValues[1]);
            requestParkInfo(selectedMarker.getTitle(), selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
        }
        return true;
    }

    /**
     * Without a map, only the handler queue and the locks are reset. With one, map.clear removes
     * every marker and polyline, so the tracking collections are only emptied. The helpers are
     * released, the container emptied and the subject dropped, so initMap can start over.
     */
    public void clearMapData() {
        Logger.getInstance().log("request_map",getClass().getSimpleName()+" ---------------------- 清空谷歌地图数据 ---------------------- "+"start");
        if (handler != null) {
            // Drops pending lock timeouts and releases searchLocked and clickLocked with them.
            handler.removeCallbacksAndMessages(null); // 清空队列，防止泄露
            searchLocked = false;
            clickLocked = false;
        }
        if (map == null) {
            return;
        }

        // activity is nulled here, which is why initMap assigns it only after calling this method.
        activity = null;

        // 1. 执行清理逻辑
        map.clear(); // 移除地图上的所有点、形状和覆盖物
        map = null;  // 让 GC 快速回收 Map 对象

        myLocation = null;
        selectedMarker = null;

        if (parkingMarkers != null) {
            parkingMarkers.clear();
        }
        clearParkInfos();
        searchRequested = false;
        lastSearchLatLng = null;
        
        if (routePolylines != null) {
            routePolylines.clear();
        }

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
        
        // 重置时间戳
        lastUpdateTime = 0;
        lastLocation = null;

        markerClickEnabled = true;

        if (routeInProgress != null) {
            routeInProgress.set(false);
        }
        
        if (routePlanner != null) {
            Logger.getInstance().log("route_plan", "main -----> destroy() ");
            routePlanner.release();
            routePlanner = null;
        }
        
        if (routeSearcher != null) {
            routeSearcher.release();
            routeSearcher = null;
        }

        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }
        
        idleCheckPending.set(false);

        searchSubject = null;

        Logger.getInstance().log("request_map", getClass().getSimpleName()+" ---------------------- 清空谷歌地图数据 ---------------------- "+"end");

    }


    /**
     * 内部类：控制器实例持有者（单例辅助类）
     */
    public static class InstanceHolder {
        /**
         * Created eagerly when the holder class loads; getInstance always returns this object.
         */
        public static ParkingMapController instance = new ParkingMapController();

        public static ParkingMapController get() {
            return instance;
        }
    }

    /**
     * Runs on the looper it is given; each message type releases one lock when its 30-second
     * timeout arrives.
     */
    public static class MapMessageHandler extends Handler {

        private static final int MSG_SEARCH_LOCK = 1;
        private static final int MSG_CLICK_LOCK = 2;

        public MapMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH_LOCK:
                    setSearchLocked(false);
                    break;
                case MSG_CLICK_LOCK:
                    setClickLocked(false);
                    break;
            }
        }
    }
}
