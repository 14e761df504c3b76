/*
 * Hosts a Google Map inside a fragment as a single shared controller, keeps a pin at the device's
 * position, draws nearby vehicle and parking markers, and overlays a fence KML layer. attachMap()
 * must come first; the map then arrives through onMapReady(), which places the pin, runs a first
 * search, centres the camera and starts the KML load. Location fixes, the locate button and picked
 * points each pass canSearch() and a distance or time gate. They then set the static
 * refreshPending flag and push a point into searchSubject. After a one-second debounce, that
 * subject clears the markers and posts an event-bus request. addBikeMarkers() and addParkMarkers()
 * draw results and clear the flag. reset() tears the map down.
 */
package dalvobex;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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
import com.ralredex.lib_map_google.R;

import com.google.maps.android.data.kml.KmlLayer;

import app.util.BitmapUtils;
import app.util.Logger;

import location.LocationProvider;
import geo.CoordinateConverter;
import geo.DistanceCalculator;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import schedulers.IoScheduler;

import net.AutoDisposeHelper;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import app.map.marker.MarkerRepository;

import com.ralredex.lib_map_google.utils.KmlLayerUtil;
import maputil.MapMarkerHelper;

import app.scheduler.MainScheduler;

public class BikeDalvoBexController implements OnMapReadyCallback {

    /**
     * Carries search points in location-provider coordinates, not map coordinates: map positions
     * go through toMapCoordinates, while points taken from the camera or a picked spot go back
     * through fromMapCoordinates. Created in subscribeSearch() and nulled in reset(), so emissions
     * stop between a reset and the next attachMap().
     */
    PublishSubject<LatLng> searchSubject;
    /**
     * Null until onMapReady() delivers it. Most methods return early while it is null, and reset()
     * uses it to tell whether a full teardown is due.
     */
    GoogleMap googleMap;
    /**
     * Compared directly with DistanceCalculator.distance() results between raw fixes. A fix moves
     * the pin when it is at least this far from the last accepted fix or minMoveInterval has
     * passed.
     */
    private float minMoveDistance = 5.0f;
    /**
     * 3 * 1000 = 3000 ms: after this long, even a stationary fix is accepted and moves the pin.
     */
    private long minMoveInterval = 3 * 1000L;
    private long lastMoveTime = 0L;
    /**
     * Stamped when bike or park results arrive, not when a search is sent, so the 30 s rule in
     * shouldRefreshForLocation counts from the last answer. It stays 0 until the first answer.
     */
    private long lastSearchTime = 0L;

