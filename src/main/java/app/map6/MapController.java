/*
 * Drives one shared map view: it creates the map fragment, draws markers for nearby vehicles,
 * parking areas and scenic spots, loads KML area layers, and tracks the user's position with its
 * own marker. Searches start from camera gestures, the locate and refresh buttons or a list
 * selection. Each of these pushes a coordinate into a one-second debounced subject, whose
 * subscriber clears the marker maps and posts a near-devices request; the results return through
 * addBikeMarkers, addParkAreaMarkers and addScenicMarkers. Tapping a marker hides it, shows an
 * enlarged copy and plans and draws a route from the user marker to that copy. Three static busy
 * flags block clicks and new searches while devices, scenic spots or a route are pending;
 * completion or a 30-second MapHandler message clears each one. initMap4 must run first, and
 * releaseMap tears the map down and resets the shared state.
 */
package app.map6;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.maps.web.GeocodeHelper;
import app.maps.web.RoutePlanHelper;
import app.map.marker.MarkerRepository;
import app.util.BitmapUtils;
import app.util.Logger;
import app.util.NavigationHelper;

import com.google.maps.android.data.kml.KmlLayer;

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
import com.ralredex.lib_base.bean.ParkingGuideData;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_map_google.R;

import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Layer;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.ToDoubleFunction;

import model.RoutePath;

import callback.GeocodeListener;
import callback.RouteCallback;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import location.LocationProvider;
import geo.CoordinateConverter;
import geo.DistanceCalculator;

import net.AutoDisposeHelper;

import com.ralredex.lib_map_google.utils.KmlLayerUtil;
import maputil.MapMarkerHelper;

public class MapController implements OnMapReadyCallback {

    public FragmentActivity activity;
    public Fragment fragment;
    public GoogleMap googleMap;
    /** 设备Marker刷新中 */
    public volatile static boolean deviceRefreshing = false;
    /** 景点Marker刷新中 */
    public volatile static boolean scenicRefreshing = false;
    /** 行车路线刷新 */
    public volatile static boolean routeGenerating = false;
    /**
     * Set together with lastRouteLocation whenever updateRouteScenic collects check-in spots; the
     * elapsed time since it is computed there but only logged.
     */
    public long lastRouteTime = 0;
    public long routeIntervalMs = 10000;
    /**
     * Position of the last check-in spot collection. While null, the next riding update in
     * updateRouteScenic clears the route cache and collects from scratch; after that, collection
     * repeats only once the user has moved more than 50 from this point.
     */
    public Location lastRouteLocation;
    /**
     * Used with minLocationIntervalMs in updateUserLocation: the user marker moves when either
     * threshold is reached, measured against lastLocation and lastLocationTime.
     */
    public float minMoveDistance = 5;
    public long minLocationIntervalMs = 3000; // 最小 3 秒
    /**
     * Wall-clock milliseconds of the last user marker update; 0 means none since the last
     * releaseMap.
     */
    public long lastLocationTime = 0;

    public RoutePlanHelper routePlanner;
    /**
     * Non-empty while a route is shown. updateUserLocation freezes the user marker during that
     * time, and clearRoutePolylines removes every entry from the map before emptying the list.
     */
    public List<Polyline> routePolylines = new ArrayList<>();
    /**
     * Green area layer loaded by addKmlAreaToMap; addFamilyKmlToMap removes it when the family
     * layer arrives, and removeFamilyKml loads it again.
     */
    public KmlLayer greenAreaKmlLayer;
    public KmlLayer familyKmlLayer;
    public KmlLayer scenicKmlLayer;
    /**
     * Created lazily by updateUserMarker; its position is the start point of every planned route
     * and the target of resetMapSelection's camera animation.
     */
    public Marker myLocationMarker;
    public GeocodeHelper parkQueryClient;
    public FrameLayout mapContainer;

