/*
 * Runs one shared Google Map for the host screen: it attaches a SupportMapFragment to a caller's
 * container, draws a my-location pin and shows nearby bike and parking markers. Location fixes,
 * map-center refreshes, location-button taps and list searches pass canRefresh and, except for
 * map-center refreshes and list searches, a distance or time gate, then push a point into a
 * one-second debounced subject whose subscriber clears both marker layers and posts a near-devices
 * request over the event bus. A static refreshing flag, set when a point is pushed and cleared
 * when addBikeMarkerOnMap or addParkMarkerOnMap runs or after 30 seconds, blocks new searches
 * while one is pending. initMap must run first, the map is usable only after onMapReady, and
 * destroyMap drops the views and resets all tracking state.
 */
package com.ralredex.lib_map_google.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;
import com.ralredex.lib_map_google.utils.MarkerAnimUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Held as one process-wide instance through InstanceHolder, so every screen that calls initMap
 * shares the same map, markers and refresh state, and each new initMap call tears down what the
 * previous caller set up.
 */
public class HostMapStrategy implements OnMapReadyCallback {
    /**
     * Static and volatile so the static RefreshHandler can clear it without an instance. It is
     * true from startRefreshTimer until marker results are handled or the 30-second message fires,
     * and while true both canRefresh and shouldAcceptLocation reject work.
     */
    private volatile static boolean refreshing;
    /**
     * Null until onMapReady and again after destroyMap; almost every method returns early while it
     * is null.
     */
    private GoogleMap googleMap;
    private FrameLayout mapContainer;
    private Activity activity;
    private Fragment fragment;

    // 当前我的位置
    private Marker myLocationMarker;

    // 添加定位相关字段
    private Location lastAcceptedLocation;
    /**
     * Used with minUpdateInterval by shouldAcceptLocation: a fix is taken when it moved at least
     * this far from the last accepted fix or enough time has passed.
     */
    private  float minMoveDistance = 5f;      // 最小移动距离（米）
    private  long minUpdateInterval = 3000;   // 最小更新间隔（毫秒）
    /**
     * Time of the last fix accepted by shouldAcceptLocation, compared with minUpdateInterval.
     */
    private long lastUpdateTime = 0;

    // 校验时间
    private long lastMarkerTime = 0;

    private final int maxMarkerCount = 300;

    /**
     * Holder idiom: the JVM creates the instance only when the holder class is first used, and
     * class initialization makes that happen once.
     */
    private static class InstanceHolder {
        public static HostMapStrategy instance = new HostMapStrategy();
        public static HostMapStrategy getInstance() {
            return instance;
        }
    }

    /**
     * Returns the one shared instance on every call; no new object is made.
     */
    public static HostMapStrategy newInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Created in setupDebouncedSearch and nulled in destroyMap; canRefresh refuses while it is
     * null, so no point is pushed before initMap has wired the subscriber.
     */
    private PublishSubject<LatLng> locationSubject;

