/*
 * Drives a Google map that shows the device position and nearby stations, lets the user pick one
 * station and draws a route to it. init attaches a SupportMapFragment, and its onMapReady callback
 * wires the listeners and the debounced search stream; until then, and again after destroy2, most
 * public methods return early because map is null. Searches start from gesture-ended camera idles,
 * locateMe or searchAt and go through searchSubject. After one quiet second they clear the station
 * markers and send the coordinates through CdbEventHelp; showCdbList later adds markers and
 * releases the search lock. A marker tap swaps in a large icon and requests a route, whose
 * callback draws the polyline and publishes the distance. Two static flags, timed out by a
 * main-looper handler after ten seconds, block taps and new searches while a search or route
 * request is in flight.
 */
package app.map3;

import android.Manifest;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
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
import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_map_google.R;

import app.util.BitmapUtils;
import app.util.LocationPermissionHelper;
import app.util.Logger;
import app.util.NumberUtils;

import app.map.marker.MarkerRepository;
import app.maps.web.RoutePlanHelper;
import app.scheduler.MainScheduler;
import location.LocationProvider;
import geo.CoordinateConverter;
import geo.DistanceCalculator;
import com.ralredex.lib_base.evenbus.CdbEventHelp;
import model.RoutePath;
import com.ralredex.lib_base.service.cdb.CdbHomeServiceManager;
import callback.RouteCallback;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import net.AutoDisposeHelper;
import maputil.MapMarkerHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnMapReadyCallback so that init can pass this object to getMapAsync. The
 * map-dependent fields stay null or at their defaults until that callback runs.
 */
public class CdbMapController implements OnMapReadyCallback {

    /**
     * Set in init and cleared in destroy2. It serves as the context for resources, permission
     * checks, the info window adapter and the AutoDispose binding of the search stream.
     */
    private FragmentActivity activity;
    /**
     * Null until onMapReady and again after destroy2. Nearly every entry point checks it before
     * doing anything.
     */
    private GoogleMap map;
    /**
     * Filled by updateCurrentLocation, from LocationProvider or else from LocationManager.
     * moveToInitialLocation and moveToLastSearchLocation read it.
     */
    private Location currentLocation;
    private FrameLayout mapContainer;
    /**
     * A separate large-icon marker drawn over the hidden small one. Its title is the station id
     * string, which is the key for finding the small marker in cdbMarkers again. While it is set,
     * canSearch refuses and moveCamera does nothing.
     */
    private Marker selectedMarker;