    /**
     * Filled by queryParkGuide only while riding and only for the park that was tapped;
     * handleInfoWindowClick reads it for park markers, and it is cleared on selection reset and in
     * releaseMap.
     */
    public ParkingGuideData parkingGuideData;
    /**
     * Location behind the current user marker position, used as the reference for the movement
     * threshold.
     */
    public Location lastLocation;
    /**
     * Duration in milliseconds for both camera animations (focus on user, fit route bounds).
     */
    public int animateDuration = 300;
    /**
     * Initial camera target passed through buildMapOptions before any location is known.
     */
    public LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);
    /**
     * Zoom used for the initial camera and for every moveCameraTo jump.
     */
    public int defaultZoom = 17;      // 默认层级
    public int focusZoom = 17;
    /**
     * Upper bound applied by animateToLatLng; a zoom of 19.5 is animated at 18, while 16 stays 16.
     */
    public float maxFocusZoom = 18f;  // 限制最大聚焦层级
    /**
     * 目前延迟1s
     */
    public PublishSubject<LatLng> publishSubject;

    /**
     * Zoom limits passed to the map options; minDeviceZoom is the lowest camera zoom at which an
     * idle camera still triggers a search.
     */
    public int maxZoomPreference = 20;
    public int minDeviceZoom = 10;
    public int minZoomPreference = 1;
    /**
     * 选中的设备Marker
     */
    public Marker deviceMarker;
    /**
     * 选中的停车区Marker
     */
    public Marker parkMarker;
    public int parkingZoom = 15;

    /**
     * 选中的景点Marker
     */
    public Marker scenicMarker;

    /**
     * Replaced by a new instance on every initMapSettings call, which runs again after each KML
     * layer load.
     */
    public MarkerInfoWindow infoWindowAdapter;

    /**
     * Keyed by tid for devices and by QR code for parking areas; the title and tag of every marker
     * hold the same key, so a tapped marker can be looked up by its title.
     */
    public Map<String, Marker> deviceMarkers = new HashMap<>();
    public Map<String, Marker> parkMarkers = new HashMap<>();
    public Map<String, ParkAreaInfo> parkAreaInfos = new HashMap<>();

    /**
     * Set only by a gesture-started camera move and consumed by the next idle event; the button
     * and list searches clear it so a pending gesture search does not fire after them.
     */
    public boolean pendingSearch = false;

    public float searchZoom = 14.5F;

    /**
     * Both scenic maps are keyed by the spot id as a string, which is also each marker's title.
     */
    public Map<String, Marker> scenicMarkers = new HashMap<>();
    public Map<String, ScenicSpotBean> scenicSpots = new HashMap<>();

    /**
     * Maps a route id string to the unchecked, route-bound spots found within check-in range;
     * getOrCreateRouteCache keeps at most one route id in it.
     */
    public Map<String, Map<String, ScenicSpotBean>> routeScenicCache = new HashMap<>();

    /**
     * Point of the last accepted search; shouldSearchAt compares new points with it and a forced
     * search resets it.
     */
    public LatLng lastSearchLatLng = null;

    /**
     * Runs on the main looper; its delayed messages act as 30-second timeouts for the static busy
     * flags.
     */
    public MapHandler handler = new MapHandler(Looper.getMainLooper());

    /**
     * Turned off while a park address query is in flight so further marker taps are swallowed
     * until the query answers.
     */
    public boolean markerClickEnabled = true;

    /**
     * kmlLoading guards the green area load and scenicLoading the scenic route load; each
     * compareAndSet from false to true lets only one load start until the flag is cleared again.
     */
    public AtomicBoolean kmlLoading = new AtomicBoolean(false);
    public AtomicBoolean scenicLoading = new AtomicBoolean(false);

    public AtomicBoolean searchInFlight = new AtomicBoolean(false);
    /**
     * Once true, maybeMoveToLocation no longer re-centers on location updates; releaseMap clears
     * it.
     */
    public AtomicBoolean locationRequested = new AtomicBoolean(false);
    /**
     * 从列表定位时禁止地图回到用户位置
     */
    public boolean skipAutoLocate = false;

    /**
     * The instance lives in SingletonHolder, created when the holder class is first initialized;
     * state from one map setup carries over until releaseMap resets it.
     */
    private MapController() {
    }

    public static class SingletonHolder {
        public static MapController instance = new MapController();

        public static MapController getInstance() {
            return instance;
        }
    }

    /**
     * Every caller shares the same controller, so initMap4 on a new screen first releases whatever
     * the previous screen left behind.
     */
    public static MapController getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * releaseMap runs first, so googleMap is null afterwards and a new SupportMapFragment is built
     * on every call that passes the detached-fragment and null-container check. activity and
     * fragment are stored before that check. The map itself arrives later through getMapAsync in
     * onMapReady; until then every method guarded on googleMap returns early.
     */
    public void initMap4(Bundle savedInstanceState, Fragment fragment, FragmentActivity activity, FrameLayout mapContainer) {
        releaseMap();
        this.activity = activity;
        this.fragment = fragment;
        MapsInitializer.initialize(activity);
        // A detached fragment or a missing container leaves activity and fragment set but creates
        // neither the search subject nor a map.
        if (!fragment.isAdded() || mapContainer == null) return;
        setupSearchSubjectIfNeeded();
        mapContainer.removeAllViews();
        // The new container and the previously stored one are both emptied before the new one is
        // kept, so a leftover map view from another screen does not stay attached.
        if (this.mapContainer != null) this.mapContainer.removeAllViews();
        this.mapContainer = mapContainer;
        if (googleMap == null) {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            GoogleMapOptions options = buildMapOptions();
            SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
            transaction.replace(mapContainer.getId(), mapFragment);
            // commitAllowingStateLoss lets the replace go through even when the activity has
            // already saved its state, instead of throwing.
            transaction.commitAllowingStateLoss();
            Logger.getInstance().log("map", "initMap() ---------------------- 谷歌地图初始化");
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * A new subject is created on every call, replacing the previous one. debounce keeps only the
     * last coordinate of a burst: pushes at 0 ms and 600 ms produce one emission of the second
     * value about 1600 ms in. The subscriber runs on the main thread, and its subscription is
     * passed through AutoDisposeHelper.bindUntilDestroy with the current activity.
     */
    private void setupSearchSubjectIfNeeded() {
        if (fragment == null) return;
        publishSubject = PublishSubject.create();
        publishSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDisposeHelper.bindUntilDestroy(activity))
                .subscribe(new Consumer<LatLng>() {
                    @Override
                    public void accept(LatLng item) throws Exception {
                        // All marker maps and info maps are emptied before asking for new data, so
                        // the following add calls start from an empty map; the selected enlarged
                        // copies live outside these maps and are left alone.
                        clearDeviceMarkers();
                        clearParkMarkers();
                        clearParkAreaInfos();
                        clearScenicMarkers();
                        clearScenicSpotMap();
                        Logger.getInstance().log("request_map", "下游收到数据 ----------> " + item.latitude + "," + item.longitude);
                        EvenBusHelp.sendGetNearDevicesMsg(item.latitude, item.longitude);
                    }
                });
    }

    public void onStartHook() {

    }

    public void onStopHook() {

    }

    public void onResumeHook() {

    }

    public void onPauseHook() {

    }

    public void onSaveStateHook(Bundle outState) {

    }

    public void unusedMapHook() {

    }

    /**
     * Replaces all scenic markers with the given list; an empty list just clears them. spots must
     * be non-null, since isEmpty is called on it.
     */
    public void addScenicMarkers(List<ScenicSpotBean> spots) {
        if (googleMap == null || activity == null || fragment == null) return;
        clearScenicMarkers();
        clearScenicSpotMap();
        if (spots.isEmpty()) return;
        for (int i = 0; i < spots.size(); i++) {
            ScenicSpotBean scenicSpotBean = spots.get(i);
            addScenicMarkerOnMap(scenicSpotBean);
        }
        // While riding without a scenic route layer, this asks for the route KML; addScenicKml
        // later fills scenicKmlLayer, so later calls stop asking once it has loaded.
        if (ConfigServiceManager.getInstance().isRiding()) {
            if (scenicKmlLayer == null) {
                Logger.getInstance().log("request_scenic_kml", "addScenicMarkerOnMap -----> 1");
                EvenBusHelp.sendScenicRouteKmlMsg();
            }
        }
    }

    public final void clearScenicMarkers() {
        // Each marker is removed from the map before the map of references is cleared; clearing
        // alone would leave the markers drawn.
        if (scenicMarkers.isEmpty()) return;
        Set<String> keys = scenicMarkers.keySet();
        for (String key : keys) {
            Marker marker = scenicMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        scenicMarkers.clear();
    }

    public final void clearScenicSpotMap() {
        scenicSpots.clear();
    }

    /**
     * Draws one small scenic marker and records it in both scenic maps under its id.
     */
    public final void addScenicMarkerOnMap(ScenicSpotBean scenicSpotBean) {
        long id = scenicSpotBean.getId();
        String spotThumbnail = scenicSpotBean.getSpotThumbnail();
        boolean checked = scenicSpotBean.getChecked();
        int defaultResId = R.drawable.map_scenic_small_marker_icon_default;
        // A checked spot gets the signed default icon; the same flag also picks the variant
        // MarkerRepository returns.
        if (checked) defaultResId = R.drawable.map_scenic_sign_small_marker_icon_default;
        MarkerData scenicMarkerSmall = MarkerRepository.getInstance().getScenicMarkerSmall(spotThumbnail, checked);
        // Spot coordinates are converted with CoordinateConverter.toMap before drawing; the raw
        // values stay in the bean and are used for distance checks.
        double[] calGCJ02 = CoordinateConverter.toMap(scenicSpotBean.getLat(), scenicSpotBean.getLng());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(calGCJ02[0], calGCJ02[1]))
                .title(String.valueOf(id))
                .snippet(String.valueOf("30"))
                .draggable(false)
                .anchor(0.5f, 1)
                .alpha(1F)
                .visible(true)
                .icon(toBitmapDescriptor(scenicMarkerSmall, defaultResId));

        Marker googleMapMarker = googleMap.addMarker(markerOptions);
        googleMapMarker.hideInfoWindow();
        // zIndex 10 is what handleMarkerClick3 uses to route a tap to handleScenicMarkerClick.
        googleMapMarker.setZIndex(10f);
        googleMapMarker.setTag(String.valueOf(id));
        scenicMarkers.put(String.valueOf(id), googleMapMarker);
        scenicSpots.put(String.valueOf(id), scenicSpotBean);
    }

    /**
     * Any answer, even an empty or null list, clears deviceRefreshing and its timeout, because the
     * pending search has returned. The four default icons are built once per call and shared;
     * pickXxx replaces them per marker only when a dynamic icon exists. Existing park markers are
     * not cleared here.
     */
    public void addParkAreaMarkers(List<ParkAreaInfo> nearLockInfoList) {
        if (googleMap == null || activity == null || fragment == null) return;
        resetDeviceRefreshing();
        if (nearLockInfoList == null || nearLockInfoList.isEmpty()) return;
        Logger.getInstance().log("map", "addParkMarkerOnMap() ---------------->  附近的锁个数 size = " + nearLockInfoList.size());
        BitmapDescriptor parkingIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        BitmapDescriptor goldParkingIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
        BitmapDescriptor sbsParkingIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
        BitmapDescriptor sbstParkingIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);
        if (parkingIconSmall == null || goldParkingIconSmall == null) return;
        for (int i = 0; i < nearLockInfoList.size(); i++) {
            ParkAreaInfo nearLockInfo = nearLockInfoList.get(i);
            addParkMarkerOnMap(nearLockInfo, parkingIconSmall, goldParkingIconSmall, sbsParkingIconSmall, sbstParkingIconSmall);
        }
    }

    /**
     * Chooses the kind in fixed priority: rail, then activity, then gold, then plain. A park
     * flagged both gold and rail gets snippet "14" and the rail icon. The snippet is read back
     * later by rebuildParkMarker, handleInfoWindowClick and updateParkCheckDistance.
     */
    private void addParkMarkerOnMap(ParkAreaInfo nearLockInfo, BitmapDescriptor defaultResId, BitmapDescriptor goldParkingIconSmall, BitmapDescriptor sbsParkingIconSmall, BitmapDescriptor sbstParkingIconSmall) {
        String qrCode = nearLockInfo.getQrCode();
        double lat = nearLockInfo.getLat();
        double lng = nearLockInfo.getLng();
        boolean goldParking = nearLockInfo.isGoldParking();
        boolean isSbsActivityParking = nearLockInfo.isSbsActivityParking();
        boolean isSbsRailParking = nearLockInfo.isSbsRailParking();
        double[] calGCJ02 = CoordinateConverter.toMap(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(calGCJ02[0], calGCJ02[1]))
                .title(qrCode)
                .draggable(false)
                .visible(true)
                .anchor(0.5f, 1);
        
        if (isSbsRailParking) {
            markerOptions.snippet(String.valueOf("14"));
            BitmapDescriptor icon = pickSbstParkingIcon(sbstParkingIconSmall, qrCode);
            markerOptions.icon(icon);
        } else if (isSbsActivityParking) {
            markerOptions.snippet(String.valueOf("12"));
            BitmapDescriptor icon = pickSbsParkingIcon(sbsParkingIconSmall, qrCode);
            markerOptions.icon(icon);
        } else if (goldParking) {
            markerOptions.snippet(String.valueOf("11"));
            BitmapDescriptor icon = pickGoldParkingIcon(goldParkingIconSmall, qrCode);
            markerOptions.icon(icon);
        } else {
            markerOptions.snippet(String.valueOf("10"));
            BitmapDescriptor icon = pickParkAreaIcon(defaultResId, qrCode);
            markerOptions.icon(icon);
        }
        Marker googleMapMarker = googleMap.addMarker(markerOptions);
        googleMapMarker.hideInfoWindow();
        // zIndex 20 sends taps on this marker to handleParkMarkerClick.
        googleMapMarker.setZIndex(20f);
        googleMapMarker.setTag(nearLockInfo.getQrCode());
        parkMarkers.put(qrCode, googleMapMarker);
        // The ParkAreaInfo is kept under the same QR code so handleParkMarkerClick can send it
        // with the park detail request.
        parkAreaInfos.put(qrCode, nearLockInfo);
    }

    private void clearParkMarkers() {
        if (parkMarkers.isEmpty()) return;
        Set<String> keys = parkMarkers.keySet();
        for (String key : keys) {
            Marker marker = parkMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        parkMarkers.clear();
    }

    private void clearParkAreaInfos() {
        parkAreaInfos.clear();
    }

    /**
     * Clears the device busy flag and posts the hide-guide message even for an empty list. Devices
     * are drawn only when not riding; while riding, the list is ignored after those two steps.
     */
    public void addBikeMarkers(List<NearLockInfo> nearLockInfos) {
        if (googleMap == null || activity == null || fragment == null) return;
        resetDeviceRefreshing();
        EvenBusHelp.sendHideMapGuidMsg();
        if (nearLockInfos == null || nearLockInfos.isEmpty()) return;
        Logger.getInstance().log("map", "addBikeMarkerOnMap() ---------------->  附近的锁个数 size = " + nearLockInfos.size());
        if (!ConfigServiceManager.getInstance().isRiding()) {
            BitmapDescriptor bikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getBikeMarkerSmall(""), R.drawable.content_mark_bike_icon_small);
            BitmapDescriptor scootIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getScooterMarkerSmall(""), R.drawable.content_mark_scoot_icon_small);
            BitmapDescriptor familyIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getFamilyBikeMarkerSmall(""), R.drawable.content_mark_family_icon_small);
            BitmapDescriptor ebikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getEBikeMarkerSmall(""), R.drawable.content_mark_ebike_icon_small);
            BitmapDescriptor mopedIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getMopedMarkerSmall(""), R.drawable.content_mark_moped_icon_small);
            BitmapDescriptor gearBikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getGearBikeMarkerSmall(""), R.drawable.content_mark_gear_bike_icon_small);
            if (bikeIconSmall == null || scootIconSmall == null || familyIconSmall == null) return;
            for (int i = 0; i < nearLockInfos.size(); i++) {
                NearLockInfo nearLockInfo = nearLockInfos.get(i);
                addDeviceMarkerOnMap(nearLockInfo, bikeIconSmall, scootIconSmall, familyIconSmall, ebikeIconSmall, mopedIconSmall, gearBikeIconSmall);
            }
        }
    }

    /**
     * The snippet starts as the group number and is overridden for three types. Examples: group 1
     * type 11 gives "31" and the moped icon, group 1 type 5 gives "1" and the scooter icon, group
     * 2 type 12 gives "32" and the gear bike icon, and group 3 gives "3" with the default bike
     * icon. rebuildDeviceMarker maps these snippets back to large icons.
     */
    private void addDeviceMarkerOnMap(NearLockInfo nearLockInfo, BitmapDescriptor bikeIconSmall, BitmapDescriptor scootIconSmall,
                                      BitmapDescriptor familyIconSmall, BitmapDescriptor ebikeIconSmall, BitmapDescriptor mopedIconSmall, BitmapDescriptor gearBikeIconSmall) {
        String qrCode = nearLockInfo.getTid();
        int group = nearLockInfo.getGroup();
        int type = nearLockInfo.getType();
        double lat = nearLockInfo.getLat();
        double lng = nearLockInfo.getLng();
        double[] calGCJ02 = CoordinateConverter.toMap(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(calGCJ02[0], calGCJ02[1]))
                .title(qrCode)
                .snippet(group + "")
                .draggable(false)
                .anchor(0.5f, 1)
                .alpha(1f)
                .visible(true);
        if (group == 1) {
            if (type == 11) {
                markerOptions.snippet("31");
                markerOptions.icon(pickMopedIcon(mopedIconSmall, qrCode));
            } else {
                markerOptions.icon(pickScootIcon(scootIconSmall, qrCode));
            }
        } else if (group == 2) {
            if (type == 9) {
                markerOptions.snippet("29");
                markerOptions.icon(pickFamilyIcon(familyIconSmall, qrCode));
            } else if (type == 12) {
                markerOptions.snippet("32");
                markerOptions.icon(pickGearBikeIcon(gearBikeIconSmall, qrCode));
            } else {
                markerOptions.icon(pickBikeIcon(bikeIconSmall, qrCode));
            }
        } else if (group == 4) {
            markerOptions.icon(pickEbikeIcon(ebikeIconSmall, qrCode));
        } else {
            markerOptions.icon(bikeIconSmall);
        }
        Marker googleMapMarker = googleMap.addMarker(markerOptions);
        googleMapMarker.setTag(qrCode);
        googleMapMarker.hideInfoWindow();
        // zIndex 100 marks this as a device for handleMarkerClick3 and keeps devices above park
        // (20) and scenic (10) markers.
        googleMapMarker.setZIndex(100f);
        deviceMarkers.put(qrCode, googleMapMarker);
        MapMarkerHelper.bindMarker(googleMap, googleMapMarker);
    }

    /**
     * 优先使用已加载的图片，其次是配置的资源，最后是默认资源
     */
    private BitmapDescriptor toBitmapDescriptor(MarkerData markerData, int defaultResId) {
        // A usable loaded bitmap wins, a positive configured resource id comes next, and the given
        // resource id is the last fallback; a recycled bitmap is skipped.
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(defaultResId);
        }
        Bitmap image = markerData.getImage();
        int defaultImageResourceId = markerData.getDefaultImageResourceId();
        if (image != null && !image.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(image);
        }
        if (defaultImageResourceId > 0) {
            return BitmapDescriptorFactory.fromResource(defaultImageResourceId);
        }
        return BitmapDescriptorFactory.fromResource(defaultResId);
    }

    /**
     * Every pickXxx method follows one pattern: a per-code icon from MarkerRepository is used only
     * when the repository reports a dynamic marker for that code and the code is non-empty;
     * otherwise the shared default built by the caller is returned.
     */
    private BitmapDescriptor pickBikeIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getBikeMarkerSmall(code), R.drawable.content_mark_bike_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickEbikeIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getEBikeMarkerSmall(code), R.drawable.content_mark_ebike_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickFamilyIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getFamilyBikeMarkerSmall(code), R.drawable.content_mark_family_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickGearBikeIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getGearBikeMarkerSmall(code), R.drawable.content_mark_gear_bike_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickGoldParkingIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getGoldParkingMarkerSmall(code), R.drawable.content_mark_gold_parking_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickMopedIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getMopedMarkerSmall(code), R.drawable.content_mark_moped_icon_small) : defaultIcon;
    }

    /**
     * Called for parks that are neither rail, activity nor gold, with the default park icon as
     * fallback.
     */
    private BitmapDescriptor pickParkAreaIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getParkingMarkerSmall(code), R.drawable.content_park_area_icon) : defaultIcon;
    }

    private BitmapDescriptor pickScootIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getScooterMarkerSmall(code), R.drawable.content_mark_scoot_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickSbsParkingIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getSbsParkingMarkerSmall(code), R.drawable.content_mark_sbs_parking_icon_small) : defaultIcon;
    }

    private BitmapDescriptor pickSbstParkingIcon(BitmapDescriptor defaultIcon, String code) {
        return MarkerRepository.getInstance().hasDynamicMarker(code) && !TextUtils.isEmpty(code)
                ? toBitmapDescriptor(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(code), R.drawable.content_mark_sbst_parking_icon_small) : defaultIcon;
    }

    private void clearDeviceMarkers() {
        // Same removal pattern as the scenic markers: remove from the map, then forget the
        // references.
        if (deviceMarkers.isEmpty()) return;
        Set<String> keys = deviceMarkers.keySet();
        for (String key : keys) {
            Marker marker = deviceMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }
        deviceMarkers.clear();
    }

    /**
     * Jumps without animation and always resets zoom to defaultZoom. Because the move is not a
     * gesture, handleCameraMoveStarted clears pendingSearch and the following idle does not
     * search.
     */
    private void moveCameraTo(LatLng latLng, boolean track) {
        if (googleMap == null) return;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(defaultZoom).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        if (track) EvenBusHelp.sendJumpAnimMsg();
    }

    /**
     * Shows the map center icon again and hides the guide; used when a park address query fails or
     * returns no address.
     */
    private void resetLoading() {
        setLoadingVisible(true);
        EvenBusHelp.sendHideMapGuidMsg();
    }

    private void setLoadingVisible(boolean visible) {
        EvenBusHelp.showHideMapCenterIcon(visible);
    }

    /**
     * Unlike the search subscriber, this also removes route polylines; the selected enlarged
     * copies are not touched.
     */
    public void clearMapMarkers() {
        clearDeviceMarkers();
        clearParkMarkers();
        clearParkAreaInfos();
        clearScenicMarkers();
        clearScenicSpotMap();
        clearRoutePolylines();
    }

    /**
     * Endpoints are sent as "lat,lng" strings built from map-frame coordinates. onStart clears the
     * old route and starts the 30-second route timeout; success or failure stops it, and only
     * success draws. markerType selects which selected marker gets the distance and duration text.
     */
    public void planRoute(LatLng current, LatLng deviceLatLng, String markerType) {
        if (googleMap == null) return;
        Logger.getInstance().log("map", "路线规划 ----------> ");
        getRoutePlanner().requestRoute(current.latitude + "," + current.longitude, deviceLatLng.latitude + "," + deviceLatLng.longitude, new RouteCallback() {
            @Override
            public void onSuccess(List<RoutePath> paths) {
                stopRouteTimer();
                drawRouteOnMap(paths, markerType, deviceLatLng, current);
            }

            @Override
            public void onStart() {
                clearRoutePolylines();
                restartRouteTimer();
            }

            @Override
            public void onFailure(String error) {
                stopRouteTimer();
            }
        });
    }

    /**
     * googleMap is stored first because every following helper returns early without it. The user
     * marker and green area load come before settings and listeners, and the camera moves last so
     * the listeners see that move.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        Logger.getInstance().log("map", "onMapReady() ---------------> ");
        this.googleMap = googleMap;
        addUserMarkerFromLocation();
        loadGreenAreaKmlFromAddress();
        initMapSettings();
        setupListeners();
        locateAfterMapReady();
    }

    /**
     * Consumes skipAutoLocate: after a list search the camera stays on the chosen point once, and
     * the flag is cleared for the next map ready.
     */
    public final void locateAfterMapReady() {
        if (skipAutoLocate) {
            skipAutoLocate = false;
            return;
        }
        moveToMyLocation4(false);
    }

    /**
     * Removes route and selection before moving, then jumps to the last known location converted
     * to map coordinates. With track true, the jump animation message is also posted. Without a
     * location, only a log entry is written.
     */
    public void moveToMyLocation4(boolean track) {
        if (googleMap == null) return;
        removeRouteAndMarkers();
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null) {
            double[] calGCJ02 = CoordinateConverter.toMap(location.getLatitude(), location.getLongitude());
            LatLng latLng = new LatLng(calGCJ02[0], calGCJ02[1]);
            moveCameraTo(latLng, track);
        } else {
            Logger.getInstance().log("map", "moveToMyLocation() ----------> api获取位置失败");
        }
    }

    /**
     * Runs again after every KML layer load. The map listener setters replace the previous
     * listener, so repeated calls do not stack, and the feature click setters attach only to
     * layers already loaded.
     */
    private void setupListeners() {
        if (googleMap == null) return;
        // Records whether the move came from a gesture; that decides whether the next idle
        // searches.
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                handleCameraMoveStarted(i);
            }
        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                trySearchOnIdle();
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                return handleMarkerClick3(marker);
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng latLng) {
                resetMapSelection(true);
                EvenBusHelp.sendMapClickMsg();
            }
        });
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(@NonNull Marker marker) {
                handleInfoWindowClick(marker);
            }
        });
        setGreenFeatureClick();
        setFamilyFeatureClick();
        setScenicFeatureClick();
    }

    /**
     * Programmatic moves from moveCameraTo, animateToLatLng and the route bounds animation clear
     * the flag, so their idle events never search.
     */
    private void handleCameraMoveStarted(int reason) {
        // 只有手势移动结束后才在空闲时触发搜索
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                pendingSearch = true;
                break;
            default:
                pendingSearch = false;
                break;
        }
    }

    /**
     * Dispatches on the marker's snippet, which holds the kind code set when the marker was built;
     * the enlarged copies carry the same snippet.
     */
    private void handleInfoWindowClick(Marker marker) {
        if (fragment == null || marker == null) return;
        String id = marker.getSnippet();
        if (TextUtils.isEmpty(id)) return;
        Logger.getInstance().log("map", "点击的marker是：" + id);
        if ("1".equalsIgnoreCase(id)) {
            // "1" is the snippet of group 1 devices that are not mopeds. The find-device message
            // goes out only when the user is within isNearMarker range.
            if (isNearMarker(marker)) {
                EvenBusHelp.sendFindDeviceMsg("tid", marker.getTitle());
            }
        } else if ("10".equalsIgnoreCase(id)) {
            // Plain parking navigates only while riding and only for the park whose guide data was
            // fetched; a tap on any other park's window does nothing.
            if (parkingGuideData == null || !ConfigServiceManager.getInstance().isRiding()) return;
            String parkQr = marker.getTitle();
            if (TextUtils.isEmpty(parkQr) || !parkQr.equals(parkingGuideData.getParkQr())) return;
            NavigationHelper.getInstance().navigateTo(
                    activity,
                    parkingGuideData.getLatCurrent(),
                    parkingGuideData.getLngCurrent(),
                    parkingGuideData.getAddressMsg()
            );
        } else if ("11".equalsIgnoreCase(id) || "12".equalsIgnoreCase(id) || "14".equalsIgnoreCase(id)) {
            // Outside riding, special parking shows its documentation by code; while riding it
            // shows the guide rule, again only for the park matched by parkingGuideData.
            if (!ConfigServiceManager.getInstance().isRiding()) {
                EvenBusHelp.sendGoldParkingDocMsg(id);
                return;
            }
            String parkQr = marker.getTitle();
            if (parkingGuideData == null || TextUtils.isEmpty(parkQr) || !parkQr.equals(parkingGuideData.getParkQr())) return;
            EvenBusHelp.sendShowGoldParkingGuideRule(parkingGuideData.getAddressMsg(), parkingGuideData.getLatCurrent(), parkingGuideData.getLngCurrent(), id);
        } else if ("30".equalsIgnoreCase(id)) {
            ScenicSpotBean ssb = scenicSpots.get(marker.getTitle());
            if (ssb == null) return;
            // Navigation uses the spot's stored coordinates, not the converted marker position,
            // and an empty label.
            NavigationHelper.getInstance().navigateTo(activity, ssb.getLat() + "", ssb.getLng() + "", "");
        }
    }

    /**
     * scenicLoading lets only one scenic KML load run at a time; addScenicKmlToMap clears it on
     * every outcome, so a later call can load again.
     */
    public void addScenicKml(String url) {
        Logger.getInstance().log("request_scenic_kml", "addScenicRouteKmlToMap -----> " + url);
        if (googleMap == null || activity == null || TextUtils.isEmpty(url)) return;
        if (scenicLoading.compareAndSet(false, true)) {
            Logger.getInstance().log("request_scenic_kml", "addScenicRouteKmlToMap -----> in");
            addScenicKmlToMap(googleMap, url);
        }
    }

    public final void setScenicFeatureClick() {
        if (scenicKmlLayer == null) return;
        Logger.getInstance().log("request_kml", "setScenicKmlLayerListener() ---------------------------> 设置点击");
        // Any tap on the scenic route layer just resets the selection with animation.
        scenicKmlLayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature kmlFeature) {
                Logger.getInstance().log("request_kml", "onFeatureClick() ---------------------------> 点击");
                resetMapSelectionDefault();
            }
        });
    }

    /**
     * When the configuration enables tips and the tapped feature is a tips card, the selection is
     * reset without moving the camera and the tip message is posted. Any other feature resets with
     * animation and counts as a normal map click.
     */
    public final void handleGreenAreaClick(Feature kmlFeature) {
        Logger.getInstance().log("request_kml", "handleFenceKmlFeatureClick() ---------------------------> 点击绿色区域 ");
        if (ConfigServiceManager.getInstance().fenceKmlClickShowTip() && isTipsCardFeature(kmlFeature)) {
            resetMapSelection(false);
            EvenBusHelp.sendFenceTipClickMsg();
            return;
        }
        resetMapSelectionDefault();
        EvenBusHelp.sendMapClickMsg();
    }

    public final boolean isTipsCardFeature(Feature kmlFeature) {
        if (kmlFeature == null) return false;
        // Features are matched by the KML "name" property; a missing or empty name never counts as
        // a tips card.
        String name = kmlFeature.getProperty("name");
        Logger.getInstance().log("request_kml", "specialFeature() ---------------------------> name=" + name);
        if (TextUtils.isEmpty(name)) return false;
        return name.contains("tipsCard-");
    }

    /**
     * The layer is removed only while map, fragment and activity are all present; otherwise
     * scenicKmlLayer keeps its old value.
     */
    public void removeScenicRouteKml() {
        Logger.getInstance().log("request_scenic_kml", "removeScenicRouteKmlToMap -----> 1");
        if (googleMap == null || fragment == null || activity == null) return;
        Logger.getInstance().log("request_scenic_kml", "removeScenicRouteKmlToMap -----> 2");
        if (scenicKmlLayer != null) {
            scenicKmlLayer.removeLayerFromMap();
            scenicKmlLayer = null;
        }
    }

    /**
     * Loads the URL from getFenceKmlUrl into the family layer through addFamilyKmlToMap; there is
     * no in-flight guard, so repeated calls can start parallel loads.
     */
    public void loadKmlFromCurrentAddress() {
        if (googleMap == null || activity == null) return;
        String kmlAddress;
        kmlAddress = ConfigServiceManager.getInstance().getFenceKmlUrl();
        Logger.getInstance().log("kml", "地址 -----> " + kmlAddress);
        if (!TextUtils.isEmpty(kmlAddress)) addFamilyKmlToMap(googleMap, kmlAddress);
    }

    /**
     * KmlLayerUtil.getKmlLayer runs on the io scheduler and the layer swap on the main thread.
     * kmlLoading is cleared on a null result or an error but stays set after a success, so
     * loadGreenAreaKmlFromAddress becomes a no-op until removeFamilyKml or releaseMap clears it.
     */
    private void addKmlAreaToMap(GoogleMap googleMap, String kmlUrl) {
        Observable
                .just(kmlUrl)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String kmlUrl) throws Exception {
                        if (googleMap != null && activity != null) {
                            KmlLayer kmlDocument = KmlLayerUtil.getKmlLayer(kmlUrl, googleMap, activity);
                            Logger.getInstance().log("kml", "apply() -----> " + (kmlDocument == null ? "获取输入流失败" : "获取输入流成功"));
                            return kmlDocument;
                        }
                        // Without a map or activity, the flag is cleared here and null is
                        // returned, so the subscriber's null branch ends the load.
                        if (kmlLoading != null) kmlLoading.set(false);
                        return null;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDisposeHelper.bindUntilDestroy(activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlDocument) throws Exception {
                        if (kmlDocument == null || googleMap == null || activity == null) {
                            if (kmlLoading != null) kmlLoading.set(false);
                            return;
                        }
                        // The old layer is removed first so two green layers are never drawn at
                        // once.
                        if (greenAreaKmlLayer != null) {
                            greenAreaKmlLayer.removeLayerFromMap();
                            greenAreaKmlLayer = null;
                        }
                        greenAreaKmlLayer = kmlDocument;
                        greenAreaKmlLayer.addLayerToMap();
                        // Settings and listeners are rebuilt so setGreenFeatureClick finds the new
                        // layer and attaches its click handler.
                        initMapSettings();
                        setupListeners();
                        Logger.getInstance().log("kml", "结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load still rebuilds settings and listeners, so any layers
                        // already present keep working click handlers.
                        Logger.getInstance().log("kml", "accept() -----> throwable = " + throwable.toString());
                        if (kmlLoading != null) kmlLoading.set(false);
                        if (googleMap == null || activity == null) return;
                        initMapSettings();
                        setupListeners();
                    }
                });
    }

    /**
     * Loads the URL from getFamilyFenceKmlUrl into the green area layer. The compareAndSet keeps a
     * second call from starting another load while one is pending or after one has succeeded.
     */
    public void loadGreenAreaKmlFromAddress() {
        if (googleMap == null || activity == null) return;
        String currentUrl;
        currentUrl = ConfigServiceManager.getInstance().getFamilyFenceKmlUrl();
        Logger.getInstance().log("kml", "地址 -----> " + currentUrl);
        if (!TextUtils.isEmpty(currentUrl)) {
            if (kmlLoading.compareAndSet(false, true)) {
                addKmlAreaToMap(googleMap, currentUrl);
            }
        }
    }

    /**
     * Removes only the green layer; kmlLoading is not touched, so a later
     * loadGreenAreaKmlFromAddress does nothing until the flag is cleared elsewhere.
     */
    public void removeKmlToMap() {
        if (googleMap == null || fragment == null || activity == null) return;
        Logger.getInstance().log("request_parking", "removeKmlToMap() ---------------------------> 移除普通绿色区域 ");
        if (greenAreaKmlLayer != null) {
            greenAreaKmlLayer.removeLayerFromMap();
            greenAreaKmlLayer = null;
        }
    }

    /**
     * Created lazily and released in releaseMap, so the first park query after a release builds a
     * new client.
     */
    private GeocodeHelper getParkQueryClient() {
        if (parkQueryClient == null) {
            parkQueryClient = new GeocodeHelper();
        }
        return parkQueryClient;
    }

    public final void setFamilyFeatureClick() {
        if (familyKmlLayer == null) return;
        Logger.getInstance().log("request_parking", "onFeatureClick() ---------------------------> 设置点击家庭绿色区域 ");
        familyKmlLayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature kmlFeature) {
                Logger.getInstance().log("request_parking", "onFeatureClick() ---------------------------> 点击家庭绿色区域 ");
                resetMapSelectionDefault();
            }
        });
    }

    /**
     * Unlike the green load, there is no loading flag. On success the green layer is removed
     * first, so the family layer replaces it, and any previous family layer is swapped out before
     * the new one is added and its click handler attached through setupListeners.
     */
    public final void addFamilyKmlToMap(GoogleMap googleMap, String kmlUrl) {
        Observable
                .just(kmlUrl)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String kmlUrl) throws Exception {
                        if (googleMap == null || activity == null) return null;
                        KmlLayer kmlDocument = KmlLayerUtil.getKmlLayer(kmlUrl, googleMap, activity);
                        Logger.getInstance().log("kml", "apply() -----> " + (kmlDocument == null ? "获取输入流失败" : "获取输入流成功"));
                        return kmlDocument;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDisposeHelper.bindUntilDestroy(activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlDocument) throws Exception {
                        // A null layer or a detached map ends the load silently, leaving both
                        // existing layers as they were.
                        if (kmlDocument == null || googleMap == null || activity == null) {
                            return;
                        }
                        removeKmlToMap();
                        if (familyKmlLayer != null) {
                            familyKmlLayer.removeLayerFromMap();
                            familyKmlLayer = null;
                        }
                        familyKmlLayer = kmlDocument;
                        familyKmlLayer.addLayerToMap();
                        initMapSettings();
                        setupListeners();
                        Logger.getInstance().log("kml", "结束 ------------------------------------------》");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.getInstance().log("kml", "accept() -----> throwable = " + throwable.toString());
                        if (googleMap == null || activity == null) return;
                        initMapSettings();
                        setupListeners();
                    }
                });
    }

    /**
     * After the family layer goes, the green layer is reloaded if absent. kmlLoading is cleared
     * first because a successful earlier load would otherwise block the compareAndSet in
     * loadGreenAreaKmlFromAddress.
     */
    public void removeFamilyKml() {
        if (googleMap == null || fragment == null || activity == null) return;
        Logger.getInstance().log("request_parking", "removeFamilyKmlToMap() ---------------------------> 移除家庭车绿色区域 ");
        if (familyKmlLayer != null) {
            familyKmlLayer.removeLayerFromMap();
            familyKmlLayer = null;
        }
        if (greenAreaKmlLayer == null) {
            if (kmlLoading != null) kmlLoading.set(false);
            loadGreenAreaKmlFromAddress();
        }
    }

    /**
     * Builds a new MarkerInfoWindow from the current activity each time, so a call after a new
     * initMap4 never uses an adapter bound to an older activity.
     */
    private void initMapSettings() {
        if (googleMap == null) return;
        googleMap.setIndoorEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        infoWindowAdapter = new MarkerInfoWindow(activity);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Order matters: the previous copy must be removed, and its original shown again, before the
     * newly tapped marker is hidden and copied.
     */
    private void replaceParkMarker(Marker target) {
        removeParkMarker();
        rebuildParkMarker(target);
    }

    public final void replaceScenicMarker(Marker target) {
        removeScenicMarker();
        rebuildScenicMarker(target);
    }

    /**
     * Builds large icons keyed by the tapped marker's title, hides the tapped original and adds a
     * copy with the same title, snippet, zIndex and tag. Because zIndex and title are copied, a
     * tap on the copy goes to the same handler and matches the current selection. The snippet
     * picks the icon: "11" gold, "14" rail, "12" activity, anything else plain.
     */
    private void rebuildParkMarker(Marker target) {
        String snippet = target.getSnippet();
        BitmapDescriptor defaultResId = toBitmapDescriptor(MarkerRepository.getInstance().getParkingMarkerLarge(target.getTitle()),
                R.drawable.parking_big_icon);
        BitmapDescriptor goldParkingIcon = toBitmapDescriptor(MarkerRepository.getInstance().getGoldParkingMarkerLarge(target.getTitle()),
                R.drawable.content_mark_gold_parking_icon_big);
        BitmapDescriptor sbsParkingIcon = toBitmapDescriptor(MarkerRepository.getInstance().getSbsParkingMarkerLarge(target.getTitle()),
                R.drawable.content_mark_sbs_parking_icon_big);
        BitmapDescriptor sbstParkingIcon = toBitmapDescriptor(MarkerRepository.getInstance().getSbsRailParkingMarkerLarge(target.getTitle()),
                R.drawable.content_mark_sbst_parking_icon_big);
        if (defaultResId == null || goldParkingIcon == null) return;
        target.setVisible(false);
        target.hideInfoWindow();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(target.getPosition())
                .title(target.getTitle())
                .snippet(snippet)
                .visible(true)
                .zIndex(target.getZIndex())
                .anchor(0.5f, 1);
        if (String.valueOf("11").equals(snippet)) {
            markerOptions.icon(goldParkingIcon);
        } else if (String.valueOf("14").equals(snippet)) {
            markerOptions.icon(sbstParkingIcon);
        } else if (String.valueOf("12").equals(snippet)) {
            markerOptions.icon(sbsParkingIcon);
        } else if (String.valueOf("10").equals(snippet)) {
            markerOptions.icon(defaultResId);
        } else {
            markerOptions.icon(defaultResId);
        }
        // Without a map, the original stays hidden and parkMarker stays null.
        if (googleMap != null) {
            parkMarker = googleMap.addMarker(markerOptions);
            parkMarker.hideInfoWindow();
            parkMarker.setTag(target.getTag());
        }
    }

    /**
     * Does nothing, not even hiding the tapped marker, when its id is not in scenicSpots. The
     * large icon follows the spot's checked flag just like the small one.
     */
    public final void rebuildScenicMarker(Marker target) {
        ScenicSpotBean scenicSpotBean = scenicSpots.get(target.getTitle());
        if (scenicSpotBean == null) return;
        int defaultResId = R.drawable.map_scenic_big_marker_icon_default;
        if (scenicSpotBean.getChecked())
            defaultResId = R.drawable.map_scenic_sign_big_marker_icon_default;
        MarkerData scenicMarkerLarge = MarkerRepository.getInstance().getScenicMarkerLarge(scenicSpotBean.getSpotThumbnail(), scenicSpotBean.getChecked());
        BitmapDescriptor icon = toBitmapDescriptor(scenicMarkerLarge, defaultResId);
        target.setVisible(false);
        target.hideInfoWindow();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(target.getPosition())
                .title(target.getTitle())
                .snippet(target.getSnippet())
                .visible(true)
                .zIndex(target.getZIndex())
                .anchor(0.5f, 1)
                .icon(icon);
        if (googleMap != null) {
            scenicMarker = googleMap.addMarker(markerOptions);
            scenicMarker.hideInfoWindow();
            scenicMarker.setTag(target.getTag());
        }
    }

    /**
     * Mirrors addDeviceMarkerOnMap with large icons: an empty snippet or an unknown code gets the
     * bike icon. Snippets "1" and "2" also post a buried-point message each time such a device is
     * selected.
     */
    private void rebuildDeviceMarker(Marker target) {
        String snippet = target.getSnippet();
        BitmapDescriptor bikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getBikeMarkerLarge(target.getTitle()),
                R.drawable.content_mark_bike_icon_big);
        BitmapDescriptor scootIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getScooterMarkerLarge(target.getTitle()),
                R.drawable.content_mark_scoot_icon_big);
        BitmapDescriptor familyIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getFamilyBikeMarkerLarge(target.getTitle()),
                R.drawable.content_mark_family_icon_big);
        BitmapDescriptor ebikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getEBikeMarkerLarge(target.getTitle()),
                R.drawable.content_mark_ebike_icon_big);
        BitmapDescriptor mopedIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getMopedMarkerLarge(target.getTitle()),
                R.drawable.content_mark_moped_icon_big);
        BitmapDescriptor gearBikeIconSmall = toBitmapDescriptor(MarkerRepository.getInstance().getGearBikeLargeMarkerLarge(target.getTitle()),
                R.drawable.content_mark_gear_bike_icon_big);
        if (bikeIconSmall == null || scootIconSmall == null || familyIconSmall == null) return;
        target.setVisible(false);
        target.hideInfoWindow();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(target.getPosition())
                .title(target.getTitle())
                .snippet(snippet)
                .visible(true)
                .zIndex(target.getZIndex())
                .anchor(0.5f, 1);
        if (TextUtils.isEmpty(snippet)) {
            markerOptions.icon(bikeIconSmall);
        } else if ("1".equals(snippet)) {
            EvenBusHelp.sendBuriedPointMsg("HOME_SCOOTER_PARKING_SPOT");
            markerOptions.icon(scootIconSmall);
        } else if ("31".equals(snippet)) {
            markerOptions.icon(mopedIconSmall);
        } else if ("2".equals(snippet)) {
            EvenBusHelp.sendBuriedPointMsg("HOME_BIKE_PARKING_SPOT");
            markerOptions.icon(bikeIconSmall);
        } else if ("29".equals(snippet)) {
            markerOptions.icon(familyIconSmall);
        } else if ("32".equals(snippet)) {
            markerOptions.icon(gearBikeIconSmall);
        } else if ("4".equals(snippet)) {
            markerOptions.icon(ebikeIconSmall);
        } else {
            markerOptions.icon(bikeIconSmall);
        }
        if (googleMap != null) {
            deviceMarker = googleMap.addMarker(markerOptions);
            deviceMarker.hideInfoWindow();
            deviceMarker.setTag(target.getTag());
        }
    }

    /**
     * The original is found in parkMarkers by the copy's title and shown again. If a new search
     * has replaced the list, the lookup finds nothing and only the copy is removed.
     */
    private void removeParkMarker() {
        if (parkMarker == null) return;
        Marker oldMarker = parkMarkers.get(parkMarker.getTitle());
        if (oldMarker != null) {
            oldMarker.setVisible(true);
            oldMarker.hideInfoWindow();
        }
        parkMarker.hideInfoWindow();
        parkMarker.remove();
        parkMarker = null;
    }

    /**
     * Same restore-then-remove order as for parks, looked up in scenicMarkers by title.
     */
    public final void removeScenicMarker() {
        if (scenicMarker == null) return;
        Marker oldMarker = scenicMarkers.get(scenicMarker.getTitle());
        if (oldMarker != null) {
            oldMarker.setVisible(true);
            oldMarker.hideInfoWindow();
        }
        scenicMarker.hideInfoWindow();
        scenicMarker.remove();
        scenicMarker = null;
    }

    /**
     * Any earlier timeout message is dropped before posting a new one, so an old message cannot
     * clear routeGenerating early. 1000 * 30 is 30000 ms, after which MapHandler clears the flag
     * even if the route request never answers.
     */
    private void restartRouteTimer() {
        if (handler == null) return;
        routeGenerating = true;
        handler.removeMessages(MapHandler.GENERATE_ROUTE);
        handler.sendEmptyMessageDelayed(MapHandler.GENERATE_ROUTE, 1000 * 30);
    }

    /**
     * Clears the flag and its pending timeout together, so the timeout never runs after a route
     * has finished.
     */
    private void stopRouteTimer() {
        routeGenerating = false;
        if (handler != null) handler.removeMessages(MapHandler.GENERATE_ROUTE);
    }

    /**
     * Cleared early by addBikeMarkers or addParkAreaMarkers through resetDeviceRefreshing,
     * otherwise 30000 ms later by MapHandler. While set, marker taps, selection resets and new
     * searches are ignored.
     */
    private void startDeviceTimer() {
        if (handler == null) return;
        deviceRefreshing = true;
        handler.removeMessages(MapHandler.REFRESH_DEVICES);
        handler.sendEmptyMessageDelayed(MapHandler.REFRESH_DEVICES, 1000 * 30);
    }

    private void resetDeviceRefreshing() {
        deviceRefreshing = false;
        if (handler != null) handler.removeMessages(MapHandler.REFRESH_DEVICES);
    }

    /**
     * Driven by updateScenicRefreshStatus; same 30000 ms timeout pattern as the device timer.
     */
    public final void startScenicTimer() {
        if (handler == null) return;
        scenicRefreshing = true;
        handler.removeMessages(MapHandler.REFRESH_SCENIC);
        handler.sendEmptyMessageDelayed(MapHandler.REFRESH_SCENIC, 1000 * 30);
    }

    public final void stopScenicTimer() {
        scenicRefreshing = false;
        if (handler != null) handler.removeMessages(MapHandler.REFRESH_SCENIC);
    }

    /**
     * On first use it builds the marker from a resource scaled to a dp_44 square, anchored at the
     * bottom center, with zIndex 10000 so it sits above every other marker; later calls only move
     * and rotate it. Requires a live map and activity.
     */
    private void updateUserMarker(LatLng latLng, float bearing) {
        if (myLocationMarker == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            bitmap = BitmapUtils.scaleBitmap(bitmap, activity.getResources().getDimension(R.dimen.dp_44), activity.getResources().getDimension(R.dimen.dp_44));
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing) // 朝向
                    .anchor(0.5f, 1)      // 底部居中对齐
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            myLocationMarker = googleMap.addMarker(options);
        } else {
            myLocationMarker.setPosition(latLng);
            myLocationMarker.setRotation(bearing);
        }
    }

    /**
     * Order of work per fix: move the user marker, refresh the gold-parking distance check, update
     * route check-in spots, then re-center once if nothing is selected.
     */
    public void onLocationUpdate(Location location) {
        if (location == null || googleMap == null || activity == null) return;
        updateUserLocation(location);
        updateParkCheckDistance(location);
        updateRouteScenic(location);
        maybeMoveToLocation();
    }

    /**
     * The user marker stays frozen while a route is being planned or drawn. Otherwise it moves
     * when the fix is at least minMoveDistance from the last accepted one or minLocationIntervalMs
     * has passed. Example with defaults: 2 units after 1 s is skipped, while the same 2 units
     * after 3.2 s moves it. Rejected fixes do not replace lastLocation, so small steps add up
     * against the last accepted fix.
     */
    private void updateUserLocation(Location location) {
        if (routeGenerating || !routePolylines.isEmpty() || location == null) return;
        double[] calGCJ02 = CoordinateConverter.toMap(location.getLatitude(), location.getLongitude());
        LatLng latLng = new LatLng(calGCJ02[0], calGCJ02[1]);
        float bearing = location.getBearing();
        long now = System.currentTimeMillis();
        if (lastLocation != null) {
            double distance = DistanceCalculator.distanceBetween(
                    lastLocation.getLatitude(), lastLocation.getLongitude(),
                    location.getLatitude(), location.getLongitude()
            );
            long timeDiff = now - lastLocationTime;
            if (distance >= minMoveDistance || timeDiff >= minLocationIntervalMs) {
                updateUserMarker(latLng, bearing);
                lastLocationTime = now;
                lastLocation = location;
            }
        } else {
            updateUserMarker(latLng, bearing);
            lastLocationTime = now;
            lastLocation = location;
        }
    }

    /**
     * Runs only with a selected park while riding. Any park other than gold reports false; for
     * gold with a positive configured radius, it reports whether the user is within it. Example:
     * radius 50 and distance 30 give true, distance 60 gives false. A radius of zero or less sends
     * nothing.
     */
    public final void updateParkCheckDistance(Location location) {
        if (googleMap == null || activity == null || parkMarker == null || location == null) return;
        String snippet = parkMarker.getSnippet();
        if (TextUtils.isEmpty(snippet) || !ConfigServiceManager.getInstance().isRiding()) return;
        String id = String.valueOf("11");
        if (!id.equals(snippet)) {
            EvenBusHelp.sendGoldParkingValidDistance(false);
            return;
        }
        int parkingRadius = ConfigServiceManager.getInstance().maxValidDistance();
        if (parkingRadius > 0) {
            // The marker position is in map coordinates, so it is converted back with toGps before
            // comparing with the location's raw coordinates.
            double[] calGCJ02 = CoordinateConverter.toGps(parkMarker.getPosition().latitude, parkMarker.getPosition().longitude);
            double distanceBetween = DistanceCalculator.distanceBetween(calGCJ02[0], calGCJ02[1], location.getLatitude(), location.getLongitude());
            EvenBusHelp.sendGoldParkingValidDistance(distanceBetween <= parkingRadius);
        }
    }

    /**
     * Attaches only when the green layer is loaded, which is why the listener setup runs again
     * after each load.
     */
    public final void setGreenFeatureClick() {
        if (greenAreaKmlLayer == null) return;
        Logger.getInstance().log("request_parking", "onFeatureClick() ---------------------------> 设置点击绿色区域 ");
        greenAreaKmlLayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature kmlFeature) {
                handleGreenAreaClick(kmlFeature);
            }
        });
    }

    /**
     * Tapping a new park clears any device or scenic selection and route, swaps in the enlarged
     * copy, and requests its details. It then plans a route from the user marker and starts the
     * address query that fills parkingGuideData. Tapping the selected park again only shows its
     * info window. The method always returns true, so the map's default tap handling (centering
     * and opening the window) does not happen.
     */
    private boolean handleParkMarkerClick(Marker marker) {
        Logger.getInstance().log("request_parking", "clickDeviceMarker() ---------------------------> 点击停车区 ");
        marker.hideInfoWindow();
        // The info window is hidden even when taps are blocked by a pending address query.
        if (!markerClickEnabled) return true;
        // Routing needs the user marker as its start, so it is created here from the last location
        // if missing.
        ensureUserMarker();
        removeDeviceMarker();
        removeScenicMarker();
        if (parkMarker == null) {
            EvenBusHelp.sendBuriedPointMsg("HOME_PARKING_LOT");
            clearRoutePolylines();
            rebuildParkMarker(marker);
            Logger.getInstance().log("request_map", " ---------- 上次点击的不是停车区 ---------- ");
        } else {
            if (marker.getTitle().equals(parkMarker.getTitle())) {
                parkMarker.showInfoWindow();
                Logger.getInstance().log("request_map", " ---------- 点击同一个停车区 ---------- ");
                return true;
            }
            EvenBusHelp.sendBuriedPointMsg("HOME_PARKING_LOT");
            clearRoutePolylines();
            replaceParkMarker(marker);
            Logger.getInstance().log("request_map", " ---------- 点击不同的停车区 ---------- ");
        }
        // parkMarker is now the enlarged copy, whose title is the QR code used to look up the
        // stored ParkAreaInfo.
        EvenBusHelp.sendGetParkDetailMsg(parkMarker.getTitle(), getParkAreaInfo(parkMarker.getTitle()));
        if (myLocationMarker != null && parkMarker != null) {
            LatLng self = new LatLng(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude);
            LatLng that = new LatLng(parkMarker.getPosition().latitude, parkMarker.getPosition().longitude);
            planRoute(self, that, "park");
        }
        if (parkMarker != null) {
            Logger.getInstance().log("city", "显示后停车区位置：=" + parkMarker.getPosition().latitude + "," + parkMarker.getPosition().longitude);
            double[] calGCJ02 = CoordinateConverter.toGps(parkMarker.getPosition().latitude, parkMarker.getPosition().longitude);
            Logger.getInstance().log("city", "将停车区位置转换成GPS：=" + calGCJ02[0] + "," + calGCJ02[1]);
            // The GPS conversion above is only logged; the address query receives the copy's map
            // coordinates.
            queryParkGuide(parkMarker.getTitle(), parkMarker.getPosition().latitude, parkMarker.getPosition().longitude);
        }
        // Re-evaluates the distance check right away for the new park, so the result does not wait
        // for the next location update.
        updateParkCheckDistance(LocationProvider.getInstance().getLastLocation());
        return true;
    }

    /**
     * Returns null for an empty code or an unknown park; the detail message is still sent with
     * that null.
     */
    private ParkAreaInfo getParkAreaInfo(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) return null;
        return parkAreaInfos.get(qrCode);
    }

    /**
     * Blocks marker taps until the geocoder answers, and both callbacks re-enable them. On an
     * address while riding, the result is stored as guide data for this park; outside riding it is
     * posted for display instead. An empty address or a failure shows the loading state again.
     */
    private void queryParkGuide(final String parkQr, final double latCurrent, final double lngCurrent) {
        Logger.getInstance().log("park", "parkQr 1-----> " + parkQr);
        markerClickEnabled = false;
        getParkQueryClient().requestAddress(activity, String.valueOf(latCurrent), String.valueOf(lngCurrent), new GeocodeListener() {
            @Override
            public void onSuccess(String addressMsg, String lat, String lng) {
                markerClickEnabled = true;
                if (TextUtils.isEmpty(addressMsg)) {
                    resetLoading();
                    return;
                }
                if (ConfigServiceManager.getInstance().isRiding()) {
                    parkingGuideData = new ParkingGuideData();
                    parkingGuideData.setParkQr(parkQr);
                    parkingGuideData.setAddressMsg(addressMsg);
                    parkingGuideData.setLatCurrent(lat);
                    parkingGuideData.setLngCurrent(lng);
                } else {
                    EvenBusHelp.sendShowParkingAddressMsg(addressMsg, lat, lng);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                markerClickEnabled = true;
                resetLoading();
            }
        });
    }

    /**
     * Same selection flow as parks, keyed by title, which is the device tid. Markers with an empty
     * title are swallowed. Taps return true to suppress the map's default handling.
     */
    public final boolean handleDeviceMarkerClick(Marker marker) {
        Logger.getInstance().log("request_parking", "clickDeviceMarker() ---------------------------> 点击设备 ");
        if (!markerClickEnabled) return true;
        if (TextUtils.isEmpty(marker.getTitle())) return true;
        ensureUserMarker();
        removeParkMarker();
        removeScenicMarker();
        if (deviceMarker == null) {
            Logger.getInstance().log("map_device", " 首次点击marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            rebuildDeviceMarker(marker);
        } else {
            if (marker.getTitle().equals(deviceMarker.getTitle())) {
                Logger.getInstance().log("map_device", " 点击同一个marker -----------> " + marker.getTitle());
                deviceMarker.showInfoWindow();
                return true;
            }
            Logger.getInstance().log("map_device", " 点击不同的marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            replaceDeviceMarker(marker);
        }
        // The original marker's map position is converted back with toGps for the click message.
        double[] calGCJ02 = CoordinateConverter.toGps(marker.getPosition().latitude, marker.getPosition().longitude);
        EvenBusHelp.sendClickMarkerMsg(marker.getTitle(), calGCJ02[0], calGCJ02[1]);
        if (myLocationMarker != null && deviceMarker != null) {
            LatLng self = new LatLng(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude);
            LatLng that = new LatLng(deviceMarker.getPosition().latitude, deviceMarker.getPosition().longitude);
            planRoute(self, that, "device");
        }
        // Selecting a device turns off any gold-parking distance indication.
        EvenBusHelp.sendGoldParkingValidDistance(false);
        return true;
    }

    /**
     * Restores the original from deviceMarkers by title before removing the copy; public so other
     * screens can drop the selection.
     */
    public void removeDeviceMarker() {
        if (deviceMarker == null) return;
        Marker oldMarker = deviceMarkers.get(deviceMarker.getTitle());
        if (oldMarker != null) {
            oldMarker.setVisible(true);
            oldMarker.hideInfoWindow();
        }
        deviceMarker.hideInfoWindow();
        deviceMarker.remove();
        deviceMarker = null;
    }

    private void replaceDeviceMarker(Marker target) {
        removeDeviceMarker();
        rebuildDeviceMarker(target);
    }

    /**
     * Same selection flow for scenic spots: clear device and park selections, swap the enlarged
     * copy, post the click with GPS coordinates, then plan a route tagged "scenic".
     */
    public final boolean handleScenicMarkerClick(Marker marker) {
        Logger.getInstance().log("request_sce", "clickScenicMarker() ---------------------------> 点击景点 ");
        if (!markerClickEnabled) return true;
        if (TextUtils.isEmpty(marker.getTitle())) return true;
        ensureUserMarker();
        removeDeviceMarker();
        removeParkMarker();
        if (scenicMarker == null) {
            Logger.getInstance().log("map_sce", " 首次点击marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            rebuildScenicMarker(marker);
        } else {
            if (marker.getTitle().equals(scenicMarker.getTitle())) {
                Logger.getInstance().log("map_sce", " 点击同一个marker -----------> " + marker.getTitle());
                scenicMarker.showInfoWindow();
                return true;
            }
            Logger.getInstance().log("map_sce", " 点击不同的marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            replaceScenicMarker(marker);
        }
        double[] calGCJ02 = CoordinateConverter.toGps(marker.getPosition().latitude, marker.getPosition().longitude);
        EvenBusHelp.sendClickScenicMarkerMsg(marker.getTitle(), calGCJ02[0], calGCJ02[1]);
        if (myLocationMarker != null && scenicMarker != null) {
            LatLng self = new LatLng(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude);
            LatLng that = new LatLng(scenicMarker.getPosition().latitude, scenicMarker.getPosition().longitude);
            planRoute(self, that, "scenic");
        }
        return true;
    }

    /**
     * Gates run in order: a live map and marker, no pending search or route, configuration loaded,
     * and a logged-in user; a logged-out tap posts the not-logged-in message. Each blocked tap
     * still returns true so the map does not react by itself. The zIndex given when the marker was
     * built decides its kind, so a zIndex change in any add method must be matched here.
     */
    private boolean handleMarkerClick3(Marker marker) {
        Logger.getInstance().log("request_parking", "handleMarkerClick() ---------------------------> 点击 ");
        if (googleMap == null || fragment == null || activity == null || marker == null) return true;
        if (deviceRefreshing || scenicRefreshing || routeGenerating) return true;
        if (!ConfigServiceManager.getInstance().haveInitConfig()) return true;
        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendNotLoginMsg();
            return true;
        }

        // 通过 zIndex 区分 Marker 类型：100 设备，20 停车区，10 景点
        if (marker.getZIndex() == 100) {
            return handleDeviceMarkerClick(marker);
        } else if (marker.getZIndex() == 20) {
            return handleParkMarkerClick(marker);
        } else if (marker.getZIndex() == 10) {
            return handleScenicMarkerClick(marker);
        } else {
            return handleUnknownMarkerClick();
        }
    }

    /**
     * Covers markers of any other zIndex, including the user marker at 10000.
     */
    private boolean handleUnknownMarkerClick() {
        Logger.getInstance().log("map_device", " -------------------- 点击未知");
        resetMapSelectionDefault();
        return true;
    }

    /**
     * Route planning and camera focus read the user marker, so it is created before any selection
     * when a location is available.
     */
    private void ensureUserMarker() {
        if (myLocationMarker != null) return;
        addUserMarkerFromLocation();
    }

    /**
     * Without a last location, map or activity this does nothing, and routes are then not planned.
     */
    private void addUserMarkerFromLocation() {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null && googleMap != null && activity != null) {
            double[] calGCJ02 = CoordinateConverter.toMap(location.getLatitude(), location.getLongitude());
            updateUserMarker(new LatLng(calGCJ02[0], calGCJ02[1]), location.getBearing());
        }
    }

    /**
     * The initial camera uses defaultLatLng and defaultZoom; compass, toolbar and tilt gestures
     * are off, and zoom is bounded by the preference fields.
     */
    private GoogleMapOptions buildMapOptions() {
        GoogleMapOptions options = new GoogleMapOptions();
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(defaultLatLng);
        builder.zoom(defaultZoom);
        options.camera(builder.build());
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.compassEnabled(false);
        options.mapToolbarEnabled(false);
        options.maxZoomPreference(maxZoomPreference);
        options.minZoomPreference(minZoomPreference);
        options.tiltGesturesEnabled(false);
        return options;
    }

    /**
     * Same load-on-io, swap-on-main pattern as the other layers; scenicLoading is cleared on a
     * null result, success and error alike.
     */
    public final void addScenicKmlToMap(GoogleMap googleMap, String kmlUrl) {
        Observable
                .just(kmlUrl)
                .map(new Function<String, KmlLayer>() {
                    @Override
                    public KmlLayer apply(String kmlUrl) throws Exception {
                        if (googleMap != null && activity != null) {
                            KmlLayer kmlDocument = KmlLayerUtil.getKmlLayer(kmlUrl, googleMap, activity);
                            Logger.getInstance().log("request_scenic_kml", "addScenicKml apply() -----> " + (kmlDocument == null ? "获取输入流失败" : "获取输入流成功"));
                            return kmlDocument;
                        }
                        if (scenicLoading != null) scenicLoading.set(false);
                        return null;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDisposeHelper.bindUntilDestroy(activity))
                .subscribe(new Consumer<KmlLayer>() {
                    @Override
                    public void accept(KmlLayer kmlDocument) throws Exception {
                        if (kmlDocument == null || googleMap == null || activity == null) {
                            if (scenicLoading != null) scenicLoading.set(false);
                            return;
                        }
                        // The old scenic layer is removed first; removeScenicRouteKml also
                        // requires fragment and activity, so without them the old layer reference
                        // is simply overwritten.
                        removeScenicRouteKml();
                        scenicKmlLayer = kmlDocument;
                        scenicKmlLayer.addLayerToMap();
                        initMapSettings();
                        setupListeners();
                        Logger.getInstance().log("request_scenic_kml", "addScenicKml accept() ------------------------------------------》");
                        if (scenicLoading != null) scenicLoading.set(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.getInstance().log("request_scenic_kml", "accept() -----> throwable = " + throwable.toString());
                        if (scenicLoading != null) scenicLoading.set(false);
                        if (googleMap == null || activity == null) return;
                        initMapSettings();
                        setupListeners();
                    }
                });
    }

    /**
     * Resets the selection and animates back to the user marker.
     */
    private void resetMapSelectionDefault() {
        resetMapSelection(true);
    }

    /**
     * Ignored while anything is pending, before configuration is loaded, or when logged out, which
     * also posts the not-logged-in message. With animate, the camera focuses on the user marker at
     * a zoom no higher than maxFocusZoom. Then the route and selected copies are removed, reset
     * code 1001 is posted, and guide data is dropped.
     */
    public final void resetMapSelection(boolean animate) {
        Logger.getInstance().log("map_click_map", " ---------------> 点击地图");
        if (activity == null || fragment == null || googleMap == null || deviceRefreshing || scenicRefreshing || routeGenerating)
            return;
        if (!ConfigServiceManager.getInstance().haveInitConfig()) return;
        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendNotLoginMsg();
            return;
        }
        if (animate && myLocationMarker != null) {
            animateToLatLng(myLocationMarker.getPosition());
        }
        removeRouteAndMarkers();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg(1001);
        if (parkingGuideData != null) {
            parkingGuideData = null;
        }
    }

    /**
     * Keeps the current zoom unless it exceeds maxFocusZoom; both animation callbacks are empty.
     */
    private void animateToLatLng(LatLng latLng) {
        if (googleMap == null || latLng == null) return;
        float currentZoom = googleMap.getCameraPosition().zoom;
        if (currentZoom > maxFocusZoom) currentZoom = maxFocusZoom;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(currentZoom).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animateDuration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Also shows the map center icon, because the selection that hid it is being cleared.
     */
    public void removeRouteAndMarkers() {
        clearRoutePolylines();
        setLoadingVisible(true);
        removeDeviceMarker();
        removeParkMarker();
        removeScenicMarker();
    }

    /**
     * Each polyline is removed from the map before the list is emptied.
     */
    public void clearRoutePolylines() {
        Logger.getInstance().log("request_map", "generateRoute() 4--5--5--------  清除规划路线");
        if (routePolylines == null || routePolylines.isEmpty()) return;
        for (Polyline polyline : routePolylines) {
            polyline.remove();
        }
        routePolylines.clear();
    }

    /**
     * Created lazily and released in releaseMap.
     */
    private RoutePlanHelper getRoutePlanner() {
        if (routePlanner == null) {
            routePlanner = new RoutePlanHelper();
        }
        return routePlanner;
    }

    /**
     * Needs at least one path and the user marker, and draws only if a marker of markerType is
     * still selected. The first path's distance and duration text replaces the marker's tag before
     * its info window opens. One polyline runs from userLatLng through the points of every path in
     * order to carLatLng, and the camera fits all of them.
     */
    public final void drawRouteOnMap(List<RoutePath> paths, String markerType, LatLng carLatLng, LatLng userLatLng) {
        if (googleMap == null || paths == null || paths.isEmpty() || myLocationMarker == null) return;
        Marker marker = getMarkerByType(markerType);
        if (marker != null) {
            RoutePath routePath = paths.get(0);
            // This overwrites the id tag the copy inherited, so the tag of a selected marker no
            // longer equals its key after a route is drawn.
            marker.setTag(routePath.getDistance().getText() + " · " + routePath.getDuration().getText());
            marker.showInfoWindow();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // A new list replaces the old one; the previous polylines were removed in planRoute's
            // onStart.
            routePolylines = new ArrayList<>();
            PolylineOptions polylineOptions = new PolylineOptions()
                    .geodesic(true)
                    .color(Color.parseColor("#109AFB"))
                    .width(10);
            builder.include(userLatLng);
            polylineOptions.add(userLatLng);
            for (RoutePath path : paths) {
                for (int i = 0; i < path.getPoints().size(); i++) {
                    polylineOptions.add(path.getPoints().get(i));
                    builder.include(path.getPoints().get(i));
                }
            }
            builder.include(carLatLng);
            polylineOptions.add(carLatLng);
            Polyline polyline = googleMap.addPolyline(polylineOptions);
            routePolylines.add(polyline);
            // Bounds are fitted into a square two thirds of the screen width, plus the map
            // padding. For a width of 1080 the square is 720 by 720.
            int padding = ConfigServiceManager.getInstance().getScreenWith(activity);
            int paddingMap = (int) ConfigServiceManager.getInstance().getMapPadding(activity);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding * 2 / 3, padding * 2 / 3, paddingMap), animateDuration, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * true starts the scenic busy flag with its 30-second timeout; false clears both.
     */
    public void updateScenicRefreshStatus(boolean refreshIng) {
        Logger.getInstance().log("map", "updateRefreshScenicStatus ---------->  refreshIng=" + refreshIng);
        if (refreshIng) {
            startScenicTimer();
        } else {
            stopScenicTimer();
        }
    }

    /**
     * Returns the unchecked spots cached for this route, sorted nearest first by distance from the
     * last location, then empties the whole cache. The next collection in updateRouteScenic
     * therefore starts from an empty cache. Any missing map, route id of zero or less, empty cache
     * or missing location gives an empty list.
     */
    public List<ScenicSpotBean> getUncheckedSpots(int routeId) {
        if (googleMap == null) return new ArrayList<>();
        if (routeId <= 0) return new ArrayList<>();
        Map<String, ScenicSpotBean> cacheSpotMap = routeScenicCache.get(routeId + "");
        if (cacheSpotMap == null || cacheSpotMap.isEmpty()) return new ArrayList<>();
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        if (lastLocation == null) {
            return new ArrayList<>();
        }
        ArrayList<ScenicSpotBean> nearestSpots = new ArrayList<>();
        for (ScenicSpotBean value : cacheSpotMap.values()) {
            if (!value.getChecked()) {
                double distanceBetween = DistanceCalculator.distanceBetween(value.getLat(), value.getLng(),
                        lastLocation.getLatitude(), lastLocation.getLongitude());
                value.setTempSpotToUserDistance(distanceBetween);
                nearestSpots.add(value);
            }
        }
        sortSpotsByDistance(nearestSpots);
        routeScenicCache.clear();
        return nearestSpots;
    }

    /**
     * Marks the spot checked in both the drawn spot map and the route cache, keyed by the int ids
     * as strings. A non-positive id or a missing map does nothing.
     */
    public void markSpotChecked(int routeId, int spotId) {
        if (googleMap == null) return;
        if (routeId <= 0 || spotId <= 0) return;
        ScenicSpotBean scenicSpotBean = scenicSpots.get(spotId + "");
        if (scenicSpotBean != null) {
            scenicSpotBean.setChecked(true);
        }
        Map<String, ScenicSpotBean> cacheSpotMap = routeScenicCache.get(routeId + "");
        if (cacheSpotMap != null) {
            ScenicSpotBean bean = cacheSpotMap.get(spotId + "");
            if (bean != null) {
                bean.setChecked(true);
            }
        }
    }

    /**
     * Maps the route tag used by planRoute back to the current selected copy; any other text gives
     * null, and then drawRouteOnMap draws nothing.
     */
    public final Marker getMarkerByType(String markerType) {
        if ("device".equals(markerType)) {
            return deviceMarker;
        } else if ("park".equals(markerType)) {
            return parkMarker;
        } else if ("scenic".equals(markerType)) {
            return scenicMarker;
        }
        return null;
    }

    /**
     * Blocked while anything is pending. Jumps to the user's location, posts reset code 1002 and
     * moves the user marker, still subject to its throttle. The search is not forced, so it is
     * skipped when the location is within 150 of the last search point.
     */
    public void onLocateClick() {
        Logger.getInstance().log("request_map", "点击定位按钮 ----------> 搜索");
        if (!canStartSearch()) {
            Logger.getInstance().log("request_map", "点击定位按钮 ----------> 不满足搜索条件");
            return;
        }
        pendingSearch = false;
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg(1002);
        moveToMyLocation4(true);
        updateUserLocation(LocationProvider.getInstance().getLastLocation());
        LatLng latLng = getMyLocationLatLng(false);
        if (latLng != null) {
            Logger.getInstance().log("request_map", "上游发送数据点击定位按钮 ----------> " + latLng.latitude + "," + latLng.longitude);
            startDeviceTimer();
            if (publishSubject != null) publishSubject.onNext(latLng);
        }
    }

    /**
     * A forced search that always runs when the gates pass: around the user's location when
     * location is true, otherwise around the camera center, after clearing route and selection and
     * posting reset code 1004.
     */
    public void onRefreshClick(boolean location) {
        Logger.getInstance().log("request_map", "点击刷新按钮 ----------> 搜索");
        if (!canStartSearch()) {
            Logger.getInstance().log("request_map", "点击刷新按钮 ----------> 不满足搜索条件");
            return;
        }
        pendingSearch = false;
        removeRouteAndMarkers();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg(1004);
        LatLng latLng = null;
        if (location) {
            latLng = getMyLocationLatLng(true);
        } else {
            latLng = currentCenterLatLng(true);
        }
        if (latLng != null) {
            Logger.getInstance().log("request_map", "上游发送数据点击刷新按钮 ----------> " + latLng.latitude + "," + latLng.longitude);
            startDeviceTimer();
            if (publishSubject != null) publishSubject.onNext(latLng);
        }
    }

    /**
     * lat and lng are used as map coordinates for the camera and converted with toGps for the
     * forced search. skipAutoLocate and locationRequested stop both map-ready and the first
     * location fix from pulling the camera back to the user.
     */
    public void searchByListDetail(double lat, double lng) {
        Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 搜索");
        if (!canStartSearch()) {
            Logger.getInstance().log("request_map", "点击搜索列表详情 ----------> 不满足搜索条件");
            return;
        }
        pendingSearch = false;
        skipAutoLocate = true;
        locationRequested.set(true);
        removeRouteAndMarkers();
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg(1003);
        moveCameraTo(new LatLng(lat, lng), true);
        LatLng latLng = toValidLatLng(lat, lng, true);
        if (latLng != null) {
            Logger.getInstance().log("request_map", "上游发送数据点击搜索列表详情 ----------> " + latLng.latitude + "," + latLng.longitude);
            startDeviceTimer();
            if (publishSubject != null) publishSubject.onNext(latLng);
        }
    }

    /**
     * Fires only after a gesture move, and consumes the flag before checking conditions so one
     * gesture gives at most one search. The center must also be 150 or more from the last search
     * point.
     */
    private void trySearchOnIdle() {
        if (pendingSearch) {
            pendingSearch = false;
            Logger.getInstance().log("map", "地图处于空闲状态 ---------->  搜索");
            if (!isMeetingGetNearDevicesConditions()) {
                Logger.getInstance().log("map", "地图处于空闲状态 ---------->  不满足搜索条件");
                return;
            }
            LatLng centerLatLng = currentCenterLatLng(false);
            if (centerLatLng != null) {
                Logger.getInstance().log("map", "上游发送数据地图处于空闲 ----------> " + centerLatLng.latitude + "," + centerLatLng.longitude);
                startDeviceTimer();
                if (publishSubject != null) publishSubject.onNext(centerLatLng);
            }
        }
    }

    /**
     * Idle searches need no selected marker, no pending work, a search subject, loaded
     * configuration and a zoom of at least minDeviceZoom; at zoom 9.5 with the default 10 no
     * search is made.
     */
    private boolean isMeetingGetNearDevicesConditions() {
        if (googleMap == null || deviceMarker != null || parkMarker != null || scenicMarker != null) {
            Logger.getInstance().log("map", "isMeetingGetNearDevicesConditions ---------->  1");
            return false;
        }
        Logger.getInstance().log("map", "mPublishSubject ---------->  " + publishSubject);
        Logger.getInstance().log("map", "generateRouteIng ---------->  " + routeGenerating);
        Logger.getInstance().log("map", "refreshDevicesIng ---------->  " + deviceRefreshing);
        Logger.getInstance().log("map", "refreshScenicIng ---------->  " + scenicRefreshing);
        if (publishSubject == null || routeGenerating || deviceRefreshing || scenicRefreshing) {
            Logger.getInstance().log("map", "isMeetingGetNearDevicesConditions ---------->  2");
            return false;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            Logger.getInstance().log("map", "isMeetingGetNearDevicesConditions ---------->  3");
            return false;
        }
        float zoom = googleMap.getCameraPosition().zoom;
        if (zoom < minDeviceZoom) {
            Logger.getInstance().log("map", "isMeetingGetNearDevicesConditions ---------->  4");
            return false;
        }
        return true;
    }

    /**
     * Button and list searches skip the selection and zoom checks that idle searches apply.
     */
    private boolean canStartSearch() {
        if (activity == null || fragment == null || googleMap == null || publishSubject == null
                || routeGenerating || deviceRefreshing || scenicRefreshing) {
            return false;
        }
        if (!ConfigServiceManager.getInstance().haveInitConfig()) return false;
        return true;
    }

    /**
     * The camera target is in map coordinates and is converted with toGps, the reverse of the
     * toMap calls used for drawing, before the distance check.
     */
    private LatLng currentCenterLatLng(boolean force) {
        double[] calGPS = CoordinateConverter.toGps(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
        LatLng centerLatLng = new LatLng(calGPS[0], calGPS[1]);
        if (!shouldSearchAt(centerLatLng, force)) return null;
        return centerLatLng;
    }

    /**
     * Falls back to the converted camera target when no location is known, so a search point is
     * always produced before the distance check.
     */
    private LatLng getMyLocationLatLng(boolean force) {
        Location location = LocationProvider.getInstance().getLastLocation();
        LatLng myLocationLatLng = null;
        if (location != null) {
            myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] calGPS = CoordinateConverter.toGps(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
            myLocationLatLng = new LatLng(calGPS[0], calGPS[1]);
        }
        if (!shouldSearchAt(myLocationLatLng, force)) return null;
        return myLocationLatLng;
    }

    private LatLng toValidLatLng(double latitude, double longitude, boolean force) {
        double[] calGPS = CoordinateConverter.toGps(latitude, longitude);
        LatLng validLatLng = new LatLng(calGPS[0], calGPS[1]);
        if (!shouldSearchAt(validLatLng, force)) return null;
        return validLatLng;
    }

    /**
     * force clears the last point, so the first call after a force always succeeds. Otherwise a
     * point under 150 from the last accepted one is rejected without updating it. Example: last A,
     * a point 120 away returns false, one 200 away returns true and becomes the new reference.
     */
    private boolean shouldSearchAt(LatLng latLng, boolean force) {
        if (force) lastSearchLatLng = null;
        if (lastSearchLatLng == null) {
            lastSearchLatLng = latLng;
            return true;
        }
        double distanceBetween = DistanceCalculator.distanceBetween(lastSearchLatLng.latitude, lastSearchLatLng.longitude, latLng.latitude, latLng.longitude);
        Logger.getInstance().log("map_distance", "触发搜索距离 ----------> 150");
        Logger.getInstance().log("map_distance", "两点距离1 ----------> " + distanceBetween);
        if (distanceBetween < 150) return false;
        lastSearchLatLng = latLng;
        return true;
    }

    /**
     * Re-centers only once per map setup, on the first location update with no selection; the
     * compareAndSet makes later updates skip it until releaseMap clears the flag.
     */
    public final void maybeMoveToLocation() {
        if (googleMap == null) return;
        if (deviceMarker != null || parkMarker != null || scenicMarker != null) return;
        if (locationRequested.compareAndSet(false, true)) {
            moveToMyLocation4(false);
        }
    }

    /**
     * Selects an already drawn park by QR code, passing the same configuration and login checks as
     * a tap; an unknown code only logs. Unlike a tap, it skips the busy-flag gate in
     * handleMarkerClick3.
     */
    public void showTargetParkMarker(String parkTargetQRCode) {
        if (googleMap == null || activity == null || fragment == null) return;
        if (!ConfigServiceManager.getInstance().haveInitConfig()) return;
        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            EvenBusHelp.sendNotLoginMsg();
            return;
        }
        Logger.getInstance().log("request_park_qr_map", "showTargetParkMarkerClick() ----------------> parkTargetQRCode=" + " " + parkTargetQRCode);
        if (TextUtils.isEmpty(parkTargetQRCode)) return;
        boolean containsKey = parkMarkers.containsKey(parkTargetQRCode);
        if (!containsKey) {
            Logger.getInstance().log("request_park_qr_map", "showTargetParkMarkerClick() ----------------> containsKey=" + " " + containsKey);
            return;
        }
        Marker marker = parkMarkers.get(parkTargetQRCode);
        if (marker == null) {
            Logger.getInstance().log("request_park_qr_map", "showTargetParkMarkerClick() ----------------> marker=" + " " + marker);
            return;
        }
        handleParkMarkerClick(marker);
    }

    /**
     * The threshold is 1000, or 100 when the configuration reports a release build. The location
     * is converted to map coordinates to match the marker position.
     */
    public final boolean isNearMarker(Marker marker) {
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location == null || marker == null) return false;
        double distance = 1000;
        if (ConfigServiceManager.getInstance().isRelease()) {
            distance = 100;
        }
        double[] calGCJ02 = CoordinateConverter.toMap(location.getLatitude(), location.getLongitude());
        LatLng centerLatLng = marker.getPosition();
        double distanceBetween = DistanceCalculator.distanceBetween(
                calGCJ02[0], calGCJ02[1],
                centerLatLng.latitude, centerLatLng.longitude);
        Logger.getInstance().log("map", "两点之间距离：" + distanceBetween);
        if (distanceBetween <= distance) return true;
        return false;
    }

    /**
     * Runs only while riding with drawn scenic spots. A route id of zero or less empties the
     * cache. The first fix collects right away after clearing the cache; later fixes collect only
     * after moving more than 50 from the last collection point. Example: 40 away does nothing, 60
     * away collects and resets the reference.
     */
    public final void updateRouteScenic(Location location) {
        if (googleMap == null || activity == null || location == null) return;
        if (scenicSpots.isEmpty()) {
            return;
        }
        Logger.getInstance().log("request_route", "当前路线景点个数 ----------> size=" + scenicSpots.size());
        if (!ConfigServiceManager.getInstance().isRiding()) {
            return;
        }
        int routeId = ConfigServiceManager.getInstance().getRouteCheckInId(activity);
        Logger.getInstance().log("request_route", "路线id ----------> routeId=" + routeId);
        if (routeId <= 0) {
            routeScenicCache.clear();
            return;
        }
        long now = System.currentTimeMillis();
        if (lastRouteLocation == null) {
            routeScenicCache.clear();
            Logger.getInstance().log("request_route", "第一次缓存路线景点-------------------》");
            Map<String, ScenicSpotBean> validCheckInSpotMap = getOrCreateRouteCache(routeId);
            collectCheckInSpots(location, validCheckInSpotMap);

            lastRouteLocation = location;
            lastRouteTime = now;
        } else {
            double distanceBetween = DistanceCalculator.distanceBetween(
                    lastRouteLocation.getLatitude(), lastRouteLocation.getLongitude(),
                    location.getLatitude(), location.getLongitude()
            );
            long timeElapsed = now - lastRouteTime;
            Logger.getInstance().log("request_route", "多次次缓存路线景点-------------------》" + "distanceBetween=" + distanceBetween);
            Logger.getInstance().log("request_route", "多次次缓存路线景点-------------------》" + "timeElapsed=" + timeElapsed);
            if (distanceBetween > 50) {
                Map<String, ScenicSpotBean> validCheckInSpotMap = getOrCreateRouteCache(routeId);
                collectCheckInSpots(location, validCheckInSpotMap);
                lastRouteLocation = location;
                lastRouteTime = now;
            }
        }
    }

    /**
     * Creating an entry for a new route id first clears every other route's entry, so the cache
     * holds at most one route.
     */
    public final Map<String, ScenicSpotBean> getOrCreateRouteCache(int routeId) {
        Map<String, ScenicSpotBean> cacheUnCheckInSpotMap = routeScenicCache.get(routeId + "");
        if (cacheUnCheckInSpotMap == null) {
            Logger.getInstance().log("request_route", "getCacheUnCheckInSpotMap-------------------》" + "routeId = " + routeId + "的map不存在");
            routeScenicCache.clear();
            cacheUnCheckInSpotMap = new HashMap<>();
            routeScenicCache.put(routeId + "", cacheUnCheckInSpotMap);
        }
        return cacheUnCheckInSpotMap;
    }

    /**
     * Checked spots are dropped from the cache; unchecked spots not bound to the route are
     * skipped; others within the configured distance are added. Spots are never removed for moving
     * out of range, so once cached a spot stays until checked or the cache is cleared. The nearest
     * unchecked cached spot is then posted, or null when none remain.
     */
    public final void collectCheckInSpots(Location location, Map<String, ScenicSpotBean> cacheUnCheckInSpotMap) {
        int validDistance = ConfigServiceManager.getInstance().routeCheckInValidDistance();
        Logger.getInstance().log("request_route", "validCheckInSpot-------------------》" + "validDistance=" + validDistance);
        Logger.getInstance().log("request_route", "validCheckInSpot-------------------》" + "scenicInfoMap size=" + scenicSpots.size());
        for (ScenicSpotBean value : scenicSpots.values()) {
            if (value.getChecked()) {
                cacheUnCheckInSpotMap.remove(value.getId() + "");
            } else {
                if (!value.getTempRouteBindSpot()) continue;
                double distanceBetween = DistanceCalculator.distanceBetween(
                        value.getLat(), value.getLng(),
                        location.getLatitude(), location.getLongitude()
                );
                if (distanceBetween < validDistance) {
                    Logger.getInstance().log("request_route", "validCheckInSpot -------------------》" + "spotId=" + value.getId());
                    cacheUnCheckInSpotMap.put(value.getId() + "", value);
                }
            }
        }
        Logger.getInstance().log("request_route", "validCheckInSpot ----------> size=" + cacheUnCheckInSpotMap.size());

        if (cacheUnCheckInSpotMap.isEmpty()) {
            EvenBusHelp.sendNearestScenicSpotMsg(null);
        } else {
            ArrayList<ScenicSpotBean> nearestSpots = new ArrayList<>();
            for (ScenicSpotBean value : cacheUnCheckInSpotMap.values()) {
                if (!value.getChecked()) {
                    double distanceBetween = DistanceCalculator.distanceBetween(
                            value.getLat(), value.getLng(),
                            location.getLatitude(), location.getLongitude()
                    );
                    value.setTempSpotToUserDistance(distanceBetween);
                    Logger.getInstance().log("request_route", "最终未打卡景点 -------------------》" + "spotId=" + value.getId());
                    Logger.getInstance().log("request_route", "最终未打卡景点 -------------------》" + "distanceBetween=" + distanceBetween);
                    nearestSpots.add(value);
                }
            }
            sortSpotsByDistance(nearestSpots);
            if (nearestSpots.isEmpty()) {
                EvenBusHelp.sendNearestScenicSpotMsg(null);
            } else {
                EvenBusHelp.sendNearestScenicSpotMsg(nearestSpots.get(0));
            }
        }
    }

    /**
     * Sorts in place, nearest first, by the distance stored on each spot by its caller.
     */
    public final void sortSpotsByDistance(ArrayList<ScenicSpotBean> nearestSpots) {
        if (nearestSpots == null || nearestSpots.isEmpty()) return;
        nearestSpots.sort(Comparator.comparingDouble(new ToDoubleFunction<ScenicSpotBean>() {
            @Override
            public double applyAsDouble(ScenicSpotBean spot) {
                return spot.getTempSpotToUserDistance();
            }
        }));
    }

    /**
     * Pending handler messages are dropped even when no map is attached; everything else runs only
     * with a map. Layers are removed before googleMap.clear, and the helpers are released.
     * Location, route, search and busy-flag state all return to their defaults, so the next
     * initMap4 starts from a clean controller.
     */
    public void releaseMap() {
        Logger.getInstance().log("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- start");
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (googleMap == null) return;
        if (greenAreaKmlLayer != null) {
            greenAreaKmlLayer.removeLayerFromMap();
            greenAreaKmlLayer = null;
        }
        if (familyKmlLayer != null) {
            familyKmlLayer.removeLayerFromMap();
            familyKmlLayer = null;
        }
        if (scenicKmlLayer != null) {
            scenicKmlLayer.removeLayerFromMap();
            scenicKmlLayer = null;
        }
        activity = null;
        fragment = null;
        googleMap.clear();
        googleMap = null;
        deviceMarker = null;
        parkMarker = null;
        scenicMarker = null;
        if (deviceMarkers != null) deviceMarkers.clear();
        if (parkMarkers != null) parkMarkers.clear();
        clearParkAreaInfos();
        if (scenicMarkers != null) scenicMarkers.clear();
        clearScenicSpotMap();
        pendingSearch = false;
        lastSearchLatLng = null;
        if (routePolylines != null) routePolylines.clear();
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
        markerClickEnabled = true;
        if (locationRequested != null) locationRequested.set(false);
        if (kmlLoading != null) kmlLoading.set(false);
        if (scenicLoading != null) scenicLoading.set(false);
        if (parkingGuideData != null) {
            parkingGuideData = null;
        }
        if (routePlanner != null) {
            Logger.getInstance().log("route_plan", "main -----> destroy() ");
            routePlanner.release();
            routePlanner = null;
        }
        if (parkQueryClient != null) {
            parkQueryClient.release();
            parkQueryClient = null;
        }
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }
        lastLocationTime = 0;
        lastLocation = null;
        lastRouteLocation = null;
        lastRouteTime = 0;
        publishSubject = null;
        skipAutoLocate = false;
        routeScenicCache.clear();
        resetDeviceRefreshing();
        stopRouteTimer();
        stopScenicTimer();
        Logger.getInstance().log("request_map", getClass().getSimpleName() + " ---------------------- 清空谷歌地图数据 ---------------------- end");
    }

    /**
     * Only the selected device copy's window is hidden; park and scenic windows stay as they are.
     */
    public void hideBikeInfo() {
        if (deviceMarker != null) deviceMarker.hideInfoWindow();
    }

    /**
     * Static, so it cannot reach the controller instance; it writes the static busy flags
     * directly. Each message is a timeout that clears its flag if the normal completion has not
     * done so first.
     */
    public static class MapHandler extends Handler {
        public static final int REFRESH_DEVICES = 1;
        public static final int GENERATE_ROUTE = 2;
        public static final int REFRESH_SCENIC = 3;

        public MapHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message codes 1, 2 and 3 clear the device, route and scenic flags; any other code is
            // ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_DEVICES:
                    deviceRefreshing = false;
                    break;
                case GENERATE_ROUTE:
                    routeGenerating = false;
                    break;
                case REFRESH_SCENIC:
                    scenicRefreshing = false;
                    break;
                default:
                    break;
            }
        }
    }
}