    // 设置一开始进去的默认位置--->新加坡定位
    private LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);

    /**
     * Zoom for the initial camera and for every moveCameraTo, which resets any user zoom; minZoom
     * and maxZoom bound gesture zoom through the map options.
     */
    private int defaultZoom = 14;
    private int maxZoom = 20;
    private int minZoom = 1;

    /**
     * Private so InstanceHolder is the only creator.
     */
    private HostMapStrategy() {
    }

    /**
     * Sets a dp_12 bottom padding, which makes the Maps SDK shift its controls, logo and effective
     * camera center up by that amount. It needs both the map and an activity, which is why
     * onMapReady calls it rather than initMap.
     */
    private void applyMapPadding() {
        if (googleMap == null || activity == null) {
            return;
        }

        int paddingBottom = (int) activity.getResources()
                .getDimension(R.dimen.dp_12);

        googleMap.setPadding(
                0,
                0,
                0,
                paddingBottom
        );
    }

    // ===== 放这里：避免 Fragment / Activity / Map 内存泄漏 =====
    public void destroyMap() {
        // Pending refresh messages are dropped and the refreshing flag cleared even when no map
        // exists, so a queued "what == 1" never fires after teardown.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        refreshing = false;

        // Dropping the screen references first stops the singleton from holding the old activity
        // and fragment, and makes canRefresh and the add methods refuse to run.
        activity = null;
        fragment = null;
        if (googleMap != null) {
            // clear removes every marker from the map, the pin included, before the lookup maps
            // are emptied below.
            googleMap.clear();
            googleMap = null;
        }

        // The markers already left the map with googleMap.clear, so only the lookup maps are
        // emptied here.
        if (bikeMarkers != null) {
            bikeMarkers.clear();
        }

        if (parkMarkers != null) {
            parkMarkers.clear();
        }

        // With no stored search point, the next search after initMap passes the 150 m check
        // unconditionally.
        lastSearchPoint = null;

        // Removing the views detaches the map fragment's view from the old container before the
        // reference is dropped.
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }

        // canRefresh fails from here on until setupDebouncedSearch creates a new subject.
        locationSubject = null;
        // Resetting to null makes updateMyLocationMarker build a new pin on the next map instead
        // of moving one that belonged to the cleared map.
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
        // With these reset, the next fix counts as the first one in shouldAcceptLocation and is
        // taken at once.
        lastUpdateTime = 0;
        lastAcceptedLocation = null;
        lastMarkerTime = 0;
    }

    // 生成地图参数
    @NotNull
    private GoogleMapOptions createMapOptions() {

        // Initial camera at defaultLatLng and defaultZoom; it stays there until onMapReady moves
        // it to the last known fix.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(defaultLatLng)
                .zoom(defaultZoom)
                .build();

        return new GoogleMapOptions()
                .camera(cameraPosition)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .compassEnabled(false)
                .mapToolbarEnabled(false)        // 右下角的按钮（导航/打开Google Maps）
                .maxZoomPreference(maxZoom)      // 地图缩放等级的上限
                .minZoomPreference(minZoom)      // 地图缩放等级的下限
                .tiltGesturesEnabled(false)      // 俯仰手势 手动倾斜
                ;
    }

    /**
     * Needs an attached fragment, its activity and a container that has an id, since the map
     * fragment is placed by mapContainer.getId(). Each call first runs destroyMap, so a second
     * call replaces the old map. An early return on null arguments or an unattached fragment
     * leaves the strategy torn down with canRefresh false.
     */
    public void initMap(Fragment fragment,
                        Activity activity,
                        FrameLayout mapContainer) {

        // 先释放旧的（重要）
        destroyMap();

        if (fragment == null || activity == null || mapContainer == null) {
            return;
        }

        this.activity = activity;
        this.fragment = fragment;

        // Initializes the Maps SDK before any map or BitmapDescriptorFactory call is made.
        MapsInitializer.initialize(activity);

        // 防止未 attach fragment
        if (!fragment.isAdded()) {
            return;
        }

        // Must run after activity is stored, because it casts activity to LifecycleOwner; an
        // activity that is not one fails here with a ClassCastException.
        setupDebouncedSearch();

        // 每次进来都做防护操作
        mapContainer.removeAllViews();

        if (this.mapContainer != null) {
            this.mapContainer.removeAllViews();
        }
        this.mapContainer = mapContainer;

        // destroyMap above has already nulled googleMap, so a fresh SupportMapFragment is created
        // on each initMap.
        if (this.googleMap == null) {
            FragmentTransaction transaction =
                    this.fragment.getChildFragmentManager().beginTransaction();

            SupportMapFragment mapFragment =
                    SupportMapFragment.newInstance(createMapOptions());

            // replace swaps out any map fragment an earlier call put into the same container id.
            transaction.replace(mapContainer.getId(), mapFragment);

            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // the host saved its state, at the cost that the transaction can be lost if that state
            // is restored.
            transaction.commitAllowingStateLoss();

            // onMapReady on this instance receives the GoogleMap; until then googleMap stays null
            // and every public method that needs it returns early.
            mapFragment.getMapAsync(this);
        }
    }

    // 移动当前地图的地图中心点
    private void moveCameraTo(LatLng latLng) {
        // Moves without animation and always resets zoom to defaultZoom; callers pass map-frame
        // positions, either gps84ToGcj02 results or search coordinates used as given.
        if (googleMap == null) return;
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(defaultZoom)
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    // 移动到自己的位置
    public void moveToMyLocation() {
        if (googleMap == null) {
            return;
        }
        // The stored fix is converted with gps84ToGcj02, the same conversion used for the pin and
        // all markers; with no fix the camera stays where it is.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (null != location) {
            double[] location84ToGcj02 =
                    CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
            LatLng latLng = new LatLng(location84ToGcj02[0], location84ToGcj02[1]);
            moveCameraTo(latLng);
        }
    }

    /**
     * Order matters: googleMap is stored first because every later step checks it, the pin is
     * drawn from the stored fix, the first search runs now that canRefresh can pass, and only then
     * is the camera moved to the fix.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;

        applyMapPadding();

        showLastKnownLocation();

        refreshAtMapCenter();   // 地图加载完成，但是没有定位，可能没有车

        moveToMyLocation(); // 移动到自己的位置

        enableIndoorMap();
    }

    /**
     * Turns on indoor floor plans and hides the SDK's own my-location button; the pin from
     * updateMyLocationMarker is shown instead.
     */
    private void enableIndoorMap() {
        if (googleMap == null) {
            return;
        }

        // 开启室内地图
        googleMap.setIndoorEnabled(true);

        // 需要关闭系统自带定位按钮
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    ///////////////////////////////
    private LatLng lastSearchPoint = null;                // 上一次的搜索点
    //////////////////////////////

    // 初始化数据
    private void setupDebouncedSearch() {
        // A null fragment leaves no subject, which keeps canRefresh false.
        if (fragment == null) {
            return;
        }
        locationSubject = PublishSubject.create();
        // Each search trigger calls onNext; debounce emits only after one second with no newer
        // point, so a burst of triggers yields one request for the last point. observeOn moves the
        // handler to the main thread, which it needs because it removes map markers.
        locationSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtil2.bindLifecycle2((LifecycleOwner) activity))
                .subscribe(new Consumer<LatLng>() {
                    @Override
                    public void accept(LatLng latLng) throws Exception {
                        // Both layers are cleared before the request goes out so markers from the
                        // previous area do not stay beside the new results.
                        HostMapStrategy.clearBikeMarkers(HostMapStrategy.this);

                        HostMapStrategy.clearParkMarkers(HostMapStrategy.this);

                        // The point is sent as given: an unconverted fix, or the gcj02ToGps84
                        // result of a camera or search position.
                        EvenBusHelp.sendGetNearHostDevicesMsg(latLng.latitude, latLng.longitude);
                    }
                });
    }


    /**
     * Cheapest checks come first: host references and the subject, then the pending-search flag,
     * then whether ConfigServiceManager has loaded its config. Every search entry point passes
     * through here before it touches lastSearchPoint or the timer.
     */
    private boolean canRefresh() {
        if (activity == null || fragment == null || googleMap == null || locationSubject == null) {
            return false;
        }

        if (refreshing) {
            return false;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the pin once and afterwards only moves and rotates it, so one Marker lives until
     * destroyMap. It needs non-null activity and googleMap, and each caller checks both first.
     * https is the map-frame position and bearing the fix's heading in degrees.
     */
    private void updateMyLocationMarker(LatLng https, float bearing) {
        if (myLocationMarker == null) {
            // 设置图标
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            // The icon is scaled to a dp_44 square by BitmapUtil.getTargetBitmap; anchor 0.5,1.0
            // puts its bottom center on the position, and zIndex 10000 keeps it above park (20)
            // and bike (100) markers.
            float markerWidth = activity.getResources().getDimension(R.dimen.dp_44);
            float markerHeight = activity.getResources().getDimension(R.dimen.dp_44);
            BitmapDescriptor user_avatar_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getTargetBitmap(bitmap, markerWidth, markerHeight));
            MarkerOptions currentOption = new MarkerOptions()
                    .position(https)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000f)
                    .icon(user_avatar_icon);
            myLocationMarker = googleMap.addMarker(currentOption);
        } else {
            // 更新位置
            myLocationMarker.setPosition(https);
            myLocationMarker.setRotation(bearing);
        }
    }

    /**
     * Static wrapper through which the debounced subscriber reaches the private removal method.
     */
    public static void clearBikeMarkers(HostMapStrategy hostMapStrategy) {
        hostMapStrategy.removeBikeMarkers();
    }

    // 移除驻车点Marker
    public static void clearParkMarkers(HostMapStrategy hostMapStrategy) {
        hostMapStrategy.removeParkMarkers();
    }

    /**
     * Public, so code outside this class can also open or release the search lock.
     */
    public static void setRefreshing(boolean refreshing) {
        HostMapStrategy.refreshing = refreshing;
    }


    /**
     * Location-button path: recenters on the stored fix, lets shouldAcceptLocation move the pin
     * under its 5 m / 3 s rule, then searches only when the point is at least 150 m from the last
     * search point, because getCurrentPoint gets false here.
     */
    public void setClickLocationIcon() {
        LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 搜索");
        if (!canRefresh()) {
            LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }
        moveToMyLocation();
        Location lastLocation = LastKnowLocation.getInstance().getLastLocation();
        // When the 5 m / 3 s rule passes, this call moves the pin and records the fix as the last
        // accepted one.
        boolean isAccepted = shouldAcceptLocation(lastLocation);
        // false keeps lastSearchPoint: a tap 90 m from the last search returns null and sends
        // nothing, while 200 m away searches and replaces lastSearchPoint.
        LatLng point = getCurrentPoint(false);
        if (point == null) {
            return;
        }
        // The flag is set before onNext, so a second trigger during the one-second debounce is
        // already refused by canRefresh.
        startRefreshTimer();
        if (locationSubject != null) {
            locationSubject.onNext(point);
        }
    }

    public void refreshMapCenterDevice() {
        refreshAtMapCenter();
    }

    // map拖动的时候重新搜索
    private void refreshAtMapCenter() {
        // true makes getCurrentPoint clear lastSearchPoint, so this path skips the 150 m check and
        // always searches once canRefresh passes; the point is the stored fix when one exists, and
        // the camera center only when none does.
        if (!canRefresh()) return;
        LatLng point = getCurrentPoint(true);
        if (point == null) {
            return;
        }
        startRefreshTimer();
        if (locationSubject != null) {
            locationSubject.onNext(point);
        }
    }

    /**
     * Moves the camera to the chosen place, then converts it with gcj02ToGps84 for the request.
     * isManual true clears lastSearchPoint, so the 150 m check always passes and the point is
     * never null here.
     */
    public void searchLocation(double lat, double lng) {
        LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> 搜索");
        if (!canRefresh()) {
            LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> 不满足搜索条件");
            return;
        }

        moveCameraTo(new LatLng(lat, lng));

        LatLng point = convertSearchPoint(lat, lng, true);

        if (point == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击搜索列表详情 ----------> "+point.latitude+","+point.longitude);

        startRefreshTimer();

        if (locationSubject != null) {
            locationSubject.onNext(point);
        }
    }

    /**
     * Two filters apply in turn: shouldAcceptLocation, which moves the pin and refuses everything
     * while refreshing, then onLocationRefresh, which needs canRefresh and 150 m or 30 s. A fix
     * can therefore move the pin without starting a search.
     */
    public void locationUpdate(Location location) {
        if (location == null || googleMap == null || activity == null) {
            // canRefresh 的判断先放到 上游，判断特殊场景
            return;
        }

        // 过滤相同位置的更新和频率过高的更新
        if (!shouldAcceptLocation(location)) {
            return;
        }

        onLocationRefresh(location);
    }

    // ===== 模式1：定位/滑动刷新（30s + 位置阈值）=====
    private void onLocationRefresh(Location location) {
        // Checked after the pin update, so without loaded config or a subject the pin still
        // follows accepted fixes but no search runs.
        if (!canRefresh()) {
            LogUtil.getInstance().e("request_map", "locationChangeRefresh ----------> 不满足搜索条件");
            return;
        }

        LatLng point = filterLocation(location);

        if (point == null) {
            return;
        }

        // The camera follows only fixes that also start a search.
        moveToMyLocation();
        startRefreshTimer();
        if (locationSubject != null) {
            locationSubject.onNext(point);
        }
    }

    // 过滤定位点
    @Nullable
    private LatLng filterLocation(Location location) {
        // Unlike isFarEnough, this gate also opens 30 seconds after lastMarkerTime, when the last
        // marker results were handled, not after the last search. Example: 80 m from
        // lastSearchPoint and 12 s since results gives null; 80 m after 31 s, or 160 m at any
        // time, returns the point and makes it the new lastSearchPoint. The first point after a
        // reset passes unconditionally.
        if (location == null) {
            return null;
        }
        // Kept unconverted, in the same frame getCurrentPoint uses for requests.
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (lastSearchPoint == null) {
            lastSearchPoint = point;
        } else {
            long timeElapsed = System.currentTimeMillis() - lastMarkerTime;
            double distanceBetween =
                    DistanceTwoPoints.getDistanceBetween(lastSearchPoint.latitude,
                            lastSearchPoint.longitude,
                            point.latitude,
                            point.longitude);
            LogUtil.getInstance().e("request_map", "locationChangeRefresh ----------> distanceBetween ="+distanceBetween);
            LogUtil.getInstance().e("request_map", "locationChangeRefresh ----------> timeElapsed ="+timeElapsed);
            if (!(distanceBetween >= 150 || timeElapsed >= 30 * 1000)) {
                return null;
            }
            lastSearchPoint = point;
        }
        return point;
    }

    // 获取当前数据点
    private LatLng getCurrentPoint(boolean isMapRefresh) {
        // Prefers the stored fix as-is; only without one does it fall back to the camera target,
        // run through gcj02ToGps84 so both sources share the fix frame. That fallback needs
        // googleMap, which canRefresh has already ensured for both callers.
        LatLng point;
        Location lastLocation = LastKnowLocation.getInstance().getLastLocation();
        if (lastLocation != null) {
            point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else {
            double[] location84ToGcj02 =
                    CoordinateTransfrom.gcj02ToGps84(googleMap.getCameraPosition().target.latitude,
                            googleMap.getCameraPosition().target.longitude);
            point = new LatLng(location84ToGcj02[0], location84ToGcj02[1]);
        }
        if (!isFarEnough(point, isMapRefresh)) {
            return null;
        }
        return point;
    }

    // 封装 搜索阈值的判断
    private boolean isFarEnough(LatLng current, boolean isManual) {
        // isManual true wipes lastSearchPoint first, so the point is stored and true returned with
        // no distance check. Otherwise the first point is stored and accepted, and later points
        // need at least 150 m from the stored one: 149 m returns false and keeps the old point,
        // 150 m returns true and replaces it.
        if (isManual) {
            lastSearchPoint = null;
        }
        if (lastSearchPoint == null) {
            lastSearchPoint = current;
        } else {
            double distance =
                    DistanceTwoPoints.getDistanceBetween(lastSearchPoint.latitude,
                            lastSearchPoint.longitude,
                            current.latitude,
                            current.longitude);
            LogUtil.getInstance().e("map_distance", "触发搜索距离 ----------> 150");
            LogUtil.getInstance().e("map_distance", "两点距离1 ----------> "+distance);
            if (distance < 150) {
                return false;
            }
            lastSearchPoint = current;
        }
        return true;
    }

    // 转换点击搜索位置
    @Nullable
    private LatLng convertSearchPoint(double lat, double lng, boolean isManual) {
        // gcj02ToGps84 turns the map-frame search position into the request frame, the reverse of
        // the conversion used to place markers.
        double[] location84ToGcj02 = CoordinateTransfrom.gcj02ToGps84(lat, lng);
        LatLng gps84Point = new LatLng(location84ToGcj02[0], location84ToGcj02[1]);
        if (!isFarEnough(gps84Point, isManual)) {
            return null;
        }
        return gps84Point;
    }

    /**
     * Bound to the main looper so the timeout message and every removeMessages call use one queue.
     * RefreshHandler is a static class that touches only the static flag, so a pending message
     * holds no reference to this instance.
     */
    private RefreshHandler handler = new RefreshHandler(Looper.getMainLooper());

    /**
     * Removing the old message before posting restarts the 30-second timeout instead of stacking
     * messages, so the flag clears 30 s after the latest search, not the first.
     */
    private void startRefreshTimer() {
        if (handler != null) {
            HostMapStrategy.setRefreshing(true);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
        }
    }

    /**
     * Clears the flag at once and cancels the pending timeout so it cannot fire later.
     */
    private void resetRefreshTimer() {
        HostMapStrategy.setRefreshing(false);
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    static class RefreshHandler extends Handler {
        public RefreshHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Id 1 is the refresh timeout posted by startRefreshTimer.
            if (msg.what == 1) {
                HostMapStrategy.setRefreshing(false);
            }
        }
    }

    /**
     * Keyed by tid for bikes and by QR code for parks; the values are the live Marker objects so
     * they can be removed from the map later.
     */
    private Map<String, Marker> bikeMarkers = new HashMap<>();
    private Map<String, Marker> parkMarkers = new HashMap<>();
    //////////////////////////////////////////////////////// 车
    public void addBikeMarkerOnMap(List<NearLockInfo> nearLockList) {
        // With a live map, every call records lastMarkerTime and releases the search lock, even
        // with an empty list or while riding, so a finished request unblocks the next search
        // before the 30-second timeout.
        if (googleMap == null || activity == null || fragment == null) {
            return;
        }

        lastMarkerTime = System.currentTimeMillis();
        resetRefreshTimer();
        if (nearLockList == null || nearLockList.isEmpty()) {
            return;
        }
        LogUtil.getInstance().e("map", "addBikeMarkerOnMap() ---------------->  附近的锁个数 size = " + nearLockList.size());
        // 正在骑行，不需要更新车的信息
        if (ConfigServiceManager.getInstance().isRiding()) {
            return;
        }
        // 初始车上锁
        BitmapDescriptor bikeDescriptor = createMarkerIcon(MarkerServiceManager.getInstance().getBikeMarkerSmall(""), R.drawable.content_mark_bike_icon_small);
        // 缩放电动车
        BitmapDescriptor scootDescriptor = createMarkerIcon(MarkerServiceManager.getInstance().getScooterMarkerSmall(""), R.drawable.content_mark_scoot_icon_small);
        // 亲子锁
        BitmapDescriptor familyDescriptor = createMarkerIcon(MarkerServiceManager.getInstance().getFamilyBikeMarkerSmall(""), R.drawable.content_mark_family_icon_small);
        // eBike
        BitmapDescriptor ebikeDescriptor = createMarkerIcon(MarkerServiceManager.getInstance().getEBikeMarkerSmall(""), R.drawable.content_mark_ebike_icon_small);
        // Default icons are built once per batch with an empty key and shared by every marker that
        // has no per-tid image.
        if (bikeDescriptor == null || scootDescriptor == null || familyDescriptor == null) {
            return;
        }
        for (int i = 0; i < nearLockList.size(); i++) {
            NearLockInfo data = nearLockList.get(i);
            addBikeMarker(data, bikeDescriptor,scootDescriptor,familyDescriptor,ebikeDescriptor);
        }
    }

    /**
     * Removes each tracked Marker from the map, then empties the lookup; an empty map returns at
     * once.
     */
    private void removeBikeMarkers() {
        if (bikeMarkers.isEmpty()) {
            return;
        }
        Set<String> strings = bikeMarkers.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Marker bikeMarker = bikeMarkers.get(key);
            if (bikeMarker != null) {
                bikeMarker.remove();
            }
        }
        // 移除
        bikeMarkers.clear();
    }

    private void removeParkMarkers() {
        if (parkMarkers.isEmpty()) {
            return;
        }
        Set<String> strings = parkMarkers.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Marker parkMarker = parkMarkers.get(key);
            if (parkMarker != null) {
                parkMarker.remove();
            }
        }
        parkMarkers.clear();
    }

    // 增加车的Marker
    private void addBikeMarker(NearLockInfo data, BitmapDescriptor BIKEICON,
                               BitmapDescriptor SCOOTICON,
                               BitmapDescriptor FAMILYICON,
                               BitmapDescriptor EBIKEICON) {
        // Positions arrive in the fix frame and are converted with gps84ToGcj02. Icon and snippet
        // depend on group: 1 uses the scooter icon, 2 with type 9 the family icon and snippet
        // "29", other 2s the bike icon, 4 the eBike icon, and any other group the shared bike icon
        // with no per-tid lookup. Otherwise the snippet holds the group number, e.g. group 4 gives
        // "4".
        String tid = data.getTid();
        int group = data.getGroup();
        int type = data.getType();
        double lat = data.getLat();
        double lng = data.getLng();

        // 转换坐标
        double[] location84ToGcj02 = CoordinateTransfrom.gps84ToGcj02(lat, lng);

        MarkerOptions markerOption = new MarkerOptions()
                .position(new LatLng(location84ToGcj02[0], location84ToGcj02[1]))
                .title(tid)
                // snippet 用来区分自己是什么锁
                .snippet(group+"")
                .draggable(false)
                .anchor(0.5f, 1.0f)
                .alpha(1.0f)
                .visible(true);
        // 滑板车
        if (group == 1) {
            markerOption.icon(scooterIcon(SCOOTICON, tid));
        } else if (group == 2) {
            /// 亲子锁
            if (type == 9) {
                markerOption.snippet("29");
                markerOption.icon(familyBikeIcon(FAMILYICON, tid));
            } else {
                markerOption.icon(bikeIcon(BIKEICON, tid));
            }
        } else if (group == 4) {
            // eBike
            markerOption.icon(eBikeIcon(EBIKEICON, tid));
        } else {
            markerOption.icon(BIKEICON);
        }

        // zIndex 100 puts bikes above park markers (20) and below the pin (10000); the tag holds
        // tid.
        Marker marker = googleMap.addMarker(markerOption);
        marker.setTag(tid);
        marker.hideInfoWindow();
        marker.setZIndex(100);
        // A repeated tid replaces the map entry, so bikeMarkers tracks only the latest marker for
        // it.
        bikeMarkers.put(tid, marker);

        // Each new bike marker is animated by MarkerAnimUtil.dropInto; park markers get no
        // animation.
        MarkerAnimUtil.dropInto(googleMap, marker);
    }

    @Nullable
    private BitmapDescriptor bikeIcon(BitmapDescriptor iconDescriptor, String tid) {
        // A per-tid image is used only when MarkerServiceManager reports one for a non-empty tid;
        // otherwise the batch default passed in is returned and no descriptor is built. The other
        // icon helpers follow the same rule with their own getters and fallback drawables.
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData bikeMarkerSmall =
                    MarkerServiceManager.getInstance().getBikeMarkerSmall(tid);
            return createMarkerIcon(bikeMarkerSmall, R.drawable.content_mark_bike_icon_small);
        } else {
            return iconDescriptor;
        }
    }

    @Nullable
    private BitmapDescriptor eBikeIcon(BitmapDescriptor iconDescriptor, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData bikeMarkerSmall =
                    MarkerServiceManager.getInstance().getEBikeMarkerSmall(tid);
            return createMarkerIcon(bikeMarkerSmall, R.drawable.content_mark_ebike_icon_small);
        } else {
            return iconDescriptor;
        }
    }

    @Nullable
    private BitmapDescriptor familyBikeIcon(BitmapDescriptor iconDescriptor, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData bikeMarkerSmall =
                    MarkerServiceManager.getInstance().getFamilyBikeMarkerSmall(tid);
            return createMarkerIcon(bikeMarkerSmall, R.drawable.content_mark_family_icon_small);
        } else {
            return iconDescriptor;
        }
    }

    @Nullable
    private BitmapDescriptor scooterIcon(BitmapDescriptor iconDescriptor, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData scootMarkerSmall =
                    MarkerServiceManager.getInstance().getScooterMarkerSmall(tid);
            return createMarkerIcon(scootMarkerSmall, R.drawable.content_mark_scoot_icon_small);
        } else {
            return iconDescriptor;
        }
    }

    //////////////////////////////////////////////////////// 停车点
    public void addParkMarkerOnMap(List<ParkAreaInfo> areaList) {
        // Same timestamp and lock release as addBikeMarkerOnMap, so whichever list is handled
        // first unblocks searching; parks have no riding check.
        if (googleMap == null || activity == null || fragment == null) {
            return;
        }

        lastMarkerTime = System.currentTimeMillis();
        resetRefreshTimer();
        if (areaList == null || areaList.isEmpty()) {
            return;
        }
        LogUtil.getInstance().e("map", "addParkMarkerOnMap() ---------------->  附近的锁个数 size = " + areaList.size());
        // 普通停车点
        BitmapDescriptor ICON =
                createMarkerIcon(MarkerServiceManager.getInstance()
                        .getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        // 金牌停车点
        BitmapDescriptor goldParkIcon =
                createMarkerIcon(MarkerServiceManager.getInstance()
                        .getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
        BitmapDescriptor sbsParkIcon =
                createMarkerIcon(MarkerServiceManager.getInstance()
                        .getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
        BitmapDescriptor railParkIcon =
                createMarkerIcon(MarkerServiceManager.getInstance()
                        .getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);
        if (ICON == null || goldParkIcon == null) {
            return;
        }
        for (int i = 0; i < areaList.size(); i++) {
            ParkAreaInfo data = areaList.get(i);
            addParkMarker(data,ICON,goldParkIcon,sbsParkIcon,railParkIcon);
        }
    }

    private void addParkMarker(ParkAreaInfo data, BitmapDescriptor ICON,
                               BitmapDescriptor goldParkIcon,
                               BitmapDescriptor sbsParkIcon,
                               BitmapDescriptor railParkIcon) {
        // Flags are checked in priority order rail, SBS activity, gold, then plain, and the
        // snippet records which won: "14", "12", "11" or "10". A park flagged both gold and rail,
        // for example, gets the rail icon and snippet "14".
        String tid = data.getQrCode();
        double lat = data.getLat();
        double lng = data.getLng();
        boolean goldParking = data.isGoldParking();
        // sbs
        boolean sbsActivityParking = data.isSbsActivityParking();
        // sbs rail
        boolean sbsRailParking = data.isSbsRailParking();
        // 转换坐标
        double[] location84ToGcj02 = CoordinateTransfrom.gps84ToGcj02(lat, lng);
        MarkerOptions markerOption = new MarkerOptions()
                .position(new LatLng(location84ToGcj02[0], location84ToGcj02[1]))
                .title(tid)
                .draggable(false)
                .visible(true)
                .anchor(0.5f, 1.0f);
        if (sbsRailParking) {
            markerOption.snippet("14");
            markerOption.icon(sbsRailParkingIcon(railParkIcon, tid));
        } else if (sbsActivityParking) {
            markerOption.snippet("12");
            markerOption.icon(sbsParkingIcon(sbsParkIcon, tid));
        } else if (goldParking) {
            markerOption.snippet("11");
            markerOption.icon(goldParkingIcon(goldParkIcon, tid));
        } else {
            // 普通停车点
            markerOption.snippet("10");
            markerOption.icon(parkingIcon(ICON, tid));
        }

        Marker parkMarker = googleMap.addMarker(markerOption);
        parkMarker.hideInfoWindow();
        // zIndex 20 keeps parks under bikes (100); map key and tag are both the QR code, so a
        // repeated code replaces the tracked entry.
        parkMarker.setZIndex(20);
        parkMarker.setTag(data.getQrCode());
        parkMarkers.put(tid, parkMarker);
    }

    @Nullable
    private BitmapDescriptor goldParkingIcon(BitmapDescriptor goldParkIcon, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData parkMarkerSmall =
                    MarkerServiceManager.getInstance().getGoldParkingMarkerSmall(tid);
            return createMarkerIcon(parkMarkerSmall, R.drawable.content_mark_gold_parking_icon_small);
        } else {
            return goldParkIcon;
        }
    }

    @Nullable
    private BitmapDescriptor sbsParkingIcon(BitmapDescriptor sbsParkIcon, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData parkMarkerSmall =
                    MarkerServiceManager.getInstance().getSbsParkingMarkerSmall(tid);
            return createMarkerIcon(parkMarkerSmall, R.drawable.content_mark_sbs_parking_icon_small);
        } else {
            return sbsParkIcon;
        }
    }

    @Nullable
    private BitmapDescriptor sbsRailParkingIcon(BitmapDescriptor railParkIcon, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData parkMarkerSmall =
                    MarkerServiceManager.getInstance().getSbsRailParkingMarkerSmall(tid);
            return createMarkerIcon(parkMarkerSmall, R.drawable.content_mark_sbst_parking_icon_small);
        } else {
            return railParkIcon;
        }
    }

    @Nullable
    private BitmapDescriptor parkingIcon(BitmapDescriptor ICON, String tid) {
        if (MarkerServiceManager.getInstance().containDynamicMarker(tid)
                && !TextUtils.isEmpty(tid)) {
            MarkerData parkMarkerSmall =
                    MarkerServiceManager.getInstance().getParkingMarkerSmall(tid);
            return createMarkerIcon(parkMarkerSmall, R.drawable.content_park_area_icon);
        } else {
            return ICON;
        }
    }

    //////////////////////////////////////////////////////// 配置默认值
    private void showLastKnownLocation() {
        // Draws or moves the pin at the stored fix as soon as the map is ready, before any fresh
        // update; the fix is not written to lastAcceptedLocation, so the next locationUpdate still
        // counts as the first.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null || googleMap == null || activity == null) {
            return;
        }

        double[] location84ToGcj02 =
                CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(location84ToGcj02[0], location84ToGcj02[1]);
        updateMyLocationMarker(latLng,location.getBearing());
    }

    /**
     * Falls back in steps: null markerData uses commonIconId; otherwise a present, unrecycled
     * server bitmap wins, then the markerData's own default resource if its id is positive, then
     * commonIconId. A recycled bitmap is skipped because it can no longer be drawn.
     */
    private BitmapDescriptor createMarkerIcon(MarkerData markerData,
                                              int commonIconId) {
        // markerData 为null，即服务端没返回动态Marker相关
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(commonIconId);
        }
        Bitmap bitmap = markerData.getImage();
        int defaultImageResourceId = markerData.getDefaultImageResourceId();
        BitmapDescriptor bitmapDescriptor;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        } else if (defaultImageResourceId > 0) {
            bitmapDescriptor =
                    BitmapDescriptorFactory.fromResource(defaultImageResourceId);
        } else {
            bitmapDescriptor =
                    BitmapDescriptorFactory.fromResource(commonIconId);
        }
        return bitmapDescriptor;
    }

    /**
     * Gates pin updates: while refreshing every fix is refused and the pin does not move. The
     * first fix is always taken; later ones need 5 m from the last accepted fix or 3000 ms since
     * it, e.g. 2 m after 1 s is refused, while 2 m after 3.5 s or 6 m after 1 s is taken. Distance
     * uses raw coordinates, the pin the gps84ToGcj02 result.
     */
    private boolean shouldAcceptLocation(Location location) {
        if (refreshing || location == null) {
            return false; // 正在刷新中，拒绝新的位置更新
        }
        double[] location84ToGcj02 =
                CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(location84ToGcj02[0], location84ToGcj02[1]);
        float bearing = location.getBearing();
        long currentTime = System.currentTimeMillis();

        if (lastAcceptedLocation == null) {
            updateMyLocationMarker(latLng,bearing);
            lastUpdateTime = currentTime;
            lastAcceptedLocation = location;
            return true;
        }

        double distanceBetween =
                DistanceTwoPoints.getDistanceBetween(lastAcceptedLocation.getLatitude(),
                        lastAcceptedLocation.getLongitude(),
                        location.getLatitude(),
                        location.getLongitude());
        long timeSinceLastUpdate = currentTime - lastUpdateTime;

        // Either condition is enough, so a device that stays put still has its pin refreshed about
        // every 3 s.
        if (distanceBetween >= minMoveDistance || timeSinceLastUpdate >= minUpdateInterval) {
            updateMyLocationMarker(latLng,bearing);
            lastUpdateTime = currentTime;
            lastAcceptedLocation = location;
            return true;
        }

        return false;
    }

}