    /**
     * Created in subscribeSearch during onMapReady and nulled in destroy2; while it is null,
     * canSearch refuses.
     */
    private PublishSubject<LatLng> searchSubject;
    private int maxZoom = 20;
    /**
     * canSearch refuses below this zoom; for example, zoom 9.5 gives no search.
     */
    private int minSearchZoom = 10;
    private int minZoom = 1;
    /**
     * Camera target used by moveToInitialLocation, at defaultZoom, when no location fix can be
     * found.
     */
    private LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);
    private int defaultZoom = 17;
    /**
     * One shared object that is changed in place, so holders of the reference see later updates.
     * The text "-" with value 0 means there is no route distance.
     */
    private DistanceInfoWrap distanceInfo = new DistanceInfoWrap("-", 0);
    /**
     * Set when a camera move starts from a gesture, or on the first idle after init.
     * runPendingSearch consumes it on the next idle.
     */
    private boolean pendingSearch = false;
    /**
     * Static, so it is shared with MapHandler. It is set whenever a search is sent and cleared by
     * showCdbList or by the ten-second timeout. While it is set, map and marker taps and both
     * follow modes are refused; canSearch does not check it.
     */
    private static volatile boolean searchLocked = false;
    /**
     * Set while a route request is outstanding and cleared by the route callbacks or the timeout.
     * It blocks canSearch, taps, updateLocation and both follow modes.
     */
    private static volatile boolean selectionLocked = false;
    /**
     * The last accepted search point, in the coordinates produced by fromMapCoordinate or the raw
     * device fix. checkSearchDistance measures new targets against it.
     */
    private LatLng lastSearchLatLng = null;
    /**
     * Posts the delayed unlock messages on the main thread. destroy2 nulls it and init creates a
     * new one.
     */
    private MapHandler handler = new MapHandler(Looper.getMainLooper());
    /**
     * Station markers keyed by the id string, which is also each marker's title and initial tag.
     */
    private Map<String, Marker> cdbMarkers = new HashMap<>();
    /**
     * Stations currently shown, in arrival order; selectFirstCdb takes index 0 and
     * centerMarkerCdbList copies this list.
     */
    private List<CdbJg> cdbItems = new ArrayList<>();
    private RoutePlanHelper routePresenter;
    private CdbInfoWindowAdapter infoWindowAdapter;
    /**
     * Pin for the device position, placed at z-index 10000 above the station markers at 20. Its
     * position is the origin of every route.
     */
    private Marker myLocationMarker;
    /**
     * updateLocation redraws the pin only when the fix has moved at least minMoveDistance, as
     * measured by DistanceCalculator, or when minUpdateInterval ms have passed since the last
     * redraw.
     */
    private float minMoveDistance = 5f;
    private long minUpdateInterval = 3000;
    private long lastUpdateTime = 0;
    private Location lastUpdateLocation;
    /**
     * Becomes true once, on the first idle after init (destroy2 resets it), so the first idle
     * searches even without a gesture.
     */
    private AtomicBoolean cameraIdle = new AtomicBoolean(false);
    /**
     * Polylines of the route on screen. updateLocation reads whether it is empty as "no route
     * shown".
     */
    private List<Polyline> routePolylines = new ArrayList<>();
    private int animDuration = 500;
    private float focusZoom = 18.0f;
    /**
     * Set by the follow modes and cleared by selection resets. When it is false and a route is
     * drawn, location updates leave the pin where it is.
     */
    private boolean autoFollow = false;
    /**
     * Together with selectedTag, set by selectCdb. The info window opens only when the selected
     * marker's title equals this id.
     */
    private long selectedId = 0;
    private String selectedTag = "";

    /**
     * One instance per process, created when InstanceHolder is loaded, which happens on the first
     * call here.
     */
    public static CdbMapController getInstance() {
        return CdbMapController.InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final CdbMapController INSTANCE = new CdbMapController();

        public static CdbMapController getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }



    /**
     * Before onMapReady this does nothing, so padding requested too early is not kept.
     */
    public void setMapPadding(int left, int top, int right, int bottom) {
        if(null != map){
            map.setPadding(left, top, right, bottom);
        }
    }
    /**
     * 地图就绪后回调
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // map must be assigned first, because every helper below checks it or dereferences it.
        // subscribeSearch runs before the listeners are attached, so searchSubject exists before
        // runPendingSearch can push to it.
        map = googleMap;
        moveToCurrentLocation();
        map.setIndoorEnabled(true);
        // 禁用倾斜手势
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // 设置地图允许的最大缩放级别（例如20）
        map.setMaxZoomPreference(maxZoom);
        // 设置地图允许的最小缩放级别（例如1）
        map.setMinZoomPreference(minZoom);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        infoWindowAdapter = new CdbInfoWindowAdapter(activity);
        this.map.setInfoWindowAdapter(infoWindowAdapter);
        subscribeSearch();
        moveToInitialLocation();
        setCameraMoveListener();
        setCameraIdleListener();
        setMarkerClickListener();
        setMapClickListener();
    }

    /**
     * Must be called with map set. A tap on empty map does nothing while either lock is held or
     * config is missing; it sends a not-logged-in message when there is no login; otherwise it
     * recenters on the pin and clears the selection and route.
     */
    public void setMapClickListener() {
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Logger.getInstance().log("map_device", " -------------------- 点击地图");
                if (null != activity && null != map) {
                    if(searchLocked || selectionLocked){
                        return;
                    }
                    if (!ConfigServiceManager.getInstance().haveInitConfig()) {
                        return;
                    }
                    if (!ConfigServiceManager.getInstance().haveLogin(activity)){
                        CdbEventHelp.sendNotLoginMsg();
                        return;
                    }
                    focusOnMyLocation();
                    resetSelection();
                }
            }
        });
    }

    /**
     * 设置地图移动监听器
     * REASON_GESTURE：摄像头因用户手势开始移动，移动结束后需要搜索。
     * 其他原因（动画、程序调用）：移动结束后不搜索。
     */
    private void setCameraMoveListener() {
        // Each start overwrites the flag, so a gesture followed by a programmatic move before the
        // idle ends with no search.
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                switch (reason) {
                    case REASON_GESTURE:
                        pendingSearch = true;
                        break;
                    case REASON_API_ANIMATION:
                        pendingSearch = false;
                        break;
                    case REASON_DEVELOPER_ANIMATION:
                        pendingSearch = false;
                        break;
                    default:
                        pendingSearch = false;
                        break;
                }
            }
        });
    }

    //地图移动结束以后执行
    public void setCameraIdleListener() {
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // compareAndSet succeeds only on the first idle after init or destroy2, forcing
                // one search for the starting camera position even though that move was
                // programmatic.
                if (cameraIdle.compareAndSet(false, true)) {
                    pendingSearch = true;
                }
                runPendingSearch();
            }
        });
    }

    /**
     * 设置标记点击监听器
     */
    private void setMarkerClickListener() {
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true, as handleMarkerClick always does, suppresses the map's default
                // centering and info window on tap.
                return handleMarkerClick(marker, true);
            }
        });
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     * @param activity
     * @param mapContainer
     */
    public void init(Bundle savedInstanceState, FragmentActivity activity, FrameLayout mapContainer) {
        // Null arguments return without touching any state. The handler is rebuilt because
        // destroy2 nulls it, and both the old and new containers are emptied before the fragment
        // replaces their content.
        if (null == activity || null == mapContainer) return;
        handler = new MapHandler(Looper.getMainLooper());
        this.activity = activity;
        autoFollow = false;
        MapsInitializer.initialize(this.activity);
        mapContainer.removeAllViews();
        if (null != this.mapContainer) {
            this.mapContainer.removeAllViews();
        }
        this.mapContainer = mapContainer;
        // 获取地图Fragment
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        fragmentTransaction.replace(this.mapContainer.getId(), mapFragment);
        // commitAllowingStateLoss lets the fragment be attached even after the activity has saved
        // its state; getMapAsync then calls onMapReady later.
        fragmentTransaction.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    //监听地图移动，并执行回调
    private void subscribeSearch() {
        // Without an activity the subject is never created, so canSearch refuses every search.
        if(null == this.activity){
            return;
        }
        searchSubject = PublishSubject.create();
        // debounce delivers only the last point of a burst: three onNext calls 300 ms apart emit
        // just the third, one second after it. The subscription is disposed when the activity is
        // destroyed.
        searchSubject.debounce(1, TimeUnit.SECONDS).observeOn(MainScheduler.getMainScheduler()).as(AutoDisposeHelper.bindUntilDestroy(activity)).subscribe(new Consumer<LatLng>() {
            @Override
            public void accept(LatLng latLng) throws Exception {
                Logger.getInstance().log("request_map", "下游收到数据 ----------> " + latLng.latitude + "," + latLng.longitude);
                // Old station markers and items are dropped before the new request, so showCdbList
                // can simply append.
                clearCdbMarkers();
                CdbEventHelp.sendGetShopsMsg(NumberUtils.formatSevenDecimals(latLng.latitude), NumberUtils.formatSevenDecimals(latLng.longitude));
            }
        });
    }

    /**
     * Needs both the pin and a selection. The origin is the pin position and the destination is
     * the selected marker, both in map coordinates. The selection lock is taken before the
     * request, so taps wait for the callback or the ten-second timeout.
     */
    private void planRouteToSelected() {
        if (null == myLocationMarker || null == selectedMarker) {
            return;
        }
        LatLng pd = new LatLng(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude);
        LatLng md = new LatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
        lockSelection();
        planRoute(pd, md);
    }

    /**
     * Only places or updates the pin from LocationProvider's last fix after toMapCoordinate; it
     * never moves the camera.
     */
    private void moveToCurrentLocation() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (null != location && null != map && null != activity) {
            double[] gd = CoordinateConverter.toMapCoordinate(location.getLatitude(), location.getLongitude());
            updateMyLocationMarker(new LatLng(gd[0],gd[1]), location.getBearing());
        }
    }

    /**
     * Creates the pin only when it is missing, so planRouteToSelected has an origin.
     */
    private void ensureMyLocation() {
        if (null != myLocationMarker) {
            return;
        }
        moveToCurrentLocation();
    }

    /**
     * force true clears lastSearchLatLng, so the distance check always passes; false still
     * requires the usual distance from the last search.
     */
    public void locateMe(boolean force) {
        if (null == map || null == activity) {
            return;
        }
        // Cleared so that an idle after the recentering below does not push a camera-based search
        // on top of the location search.
        pendingSearch = false;
        resetSelection();
        moveToInitialLocation();
        updateLocation(LocationProvider.getInstance().getLastLocation());
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }
        // Null means the target is too close to the last search, so nothing is sent and no lock is
        // taken.
        LatLng target = getLocationSearchLatLng(force);
        if (target == null) {
            return;
        }
        Logger.getInstance().log("request_map", "上游发送数据点击定位按钮 ----------> " + target.latitude + "," + target.longitude);
        lockSearch();
        searchSubject.onNext(target);

    }

    /**
     * Zoom is only reduced toward focusZoom, never raised: 19.5 becomes 18, while 15 stays 15.
     */
    private void focusOnMyLocation() {
        if (null == map || null == myLocationMarker){
            return;
        }
        LatLng user = myLocationMarker.getPosition();
        float currentZoom = map.getCameraPosition().zoom;
        float targetZoom = currentZoom > focusZoom ? focusZoom : currentZoom;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(user).zoom(targetZoom).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animDuration, new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The small marker is hidden rather than removed, so a deselect can show it again. The copy
     * keeps title, snippet, z-index and tag; the snippet holds the photo url used to look up the
     * large icon.
     */
    private void addSelectedMarker(Marker marker) {
        marker.setVisible(false);
        marker.hideInfoWindow();
        String url = marker.getSnippet();
        MarkerData data = MarkerRepository.getInstance().getCdbMarkerLarge(url);
        MarkerOptions markerOptions = new MarkerOptions().position(marker.getPosition()).title(marker.getTitle()).snippet(url).visible(true).zIndex(marker.getZIndex()).anchor(0.5F, 1.0F).icon(createMarkerIcon(data, R.drawable.map_cdb_big_marker_icon));
        if (null != map) {
            this.selectedMarker = this.map.addMarker(markerOptions);
            this.selectedMarker.hideInfoWindow();
            this.selectedMarker.setTag(marker.getTag());
        }
    }

    /**
     * Only called while selectedMarker is set. It shows the old small marker again by title,
     * removes the large one, clears the id, tag and distance, and then selects the new marker.
     */
    private void switchSelectedMarker(Marker marker) {
        Marker oldMarker = cdbMarkers.get(selectedMarker.getTitle());
        if (null != oldMarker) {
            oldMarker.setVisible(true);
            oldMarker.hideInfoWindow();
        }
        selectedMarker.remove();
        selectedMarker = null;
        selectedId = 0;
        selectedTag = "";
        resetDistanceInfo();
        addSelectedMarker(marker);
    }

    /**
     * Does nothing while a station is selected. Otherwise it jumps without animation at
     * defaultZoom 17 and notifies the host.
     */
    private void moveCamera(LatLng latLng) {
        if (null != map && null == this.selectedMarker) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(defaultZoom).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            CdbEventHelp.sendJumpMsg();
        }
    }

    /**
     * searchLocked is not checked here; each caller takes that lock itself after this passes. The
     * GPS check means a location search never runs with location services off.
     */
    private boolean canSearch() {
        if (null == map || null != selectedMarker || null == searchSubject || selectionLocked) {
            return false;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        if(!LocationPermissionHelper.isGpsServiceEnabled(activity)){
            return false;
        }
        if (map.getCameraPosition().zoom < this.minSearchZoom) {
            return false;
        }
        return true;
    }

    /**
     * Prefers the raw device fix. Only without one is the camera target passed through
     * fromMapCoordinate.
     */
    private LatLng getLocationSearchLatLng(boolean force) {
        LatLng target = null;
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] value = CoordinateConverter.fromMapCoordinate(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
            target = new LatLng(value[0], value[1]);
        }
        if (!checkSearchDistance(target, force)) {
            return null;
        }
        return target;
    }

    /**
     * Used on camera idle; the target is the camera centre passed through fromMapCoordinate.
     */
    private LatLng getCameraSearchLatLng(boolean force) {
        double[] value = CoordinateConverter.fromMapCoordinate(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        LatLng target = new LatLng(value[0], value[1]);
        if (!checkSearchDistance(target, force)) {
            return null;
        }
        return target;
    }

    /**
     * The arguments are taken as map coordinates and converted back, matching how searchAt also
     * uses them directly for the camera.
     */
    private LatLng getSearchLatLng(double lat, double lng, boolean force) {
        double[] value = CoordinateConverter.fromMapCoordinate(lat, lng);
        LatLng target = new LatLng(value[0], value[1]);
        if (!checkSearchDistance(target, force)) {
            return null;
        }
        return target;
    }

    /**
     * Accepting a target records it as the new reference before the search actually runs. A
     * rejected target leaves the reference unchanged, so small drifts add up until their total
     * distance from it reaches the threshold.
     */
    private boolean checkSearchDistance(LatLng target, boolean force) {
        if (force) {
            lastSearchLatLng = null;
        }
        if (lastSearchLatLng == null) {
            lastSearchLatLng = target;
        } else {
            double distance = DistanceCalculator.distance(lastSearchLatLng.latitude, lastSearchLatLng.longitude, target.latitude, target.longitude);
            Logger.getInstance().log("request_map", "触发搜索距离 ----------> " + 1000);
            Logger.getInstance().log("request_map", "两点距离 ----------> " + distance);
            // The default threshold is 1000. In store model it is half the visible width clamped
            // to between 10 and 10000: 3400.7 gives 3400, 4 gives 10 and 25000 gives 10000. The
            // log just above prints 1000 in every case; this log shows the threshold actually
            // used.
            int minDistance = 1000;
            if (CdbHomeServiceManager.getInstance().storeModel()) {
                double visibleBounds = getVisibleDistance();
                visibleBounds = Math.max(visibleBounds, 10);
                minDistance = Math.min((int) visibleBounds, 10000);
            }
            Logger.getInstance().log("request_map", "触发搜索距离new ----------> " + minDistance);
            if (distance < minDistance) {
                return false;
            }
            lastSearchLatLng = target;
        }
        return true;
    }

    /**
     * Moves the camera first, which is skipped while a station is selected and then fails
     * canSearch anyway. force true ignores the distance rule.
     */
    public void searchAt(double lat, double lng) {

        Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 搜索");
        moveCamera(new LatLng(lat, lng));
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 不满足搜索条件");
            return;
        }
        LatLng target = getSearchLatLng(lat, lng, true);
        if (null == target) {
            return;
        }
        Logger.getInstance().log("request_map", "上游发送数据点击搜索列表详情 ----------> " + target.latitude + "," + target.longitude);
        lockSearch();
        searchSubject.onNext(target);
    }

    /**
     * The flag is consumed before the checks, so a refused search is not retried on later idles
     * without a new gesture.
     */
    private void runPendingSearch() {
        if (!pendingSearch) return;
        pendingSearch = false;
        Logger.getInstance().log("request_map", "地图处于空闲状态 ----------> " + " 搜索");
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "地图处于空闲状态 ----------> " + " 不满足搜索条件");
            return;
        }
        LatLng target = getCameraSearchLatLng(false);
        if (target == null) {
            return;
        }
        Logger.getInstance().log("request_map", "上游发送数据地图处于空闲 ----------> " + target.latitude + "," + target.longitude);
        lockSearch();
        searchSubject.onNext(target);
    }

    /**
     * Same as clearSelectionQuiet but also reports it to the host (CdbEventHelp).
     */
    public void resetSelection() {
        if (null == map) {
            return;
        }
        clearSelectedMarker();
        clearRoutePolylines();
        CdbEventHelp.sendRestTopViewMsg();
        autoFollow = false;
    }

    /**
     * Same clearing as resetSelection, but no message reaches the host.
     */
    public void clearSelectionQuiet() {
        if (null == map) {
            return;
        }
        clearSelectedMarker();
        clearRoutePolylines();
        autoFollow = false;
    }

    /**
     * 移动到初始坐标
     * <p>
     * 地图初始化完成以后，查找当前地理坐标，并设置地图位置
     */
    public void moveToInitialLocation() {
        // With a fix the camera move is skipped while a station is selected; without a fix the
        // default position is used whatever the selection. Both branches notify the host through
        // sendJumpMsg.
        if (this.map == null) {
            return;
        }
        updateCurrentLocation();
        if (this.currentLocation != null) {
            Logger.getInstance().log("request_cbd", "获取位置成功：" + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
            double[] gd = CoordinateConverter.toMapCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude());
            moveCamera(new LatLng(gd[0],gd[1]));
        } else {
            Logger.getInstance().log("GoogleMap", "获取位置失败");
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.defaultLatLng, this.defaultZoom));
            CdbEventHelp.sendJumpMsg();
        }
    }

    /**
     * Shows the small marker again by its title key before the large copy is removed, then clears
     * the id, tag and distance.
     */
    public void clearSelectedMarker() {
        if (null == selectedMarker) {
            return;
        }
        Marker marker = cdbMarkers.get(selectedMarker.getTitle());
        if (null != marker) {
            marker.setVisible(true);
            marker.hideInfoWindow();
        }
        selectedMarker.hideInfoWindow();
        selectedMarker.remove();
        selectedMarker = null;
        selectedId = 0;
        selectedTag = "";
        resetDistanceInfo();
    }

    /**
     * Same placeholder text that resetDistanceInfo writes.
     */
    public String getDefaultDistanceText() {
        return "-";
    }

    /**
     * Always returns true. Guard order: a missing map, marker or activity; either lock; missing
     * config; no login, which also sends a not-logged-in message.
     */
    private boolean handleMarkerClick(Marker marker, boolean autoDrive) {
        if (null == this.map || null == marker || null == this.activity) {
            return true;
        }
        if (searchLocked || selectionLocked) {
            return true;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return true;
        }
        if (!ConfigServiceManager.getInstance().haveLogin(activity)){
            CdbEventHelp.sendNotLoginMsg();
            return true;
        }
        // z-index 20 marks station markers; addCdbMarker sets it and the selected copy inherits
        // it. Any other marker, such as the pin, falls through and clears the selection.
        if (marker.getZIndex() == 20.0f) {
            if (TextUtils.isEmpty(marker.getTitle())) {
                return true;
            }
            ensureMyLocation();
            // First selection: the route is requested and the host is asked for the station's
            // details by its id.
            if (this.selectedMarker == null) {
                clearRoutePolylines();
                addSelectedMarker(marker);
                planRouteToSelected();
                CdbEventHelp.sendGetShopDetailMsg(marker.getTitle());
            } else {
                // Tapping the station that is already selected does nothing. autoDrive is true
                // only for real taps, so a programmatic switch keeps the follow mode.
                if (!marker.getTitle().equals(selectedMarker.getTitle())) {
                    if (autoDrive) {
                        autoFollow = false;
                    }
                    clearRoutePolylines();
                    switchSelectedMarker(marker);
                    planRouteToSelected();
                    CdbEventHelp.sendGetShopDetailMsg(marker.getTitle());
                }
            }
            marker.hideInfoWindow();
            return true;
        }
        marker.hideInfoWindow();
        focusOnMyLocation();
        this.resetSelection();
        return true;
    }

    /**
     * After destroy2 the handler is null and no lock is taken. Each call restarts the ten-second
     * timer by dropping any pending unlock first.
     */
    private void lockSelection() {
        if (null != handler) {
            selectionLocked = true;
            handler.removeMessages(MapHandler.UNLOCK_SELECTION);
            handler.sendEmptyMessageDelayed(MapHandler.UNLOCK_SELECTION, 10000L);
        }
    }

    /**
     * Drops the pending timeout so a later lock gets its full ten seconds.
     */
    private void unlockSelection() {
        selectionLocked = false;
        if (null != handler) {
            handler.removeMessages(MapHandler.UNLOCK_SELECTION);
        }
    }

    /**
     * Same timer pattern as lockSelection, with its own message code.
     */
    private void lockSearch() {
        if (null != handler) {
            searchLocked = true;
            handler.removeMessages(MapHandler.UNLOCK_SEARCH);
            handler.sendEmptyMessageDelayed(MapHandler.UNLOCK_SEARCH, 10000L);
        }
    }

    private void unlockSearch() {
        searchLocked = false;
        if (null != handler) {
            handler.removeMessages(MapHandler.UNLOCK_SEARCH);
        }
    }

    /**
     * Static nested class, so it holds no controller reference; it writes the static lock flags
     * directly.
     */
    private static class MapHandler extends Handler {
        public static final int UNLOCK_SEARCH = 1;
        public static final int UNLOCK_SELECTION = 2;

        public MapHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UNLOCK_SEARCH:
                    searchLocked = false;
                    break;
                case UNLOCK_SELECTION:
                    selectionLocked = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the shared object, first resetting it to "-" and 0 when nothing is selected, so a
     * stale distance is not reported.
     */
    public DistanceInfoWrap getDistanceInfoOrReset() {
        if (null == selectedMarker) {
            resetDistanceInfo();
        }
        return distanceInfo;
    }

    /**
     * Changes the existing object in place so callers holding it see the reset.
     */
    private void resetDistanceInfo() {
        if (null == distanceInfo) {
            distanceInfo = new DistanceInfoWrap("-", 0);
        } else {
            distanceInfo.setDistanceValue(0);
            distanceInfo.setDistanceText("-");
        }
    }

    private void setDistanceInfo(int value, String text) {
        if (null == distanceInfo) {
            distanceInfo = new DistanceInfoWrap(text, value);
        } else {
            distanceInfo.setDistanceValue(value);
            distanceInfo.setDistanceText(text);
        }
    }

    /**
     * Picks a live, unrecycled bitmap first, then the repository's resource id if it is positive,
     * and otherwise the given fallback resource.
     */
    private BitmapDescriptor createMarkerIcon(MarkerData data, int defaultResource) {
        if (data == null) {
            return BitmapDescriptorFactory.fromResource(defaultResource);
        } else {
            Bitmap image = data.getImage();
            int defaultId = data.getDefaultImageResourceId();
            if (image != null && !image.isRecycled()) {
                return BitmapDescriptorFactory.fromBitmap(image);
            } else if (defaultId > 0) {
                return BitmapDescriptorFactory.fromResource(defaultId);
            } else {
                return BitmapDescriptorFactory.fromResource(defaultResource);
            }
        }
    }

    /**
     * Returns null before the map is ready or without fine-location permission. It reads the GPS
     * provider first and the network provider only when GPS has no fix.
     */
    @Nullable
    private Location getLastKnownLocation(Context context) {
        if(null == map || null == activity){
            return null;
        }
        if (!hasLocationPermission()) {
            return null;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        }
    }

    //更新当前地理位置
    private void updateCurrentLocation() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            this.currentLocation = location;
        } else {
            this.currentLocation = getLastKnownLocation(this.activity);
        }
    }

    /**
     * Updates the pin only after onMapReady; the throttling and locks apply inside updateLocation.
     */
    public void onLocationChanged(Location location) {
        if (null == location || null == map || null == activity) {
            return;
        }
        updateLocation(location);
    }

    /**
     * Stores a pending selection. The info window opens now if the matching station is already
     * selected, or later when the route succeeds, so either order of calls works.
     */
    public void selectCdb(long id, String tag) {
        this.selectedId = id;
        this.selectedTag = tag;
        showSelectedInfoWindow();
    }

    /**
     * The marker's tag, first the station id, is overwritten with selectedTag before the window is
     * shown.
     */
    private void showSelectedInfoWindow() {
        if (this.selectedMarker == null || this.selectedId <= 0 || TextUtils.isEmpty(this.selectedTag)) {
            return;
        }
        String markerId = this.selectedMarker.getTitle();
        if (TextUtils.isEmpty(markerId)) {
            return;
        }
        if (markerId.equals(String.valueOf(this.selectedId))) {
            this.selectedMarker.setTag(this.selectedTag);
            this.selectedMarker.showInfoWindow();
        }
    }

    /**
     * Title and tag carry the id string and the snippet carries the photo url used later for the
     * large icon. z-index 20 is what handleMarkerClick uses to recognise a station.
     */
    private void addCdbMarker(CdbJg cdbInfo) {
        int id = cdbInfo.getId();
        String photo = cdbInfo.getPhoto();
        MarkerData data = MarkerRepository.getInstance().getCdbMarkerSmall(photo);
        double[] gd = CoordinateConverter.toMapCoordinate(cdbInfo.getLat(),cdbInfo.getLng());
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(gd[0],gd[1])).title(String.valueOf(id)).snippet(photo).draggable(false).anchor(0.5F, 1.0F).alpha(1.0F).visible(true).icon(createMarkerIcon(data, R.drawable.map_cdb_small_marker_icon));
        Marker marker = this.map.addMarker(markerOptions);
        marker.hideInfoWindow();
        marker.setZIndex(20.0F);
        marker.setTag(String.valueOf(id));
        this.cdbMarkers.put(String.valueOf(id), marker);
        MapMarkerHelper.attach(this.map, marker);
    }

    /**
     * Created on first use and released in destroy2.
     */
    private RoutePlanHelper getRoutePresenter() {
        if (null == routePresenter) {
            Logger.getInstance().log("route_plan", "getPlanRoutePresent  -----> ");
            routePresenter = new RoutePlanHelper();
        }
        return routePresenter;
    }

    /**
     * The marker map drives removal, and both collections end empty.
     */
    private void clearCdbMarkers() {
        if (this.cdbItems.isEmpty() && this.cdbMarkers.isEmpty()) {
            return;
        }
        for (Marker marker : new ArrayList<>(this.cdbMarkers.values())) {
            if (null != marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
                marker.remove();
                this.cdbMarkers.remove(marker);
            }
        }
        cdbMarkers.clear();
        cdbItems.clear();
    }

    /**
     * Clears the static locks and pending timers, then the map and all of its content. Afterwards
     * every public method returns early until init and onMapReady run again.
     */
    public void destroy2() {
        if (this.activity != null) {
            this.activity = null;
        }
        if(null != currentLocation){
            currentLocation = null;
        }
        if (this.selectedMarker != null) {
            this.selectedMarker.remove();
            this.selectedMarker = null;
        }
        this.selectedId = 0;
        this.selectedTag = "";
        this.resetDistanceInfo();
        this.pendingSearch = false;
        searchLocked = false;
        selectionLocked = false;
        if (this.searchSubject != null) {
            this.searchSubject = null;
        }
        if (this.lastSearchLatLng != null) {
            this.lastSearchLatLng = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.cdbMarkers.clear();
        this.cdbItems.clear();
        if (this.map != null) {
            this.map.clear();
            this.map = null;
        }
        cameraIdle.set(false);
        if (null != routePolylines) {
            routePolylines.clear();
        }
        if (routePresenter != null) {
            Logger.getInstance().log("route_plan", "cdb  -----> destroy()");
            routePresenter.release();
            routePresenter = null;
        }
        if (null != this.mapContainer) {
            this.mapContainer.removeAllViews();
            this.mapContainer = null;
        }
        if (null != this.myLocationMarker) {
            this.myLocationMarker.remove();
            this.myLocationMarker = null;
        }
        lastUpdateTime = 0;
        lastUpdateLocation = null;
        autoFollow = false;
    }

    /**
     * The first call creates the pin, scaled to dp_44 in both dimensions, anchored at its bottom
     * centre and rotated by the bearing. Later calls only move and rotate it. Needs activity and
     * map.
     */
    private void updateMyLocationMarker(LatLng position, float bearing) {
        if (null == this.myLocationMarker) {
            Bitmap bitmap = BitmapUtils.scale(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.map_pin_icon),this.activity.getResources().getDimension(R.dimen.dp_44),this.activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions options = new MarkerOptions().position(position).rotation(bearing).anchor(0.5F, 1.0F).zIndex(10000.0F).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.myLocationMarker = this.map.addMarker(options);
            return;
        }
        this.myLocationMarker.setPosition(position);
        this.myLocationMarker.setRotation(bearing);
    }

    /**
     * Only fine location counts; coarse permission alone returns false.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    //开启定位模式
    public boolean startLocationFollow() {
        if (activity == null || null == map || searchLocked || selectionLocked) {
            return false;
        }
        clearSelectedMarker();
        clearRoutePolylines();
        clearCdbMarkers();
        lockSearch();
        autoFollow = true;
        return true;
    }

    //恢复定位
    public boolean resumeLocationFollow() {
        if (activity == null || null == map || searchLocked || selectionLocked) {
            return false;
        }
        clearSelectedMarker();
        clearRoutePolylines();
        autoFollow = true;
        return true;
    }

    /**
     * Skipped while a route request is pending, and while a route is drawn outside follow mode, so
     * the pin stays at the route origin.
     */
    private void updateLocation(Location location) {
        if (null == location) return;
        if (selectionLocked) {
            return;
        }
        if (!autoFollow && !routePolylines.isEmpty()) {
            return;
        }
        double[] gd = CoordinateConverter.toMapCoordinate(location.getLatitude(), location.getLongitude());
        LatLng position = new LatLng(gd[0],gd[1]);
        float bearing = location.getBearing();
        long currentTime = System.currentTimeMillis();
        if (lastUpdateLocation != null) {
            double moveDistance = DistanceCalculator.distance(lastUpdateLocation.getLatitude(), lastUpdateLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeSinceLastUpdate = currentTime - lastUpdateTime;
            // With a previous redraw 2000 ms ago and a move of 3, nothing happens; a move of 5 or
            // a gap of 3000 ms redraws. Distance is measured on the raw fixes, not the converted
            // points.
            if (moveDistance >= minMoveDistance || timeSinceLastUpdate >= minUpdateInterval) {
                updateMyLocationMarker(position, bearing);
                lastUpdateTime = currentTime;
                lastUpdateLocation = location;
            }
        } else {
            updateMyLocationMarker(position, bearing);
            lastUpdateTime = currentTime;
            lastUpdateLocation = location;
        }
    }

    /**
     * Only for autoDrive; it selects the first station as if tapped, but without clearing follow
     * mode.
     */
    private void selectFirstCdb(boolean autoDrive) {
        if (!autoDrive || cdbItems.isEmpty()) {
            return;
        }
        CdbJg first = cdbItems.get(0);
        Marker marker = cdbMarkers.get(String.valueOf(first.getId()));
        if (null != marker) {
            handleMarkerClick(marker, false);
        }
    }

    /**
     * The search lock is released even for an empty or null list, so a result with no stations
     * still unblocks taps. New stations are appended to cdbItems.
     */
    public void showCdbList(List<CdbJg> list, boolean autoDrive) {
        if (null == map || null == activity) {
            return;
        }
        unlockSearch();
        if (list == null || list.isEmpty()) {
            return;
        }
        cdbItems.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            CdbJg cdbInfo = list.get(i);
            addCdbMarker(cdbInfo);
        }
        selectFirstCdb(autoDrive);
    }


    /**
     * Moves the camera, at the given zoom, to the last searched point, or to the device's position
     * when nothing was searched yet; not while a station is selected.
     */
    public void moveToLastSearchLocation(int zoom) {
        if (map == null || selectedMarker != null) {
            return;
        }
        LatLng target = null;
        if (lastSearchLatLng != null) {
            // lastSearchLatLng is stored outside map coordinates, so it is converted before moving
            // the camera; currentLocation is only set by moveToInitialLocation.
            double[] gd = CoordinateConverter.toMapCoordinate(lastSearchLatLng.latitude, lastSearchLatLng.longitude);
            target = new LatLng(gd[0], gd[1]);
        } else if (currentLocation != null) {
            double[] gd = CoordinateConverter.toMapCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude());
            target = new LatLng(gd[0], gd[1]);
        }
        if (target == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(target).zoom(zoom).build()));
        CdbEventHelp.sendJumpMsg();
    }

    /**
     * The stations on the map for the search list, after moving back to the searched area; the
     * selected station goes last.
     */
    public List<CdbJg> centerMarkerCdbList() {
        // Zoom 10 equals minSearchZoom. The matching station is removed and appended: [A, B, C]
        // with B selected gives [A, C, B].
        moveToLastSearchLocation(10);
        ArrayList<CdbJg> list = new ArrayList<>(cdbItems);
        if (selectedMarker == null) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getId()).equals(selectedMarker.getTitle())) {
                list.add(list.remove(i));
                break;
            }
        }
        return list;
    }

    /**
     * A station without a marker gets one, though it is not added to cdbItems; the marker is then
     * selected as a tap that keeps follow mode.
     */
    public void selectCdbItem(CdbJg cdbInfo) {
        if (cdbInfo == null) {
            return;
        }
        int id = cdbInfo.getId();
        Marker marker = cdbMarkers.get(String.valueOf(id));
        if (marker == null) {
            addCdbMarker(cdbInfo);
            marker = cdbMarkers.get(String.valueOf(id));
        }
        if (marker != null) {
            handleMarkerClick(marker, false);
        }
    }

    /**
     * An early exit still releases the selection lock taken by planRouteToSelected. Both points
     * are sent as "lat,lng" strings.
     */
    public void planRoute(LatLng userPosition, LatLng sPosition) {
        if (null == map || null == selectedMarker) {
            unlockSelection();
            return;
        }
        String origin = userPosition.latitude + "," + userPosition.longitude;
        String destination = sPosition.latitude + "," + sPosition.longitude;
        getRoutePresenter().requestRoute(origin, destination, new RouteCallback() {
            @Override
            public void onSuccess(List<RoutePath> path) {
                Logger.getInstance().log("route_plan", "FinderSuccess  -----> ");
                // The lock is released and old lines are removed before any check, so a discarded
                // result still unblocks taps.
                CdbMapController.this.unlockSelection();
                CdbMapController.this.clearRoutePolylines();
                if (null == map || null == path || path.isEmpty() || CdbMapController.this.selectedMarker == null) {
                    Logger.getInstance().log("route_plan", "FinderSuccess  -----> error1");
                    return;
                }
                LatLng destination = new LatLng(CdbMapController.this.selectedMarker.getPosition().latitude, CdbMapController.this.selectedMarker.getPosition().longitude);
                // A result for an earlier selection is dropped when the selected marker's position
                // no longer equals the requested destination.
                if (!destination.equals(sPosition)) {
                    Logger.getInstance().log("route_plan", "FinderSuccess  -----> error2");
                    return;
                }
                RoutePath route = path.get(0);
                String distance = route.getDistance().getText();
                route.getDuration().getText();
                // The distance comes from the first path only, and is sent to the host and kept in
                // the shared distanceInfo.
                CdbMapController.this.setDistanceInfo(route.getDistance().getValue(), distance);
                CdbEventHelp.sendDistanceMsgNew(distanceInfo);
                showSelectedInfoWindow();
                LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                CdbMapController.this.routePolylines = new ArrayList<>();
                // The line runs from the user position through every point of every path in order
                // to the station; the bounds include the same points.
                PolylineOptions polylineOptions = new PolylineOptions().geodesic(true).color(Color.parseColor("#109AFB")).width(10f);
                boundsBuilder.include(userPosition);
                polylineOptions.add(userPosition);
                Iterator<RoutePath> pathIterator = path.iterator();
                while (pathIterator.hasNext()) {
                    RoutePath routePath = pathIterator.next();
                    for (int i = 0; i < routePath.getPoints().size(); i++) {
                        polylineOptions.add(routePath.getPoints().get(i));
                        boundsBuilder.include(routePath.getPoints().get(i));
                    }
                }
                boundsBuilder.include(sPosition);
                polylineOptions.add(sPosition);
                CdbMapController.this.routePolylines.add(map.addPolyline(polylineOptions));
                int width = ConfigServiceManager.getInstance().getScreenWith(activity);
                int padding = (int) activity.getResources().getDimension(R.dimen.dp_25);
                // Fits the route into a square two-thirds of the screen width per side, for
                // example 720 by 720 on a 1080-wide screen, with dp_25 padding. The move is
                // programmatic, so its idle starts no search.
                CdbMapController.this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width * 2 / 3, width * 2 / 3, padding), animDuration, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }

            @Override
            public void onStart() {
                CdbMapController.this.resetDistanceInfo();
                CdbMapController.this.clearRoutePolylines();
            }

            @Override
            public void onFailure(String errorCode) {
                Logger.getInstance().log("route_plan", "getRouteFail  -----> " + errorCode);
                CdbMapController.this.unlockSelection();
            }
        });
    }

    /**
     * Half the ground distance across the top edge of the map container, found by projecting its
     * top-left and top-right points. Returns 0 before the map is ready or when the projection
     * throws.
     */
    public double getVisibleDistance() {
        double distance = 0;
        if (null == mapContainer || null == map) {
            return distance;
        }
        int visibleLeft = mapContainer.getLeft();
        int visibleRight = mapContainer.getRight();
        int visibleTop = mapContainer.getTop();
        Point leftTopPoint = new Point(visibleLeft, visibleTop);
        Point rightTopPoint = new Point(visibleRight, visibleTop);
        try {
            Projection projection = map.getProjection();
            LatLng leftTopLatLng = projection.fromScreenLocation(leftTopPoint);
            LatLng rightTopLatLng = projection.fromScreenLocation(rightTopPoint);
            if (leftTopLatLng != null && rightTopLatLng != null) {
                double distanceX = DistanceCalculator.distance(leftTopLatLng.latitude, leftTopLatLng.longitude, rightTopLatLng.latitude, rightTopLatLng.longitude);
                return distanceX / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Removes each line from the map, then empties the list; a null or empty list does nothing.
     */
    public void clearRoutePolylines() {
        if (null != routePolylines && !routePolylines.isEmpty()) {
            for (int i = 0; i < routePolylines.size(); i++) {
                Polyline polyline = routePolylines.get(i);
                polyline.remove();
            }
            routePolylines.clear();
        }
    }
}