    /**
     * Used only as the initial camera target in buildMapOptions(). Later camera moves use the last
     * fix at defaultZoom.
     */
    private LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);
    private int defaultZoom = 17;
    private int maxZoom = 20;
    private int minZoom = 1;
    private Fragment hostFragment;
    private FrameLayout mapContainer;

    private Activity activity;

    /**
     * Keyed by the lock's tid; each marker's tag holds the same string. Both maps are emptied
     * before every debounced search emission and on full reset.
     */
    private Map<String, Marker> bikeMarkers = new HashMap<>();
    private Map<String, Marker> parkMarkers = new HashMap<>();

    /**
     * Shared by both search gates (shouldRefreshForLocation and shouldSearchAt): the point of the
     * last accepted search, in provider coordinates.
     */
    private LatLng lastSearchLatLng;

    // Marker用于标记位置
    private Marker locationMarker;
    /**
     * The raw fix that last moved the pin. Distances for the move test are measured from it, not
     * from the converted pin position.
     */
    private Location lastLocation;
    /**
     * Bound to the main looper, so the 30 s timeout message is handled on the UI thread.
     */
    private MapMessageHandler handler = new MapMessageHandler(Looper.getMainLooper());
    /**
     * Shared by all uses of the class. While true, canSearch() refuses and
     * updateLocationMarkerIfMoved() ignores fixes. schedulePendingRefresh() sets it.
     * cancelPendingRefresh() clears it when bike or park results arrive, reset() clears it, or
     * MapMessageHandler clears it 30 s later if none come.
     */
    private static volatile boolean refreshPending = false;

    /**
     * The fence layer currently on the map. It is replaced when a new load succeeds and removed on
     * full reset.
     */
    private KmlLayer kmlDocument;
    /**
     * Set by compareAndSet in loadAddressKml() so that only one KML load runs at a time. Every
     * exit path of loadKml() sets it back to false.
     */
    private AtomicBoolean requestingKml = new AtomicBoolean(false);

    /**
     * Lazy-holder idiom: the instance is built when InstanceHolder is first loaded, and JVM class
     * initialisation makes that happen once, without explicit locking.
     */
    public static BikeDalvoBexController getInstance() {
        return BikeDalvoBexController.InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static BikeDalvoBexController instance = new BikeDalvoBexController();

        public static BikeDalvoBexController getInstance() {
            return instance;
        }
    }

    private BikeDalvoBexController() {

    }

    /**
     * Searching needs an attached map, host, activity and search subject, no search awaiting
     * results, and the config initialised.
     */
    private boolean canSearch() {
        if (activity == null || hostFragment == null || googleMap == null || searchSubject == null) {
            return false;
        }
        if (refreshPending) {
            return false;
        }
        // 根据条件确定是否满足当前搜索条件
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }
        return true;
    }

    /**
     * Two steps in order: the pin is moved only if the fix passes the movement test, and only then
     * may a search follow. A fix that does not move the pin never triggers a search.
     */
    public void onLocationChanged(Location location) {
        if (location == null || googleMap == null || activity == null) {
            return;
        }

        if (!updateLocationMarkerIfMoved(location)) {
            return;
        }

        refreshForLocation(location);
    }

    /**
     * Returns true when the pin was moved. The first fix always moves it. A later fix moves it
     * when it is at least minMoveDistance from lastLocation or minMoveInterval has elapsed.
     * Example: a fix 2 units away after 1 s returns false, while the same fix after 4 s returns
     * true. While a search is pending, every fix is ignored.
     */
    private boolean updateLocationMarkerIfMoved(Location location) {
        if (refreshPending || location == null) {
            return false;
        }

        // Fixes are converted to map coordinates for drawing, but the distance check below uses
        // the raw latitude and longitude.
        double[] g_abroad = CoordinateConverter.toMapCoordinates(location.getLatitude(), location.getLongitude());
        LatLng currentLocation = new LatLng(g_abroad[0], g_abroad[1]);
        float bearing = location.getBearing();

        long currentTime = System.currentTimeMillis();
        if (lastLocation != null) {
            double distance = DistanceCalculator.distance(
                    lastLocation.getLatitude(), lastLocation.getLongitude(),
                    location.getLatitude(), location.getLongitude());

            long timeDiff = currentTime - lastMoveTime;
            if (distance >= minMoveDistance || timeDiff >= minMoveInterval) {
                updateLocationMarker(currentLocation, bearing);
                lastMoveTime = currentTime;
                lastLocation = location;
                return true;
            }
            return false;
        }

        updateLocationMarker(currentLocation, bearing);
        lastMoveTime = currentTime;
        lastLocation = location;
        return true;
    }

    /**
     * Location-driven search. canSearch() runs first so blocked searches are logged, then the 150
     * / 30 s gate picks the point.
     */
    private void refreshForLocation(Location location) {
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "locationChangeRefresh ----------> 不满足搜索条件");
            return;
        }

        LatLng latLng = shouldRefreshForLocation(location);
        if (latLng == null) {
            return;
        }

        // The camera recentres before the flag is set. Setting refreshPending then makes further
        // fixes ignored until results arrive or the 30 s timer fires.
        moveCameraToCurrent();
        schedulePendingRefresh();
        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    /**
     * Returns the point to search, or null. The first call always searches and records the point.
     * Later calls search when the fix is at least 150 from lastSearchLatLng or 30000 ms have
     * passed since lastSearchTime. Example: 100 away and 31 s since the last results gives a
     * search; 100 away after 10 s gives null. While lastSearchTime is still 0, the elapsed time is
     * the whole clock value, so the time rule passes.
     */
    private LatLng shouldRefreshForLocation(Location location) {
        if (location == null) {
            return null;
        }
        LatLng curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (lastSearchLatLng == null) {
            lastSearchLatLng = curLatLng;
            return curLatLng;
        }

        long timeElapsed = System.currentTimeMillis() - lastSearchTime;
        double distanceBetween = DistanceCalculator.distance(
                lastSearchLatLng.latitude, lastSearchLatLng.longitude,
                curLatLng.latitude, curLatLng.longitude);
        Logger.getInstance().log("request_map", "locationChangeRefresh ----------> distanceBetween =" + distanceBetween);
        Logger.getInstance().log("request_map", "locationChangeRefresh ----------> timeElapsed =" + timeElapsed);
        if (distanceBetween >= 150.0 || timeElapsed >= 30000L) {
            lastSearchLatLng = curLatLng;
            return curLatLng;
        }
        return null;
    }

    /**
     * reset() runs first. It only clears map state if a map was already delivered. Null arguments
     * then leave the controller detached.
     */
    public void attachMap(Fragment mapHost, Activity activityValue, FrameLayout container) {
        reset();
        if (mapHost == null || activityValue == null || container == null) {
            return;
        }
        activity = activityValue;
        hostFragment = mapHost;
        MapsInitializer.initialize(activityValue);
        // activity and hostFragment are already stored at this point, so a host that is not yet
        // added keeps them but gets no subject and no map fragment.
        if (!hostFragment.isAdded()) {
            return;
        }
        // subscribeSearch() casts activity to LifecycleOwner, so the activity passed in must
        // implement it or the cast throws.
        subscribeSearch();
        container.removeAllViews();
        // The previous container, if it differs from the new one, is emptied so an old map
        // fragment view does not linger.
        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }
        mapContainer = container;
        if (googleMap == null) {
            FragmentTransaction ft = hostFragment.getChildFragmentManager().beginTransaction();
            SupportMapFragment mapFragment = SupportMapFragment.newInstance(buildMapOptions());
            ft.replace(container.getId(), mapFragment);
            ft.commitAllowingStateLoss();
            // The Maps SDK calls onMapReady() on the main thread once the map is ready.
            mapFragment.getMapAsync(this);
        }
    }

    private GoogleMapOptions buildMapOptions() {
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition.Builder().target(defaultLatLng).zoom(defaultZoom).build());
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.compassEnabled(false);
        options.mapToolbarEnabled(false);
        options.maxZoomPreference(maxZoom);
        options.minZoomPreference(minZoom);
        options.tiltGesturesEnabled(false);
        return options;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The order matters: padding and pin come first, then a search that bypasses the distance
        // limit, then the camera move, UI settings and KML load.
        this.googleMap = googleMap;
        applyMapPadding();
        updateCurrentLocationMarker();
        searchAtCurrentLocation();
        // 移动到定位地点
        moveCameraToCurrent();
        setupMapUi();
        loadAddressKml();
    }

    private void applyMapPadding() {
        if (googleMap == null || activity == null) return;
        // getDimension returns pixels; the cast truncates the fraction.
        int bottomPadding = (int) activity.getResources().getDimension(R.dimen.dp_12);
        googleMap.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * Places the pin from the provider's last known fix. With no fix yet, the pin is created later
     * by the first accepted onLocationChanged().
     */
    private void updateCurrentLocationMarker() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null && googleMap != null && activity != null) {
            double[] latLong = CoordinateConverter.toMapCoordinates(location.getLatitude(), location.getLongitude());
            LatLng currentLocation = new LatLng(latLong[0], latLong[1]);
            float bearing = location.getBearing();
            updateLocationMarker(currentLocation, bearing);
        }
    }

    /**
     * Passes true to currentSearchLatLng(), which wipes lastSearchLatLng, so a point is always
     * produced once canSearch() passes.
     */
    private void searchAtCurrentLocation() {
        if (!canSearch()) {
            return;
        }
        LatLng latLng = currentSearchLatLng(true);
        if (latLng == null) {
            return;
        }
        schedulePendingRefresh();
        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    private void setupMapUi() {
        if (googleMap == null) {
            return;
        }
        googleMap.setIndoorEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * A new subject is made on each attach. debounce(1 s) forwards only the last point after a
     * one-second quiet spell. The markers are cleared on the main scheduler, and the subscription
     * lives until the activity is destroyed.
     */
    private void subscribeSearch() {
        if (hostFragment == null) {
            return;
        }
        searchSubject = PublishSubject.create();
        searchSubject.debounce(1, TimeUnit.SECONDS)
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindUntilDestroy((LifecycleOwner) activity))
                .subscribe(latLng -> {
                    removeBikeMarkers();
                    removeParkMarkers();
                    // The search request leaves through the event bus. Results come back
                    // separately via addBikeMarkers() and addParkMarkers().
                    EvenBusHelp.sendGetNearHostDevicesMsg(latLng.latitude, latLng.longitude);
                });
    }

    public void refreshSearch() {
        searchAtCurrentLocation();
    }

    /**
     * 移动到定位地点
     */
    public void moveCameraToCurrent() {
        if (googleMap == null) {
            return;
        }
        Location currentLocation = LocationProvider.getInstance().getLastLocation();
        if (currentLocation != null) {
            double[] latLong = CoordinateConverter.toMapCoordinates(currentLocation.getLatitude(), currentLocation.getLongitude());
            LatLng currentLatLng = new LatLng(latLong[0], latLong[1]);
            moveCameraTo(currentLatLng);
        }
    }

    /**
     * Always resets the zoom to defaultZoom (17), so any zoom the user chose is lost on every
     * recentre.
     */
    private void moveCameraTo(LatLng latLng) {
        if (googleMap == null) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(defaultZoom).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Needs activity and googleMap non-null; its callers check this first. The first call builds a
     * 44dp pin anchored at its bottom centre. Later calls only move and rotate it. Its z-index of
     * 10000 keeps it above bikes (100) and parks (20).
     */
    private void updateLocationMarker(LatLng location, float bearing) {
        if (locationMarker == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            float w = activity.getResources().getDimension(R.dimen.dp_44);
            float h = activity.getResources().getDimension(R.dimen.dp_44);
            Bitmap pinBitmap = BitmapUtils.scale(bitmap, w, h);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(location)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));

            locationMarker = googleMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(location);
            locationMarker.setRotation(bearing);
        }
    }

    /**
     * The locate-button path. The camera and pin update even when the distance gate below then
     * rejects the search. The result of updateLocationMarkerIfMoved() is ignored here, so a fix
     * within 5 units and 3 s leaves the pin where it was.
     */
    public void searchAtMyLocation() {
        Logger.getInstance().log("request_map", "点击定位按钮 ----------> 搜索");
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }

        moveCameraToCurrent();
        updateLocationMarkerIfMoved(LocationProvider.getInstance().getLastLocation());

        // Uses the 150 distance limit: tapping again near the last search point only recentres the
        // map.
        LatLng latLng = currentSearchLatLng(false);
        if (latLng == null) {
            return;
        }

        schedulePendingRefresh();
        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    /**
     * Prefers the provider's last fix. Without one, it uses the camera target converted back to
     * provider coordinates, which needs googleMap non-null; canSearch() guarantees that for every
     * caller.
     */
    private LatLng currentSearchLatLng(boolean bypassDistanceLimit) {
        LatLng latLng;
        android.location.Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] latLong = CoordinateConverter.fromMapCoordinates(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
            latLng = new LatLng(latLong[0], latLong[1]);
        }
        return shouldSearchAt(latLng, bypassDistanceLimit) ? latLng : null;
    }

    /**
     * Input is in map coordinates. The camera moves there directly, while the search uses the
     * point converted back, with the distance limit bypassed so a picked point always searches.
     */
    public void searchAtPoint(double latitude, double longitude) {
        Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 搜索");
        if (!canSearch()) {
            Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 不满足搜索条件");
            return;
        }

        moveCameraTo(new LatLng(latitude, longitude));
        LatLng latLng = toSearchLatLng(latitude, longitude, true);
        if (latLng == null) {
            return;
        }
        Logger.getInstance().log("request_map", "上游发送数据点击搜索列表详情 ----------> " + latLng.latitude + "," + latLng.longitude);
        schedulePendingRefresh();
        if (searchSubject != null) {
            searchSubject.onNext(latLng);
        }
    }

    private LatLng toSearchLatLng(double latitude, double longitude, boolean bypassDistanceLimit) {
        double[] latLong = CoordinateConverter.fromMapCoordinates(latitude, longitude);
        LatLng latLng = new LatLng(latLong[0], latLong[1]);
        return shouldSearchAt(latLng, bypassDistanceLimit) ? latLng : null;
    }

    /**
     * Any answer, even an empty list, stamps lastSearchTime and clears the pending flag, so
     * searching can resume. While the user is riding, no bike markers are drawn.
     */
    public void addBikeMarkers(List<NearLockInfo> lockInfos) {
        if (googleMap == null || activity == null || hostFragment == null) {
            return;
        }
        lastSearchTime = System.currentTimeMillis();
        cancelPendingRefresh();
        if (lockInfos == null || lockInfos.isEmpty()) {
            return;
        }

        Logger.getInstance().log("map", "addBikeMarkerOnMap() ---------------->  附近的锁个数 size = " + lockInfos.size());

        if (!ConfigServiceManager.getInstance().isRiding()) {
            // Default icons are resolved once per batch with an empty key. Each marker then asks
            // for an id-specific icon only when the repository has one.
            BitmapDescriptor bikeIcon = toDescriptor(MarkerRepository.getInstance().getBikeMarkerSmall(""), R.drawable.content_mark_bike_icon_small);
            BitmapDescriptor scoot = toDescriptor(MarkerRepository.getInstance().getScooterMarkerSmall(""), R.drawable.content_mark_scoot_icon_small);
            BitmapDescriptor family = toDescriptor(MarkerRepository.getInstance().getFamilyBikeMarkerSmall(""), R.drawable.content_mark_family_icon_small);
            BitmapDescriptor ebike = toDescriptor(MarkerRepository.getInstance().getEBikeMarkerSmall(""), R.drawable.content_mark_ebike_icon_small);
            BitmapDescriptor moped = toDescriptor(MarkerRepository.getInstance().getMopedMarkerSmall(""), R.drawable.content_mark_moped_icon_small);
            BitmapDescriptor gearBike = toDescriptor(MarkerRepository.getInstance().getGearBikeMarkerSmall(""), R.drawable.content_mark_gear_bike_icon_small);

            if (bikeIcon == null || scoot == null || family == null) {
                return;
            }
            for (int i = 0; i < lockInfos.size(); i++) {
                addBikeMarker(lockInfos.get(i), bikeIcon, scoot, family, ebike, moped, gearBike);
            }
        }
    }

    /**
     * Icon and snippet by group and type. In group 1, type 11 is a moped (snippet "31") and any
     * other type is a scooter. In group 2, type 9 is family ("29"), type 12 is a gear bike ("32"),
     * and any other type is a bike. Group 4 is an e-bike. Any other group gets the plain default
     * bike icon with no per-id lookup. Where not overridden, the snippet is the group number; for
     * example, group 4 gives "4".
     */
    private void addBikeMarker(NearLockInfo lockInfo, BitmapDescriptor bikeIcon, BitmapDescriptor scoot, BitmapDescriptor family, BitmapDescriptor ebike, BitmapDescriptor moped, BitmapDescriptor gearBike) {
        String qrCode = lockInfo.getTid();
        int group = lockInfo.getGroup();
        int type = lockInfo.getType();
        double[] g_abroad = CoordinateConverter.toMapCoordinates(lockInfo.getLat(), lockInfo.getLng());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(g_abroad[0], g_abroad[1]))
                .title(qrCode)
                .snippet(group + "")
                .draggable(false)
                .anchor(0.5f, 1.0f)
                .alpha(1.0f)
                .visible(true);
        if (group == 1) {
            if (type == 11) {
                markerOptions.snippet("31");
                BitmapDescriptor icon = mopedIcon(moped, qrCode);
                markerOptions.icon(icon);
            } else {
                BitmapDescriptor icon = scooterIcon(scoot, qrCode);
                markerOptions.icon(icon);
            }
        } else if (group == 2) {
            if (type == 9) {
                markerOptions.snippet("29");
                BitmapDescriptor icon = familyIcon(family, qrCode);
                markerOptions.icon(icon);
            } else if (type == 12) {
                markerOptions.snippet("32");
                BitmapDescriptor icon = gearBikeIcon(gearBike, qrCode);
                markerOptions.icon(icon);
            } else {
                BitmapDescriptor icon = bikeIcon(bikeIcon, qrCode);
                markerOptions.icon(icon);
            }
        } else if (group == 4) {
            BitmapDescriptor icon = ebikeIcon(ebike, qrCode);
            markerOptions.icon(icon);
        } else {
            markerOptions.icon(bikeIcon);
        }

        Marker marker = googleMap.addMarker(markerOptions);
        // The tag carries the tid so click handling can identify the lock. A z-index of 100 draws
        // bikes over park markers (20) and under the location pin.
        marker.setTag(qrCode);
        marker.hideInfoWindow();
        marker.setZIndex(100f);
        bikeMarkers.put(qrCode, marker);
        MapMarkerHelper.onMarkerAdded(googleMap, marker);
    }

    /**
     * Each marker is removed from the map before the map entries are dropped; clearing alone would
     * leave them drawn.
     */
    public void removeBikeMarkers() {
        if (bikeMarkers.isEmpty()) {
            return;
        }
        for (String key : bikeMarkers.keySet()) {
            Marker marker = bikeMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        bikeMarkers.clear();
    }

    private void removeParkMarkers() {
        if (parkMarkers.isEmpty()) {
            return;
        }
        for (String key : parkMarkers.keySet()) {
            Marker marker = parkMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        parkMarkers.clear();
    }

    /**
     * The per-id icon helpers all follow one pattern: keep the shared default unless the
     * repository reports a dynamic marker for this id and the id is non-empty, then build that
     * id's icon.
     */
    private BitmapDescriptor ebikeIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getEBikeMarkerSmall(qrCode), R.drawable.content_mark_ebike_icon_small);
        }
        return result;
    }

    private BitmapDescriptor mopedIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getMopedMarkerSmall(qrCode), R.drawable.content_mark_moped_icon_small);
        }
        return result;
    }

    private BitmapDescriptor bikeIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getBikeMarkerSmall(qrCode), R.drawable.content_mark_bike_icon_small);
        }
        return result;
    }

    private BitmapDescriptor gearBikeIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getGearBikeMarkerSmall(qrCode), R.drawable.content_mark_gear_bike_icon_small);
        }
        return result;
    }

    private BitmapDescriptor familyIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getFamilyBikeMarkerSmall(qrCode), R.drawable.content_mark_family_icon_small);
        }
        return result;
    }

    private BitmapDescriptor scooterIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getScooterMarkerSmall(qrCode), R.drawable.content_mark_scoot_icon_small);
        }
        return result;
    }

    /**
     * Three-step fallback. A live bitmap wins; otherwise markerData's own default resource if its
     * id is above 0; otherwise the caller's defaultRes. Example: a recycled bitmap with resource
     * id 0 falls through to defaultRes. Null markerData goes straight to defaultRes.
     */
    private BitmapDescriptor toDescriptor(MarkerData markerData, int defaultRes) {
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(defaultRes);
        }
        Bitmap bitmap = markerData.getImage();
        int defaultResId = markerData.getDefaultImageResourceId();
        if (bitmap != null && !bitmap.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        if (defaultResId > 0) {
            return BitmapDescriptorFactory.fromResource(defaultResId);
        }
        return BitmapDescriptorFactory.fromResource(defaultRes);
    }

    /**
     * Also drops the queued timeout, so a stale message cannot clear a flag set by a later search.
     */
    private void cancelPendingRefresh() {
        refreshPending = false;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Restarts the 30 s timeout on each call. The flag therefore stays set until 30 s after the
     * latest search, unless results arrive sooner.
     */
    private void schedulePendingRefresh() {
        if (handler != null) {
            refreshPending = true;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
        }
    }

    /**
     * Same protocol as addBikeMarkers(): stamp the time and clear the pending flag before the
     * empty-list check. Park markers are drawn even while riding.
     */
    public void addParkMarkers(List<ParkAreaInfo> parkAreaInfos) {
        if (googleMap == null || activity == null || hostFragment == null) {
            return;
        }
        lastSearchTime = System.currentTimeMillis();
        cancelPendingRefresh();
        if (parkAreaInfos == null || parkAreaInfos.isEmpty()) {
            return;
        }
        Logger.getInstance().log("map", "addParkMarkerOnMap() ---------------->  附近的锁个数 size = " + parkAreaInfos.size());
        BitmapDescriptor parkAreaIcon = toDescriptor(MarkerRepository.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        BitmapDescriptor goldParkingIcon = toDescriptor(MarkerRepository.getInstance().getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
        BitmapDescriptor sbsParkingIcon = toDescriptor(MarkerRepository.getInstance().getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
        BitmapDescriptor sbstParkingIcon = toDescriptor(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);
        if (parkAreaIcon == null || goldParkingIcon == null) {
            return;
        }
        for (int index = 0; index < parkAreaInfos.size(); index++) {
            addParkMarker(parkAreaInfos.get(index), parkAreaIcon, goldParkingIcon, sbsParkingIcon, sbstParkingIcon);
        }
    }

    /**
     * Kind precedence: rail ("14"), then activity ("12"), then gold ("11"), then normal ("10").
     * Example: an area flagged both gold and activity gets snippet "12" and the activity icon. A
     * z-index of 20 keeps parks beneath bikes.
     */
    private void addParkMarker(ParkAreaInfo parkAreaInfo, BitmapDescriptor normalIcon, BitmapDescriptor goldParkingIcon, BitmapDescriptor sbsParkingIcon, BitmapDescriptor sbstParkingIcon) {
        String id = parkAreaInfo.getQrCode();
        double latitude = parkAreaInfo.getLat();
        double longitude = parkAreaInfo.getLng();
        boolean goldParking = parkAreaInfo.isGoldParking();
        boolean sbsParking = parkAreaInfo.isSbsActivityParking();
        boolean sbstParking = parkAreaInfo.isSbsRailParking();
        double[] correctPoint = CoordinateConverter.toMapCoordinates(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(correctPoint[0], correctPoint[1]))
                .title(id)
                .draggable(false)
                .visible(true)
                .anchor(0.5f, 1.0f);
        if (sbstParking) {
            markerOptions.snippet("14");
            BitmapDescriptor icon = sbstParkingIcon(sbstParkingIcon, id);
            markerOptions.icon(icon);
        } else if (sbsParking) {
            markerOptions.snippet("12");
            BitmapDescriptor icon = sbsParkingIcon(sbsParkingIcon, id);
            markerOptions.icon(icon);
        } else if (goldParking) {
            markerOptions.snippet("11");
            BitmapDescriptor icon = goldParkingIcon(goldParkingIcon, id);
            markerOptions.icon(icon);
        } else {
            markerOptions.snippet("10");
            BitmapDescriptor icon = parkAreaIcon(normalIcon, id);
            markerOptions.icon(icon);
        }
        Marker marker = googleMap.addMarker(markerOptions);
        marker.hideInfoWindow();
        marker.setZIndex(20f);
        marker.setTag(parkAreaInfo.getQrCode());
        parkMarkers.put(id, marker);
    }

    private BitmapDescriptor sbsParkingIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getSbsParkingMarkerSmall(qrCode), R.drawable.content_mark_sbs_parking_icon_small);
        }
        return result;
    }

    private BitmapDescriptor sbstParkingIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(qrCode), R.drawable.content_mark_sbst_parking_icon_small);
        }
        return result;
    }

    private BitmapDescriptor goldParkingIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getGoldParkingMarkerSmall(qrCode), R.drawable.content_mark_gold_parking_icon_small);
        }
        return result;
    }

    private BitmapDescriptor parkAreaIcon(BitmapDescriptor other, String qrCode) {
        BitmapDescriptor result = other;
        if (MarkerRepository.getInstance().hasDynamicMarker(qrCode) && !TextUtils.isEmpty(qrCode)) {
            result = toDescriptor(MarkerRepository.getInstance().getParkingMarkerSmall(qrCode), R.drawable.content_park_area_icon);
        }
        return result;
    }

    /**
     * The fence URL comes from config. An empty URL skips loading. A call made while a load is
     * running is dropped, not queued.
     */
    public void loadAddressKml() {
        if (googleMap == null || activity == null) {
            return;
        }
        String address = ConfigServiceManager.getInstance().getFenceKmlUrl();
        Logger.getInstance().log("request_kml", "地址 -----> " + address);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (requestingKml.compareAndSet(false, true)) {
            loadKml(googleMap, address);
        }
    }

    /**
     * The layer is built on the IO scheduler and added on the main scheduler. The stream is bound
     * to the activity's lifecycle, so a destroy cancels delivery.
     */
    private void loadKml(GoogleMap googleMap, String address) {
        Observable.just(address)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String value) throws Exception {
                        if (googleMap == null || activity == null) {
                            if (requestingKml != null) {
                                requestingKml.set(false);
                            }
                            // In RxJava 2, a mapper returning null is delivered as an error, so
                            // this path ends in the error consumer, which also resets
                            // requestingKml.
                            return null;
                        }
                        KmlLayer kmlResource1 = KmlLayerUtil.getKmlLayer(value, googleMap, activity);
                        Logger.getInstance().log("request_kml", "apply() -----> " + (kmlResource1 == null ? "获取输入流失败" : "获取输入流成功"));
                        return kmlResource1;
                    }
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindUntilDestroy((LifecycleOwner) activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlResource) throws Exception {
                        if (kmlResource == null || googleMap == null || activity == null) {
                            if (requestingKml != null) {
                                requestingKml.set(false);
                            }
                            return;
                        }
                        // The old layer is removed first so two fence overlays are never shown
                        // together.
                        if (kmlDocument != null) {
                            kmlDocument.removeLayerFromMap();
                            kmlDocument = null;
                        }
                        kmlDocument = kmlResource;
                        kmlDocument.addLayerToMap();
                        if (requestingKml != null) {
                            requestingKml.set(false);
                        }
                        Logger.getInstance().log("request_kml", "结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.getInstance().log("request_kml", "accept() -----> throwable = " + throwable.toString());
                        if (requestingKml != null) {
                            requestingKml.set(false);
                        }
                    }
                });
    }

    /**
     * Full teardown happens only once a map has been delivered. Before onMapReady(), only handler
     * messages and the pending-search flag are dropped and the other fields are kept.
     */
    public void reset() {
        if (handler != null) {
            // Removing all messages cancels the pending 30 s timeout, so it cannot fire into a
            // later session.
            handler.removeCallbacksAndMessages(null);
        }
        refreshPending = false;
        if (googleMap != null) {
            activity = null;
            hostFragment = null;
            // Clearing the map removes every marker and overlay in one step; the fields below only
            // drop the references.
            googleMap.clear();
            googleMap = null;
            if (bikeMarkers != null) {
                bikeMarkers.clear();
            }
            if (parkMarkers != null) {
                parkMarkers.clear();
            }
            lastSearchLatLng = null;
            if (mapContainer != null) {
                mapContainer.removeAllViews();
                mapContainer = null;
            }
            // Dropping the subject stops new emissions. The old debounced subscription stays bound
            // to the previous activity until that activity is destroyed.
            searchSubject = null;
            if (locationMarker != null) {
                locationMarker.remove();
                locationMarker = null;
            }
            lastMoveTime = 0L;
            lastLocation = null;
            lastSearchTime = 0L;
            if (kmlDocument != null) {
                kmlDocument.removeLayerFromMap();
                kmlDocument = null;
            }
            if (requestingKml != null) {
                requestingKml.set(false);
            }

        }
    }

    /**
     * With bypass set, the last point is forgotten, so the call always accepts and records the new
     * point. Otherwise a point under 150 from the last one is rejected and leaves lastSearchLatLng
     * unchanged. Example: 120 away is rejected; 160 away is accepted and becomes the new last
     * point. Unlike shouldRefreshForLocation, no time rule applies.
     */
    private boolean shouldSearchAt(LatLng latLng, boolean bypassDistanceLimit) {
        if (bypassDistanceLimit) {
            lastSearchLatLng = null;
        }
        if (lastSearchLatLng == null) {
            lastSearchLatLng = latLng;
            return true;
        } else {
            double dis = DistanceCalculator.distance(lastSearchLatLng.latitude, lastSearchLatLng.longitude, latLng.latitude, latLng.longitude);
            Logger.getInstance().log("map_distance", "触发搜索距离 ----------> " + 150);
            Logger.getInstance().log("map_distance", "两点距离1 ----------> " + dis);
            if (dis < 150) {
                return false;
            }
            lastSearchLatLng = latLng;
            return true;
        }
    }

    /**
     * Static, so it holds no reference to the controller. It reaches the shared flag only through
     * the static setter, and message 1 is the only one it acts on.
     */
    private static class MapMessageHandler extends Handler {
        public MapMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BikeDalvoBexController.setRefreshPending(false);
                    break;
            }
        }
    }

    /**
     * Public static access to the shared flag; returns the value just written.
     */
    public static boolean setRefreshPending(boolean refreshPendingValue) {
        refreshPending = refreshPendingValue;
        return refreshPending;
    }
}
