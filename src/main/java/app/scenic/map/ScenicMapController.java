/*
 * Runs a Google Maps view that shows scenic spots, vehicle markers, parking markers and a
 * current-location pin, loads a KML layer, and plans and draws a route to a tapped scenic spot.
 * One shared instance holds all state. initMap must run first, and most public methods do nothing
 * until onMapReady has stored the map. Tapping a scenic marker swaps in an enlarged copy, posts
 * the spot's details through EvenBusHelp, and asks RoutePlanHelper for a route from the location
 * pin; marker taps are blocked while that request is pending. Positions pass through
 * CoordinateConverter.toGcj before they are placed and through fromGcj before they are sent out,
 * and release, which initMap also calls first, tears everything down.
 */
package app.scenic.map;

import com.ralredex.lib_base.evenbus.EvenBusHelp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralredex.lib_base.bean.CustomLatLng;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;
import com.ralredex.lib_base.bean.map.MarkerData;
import com.ralredex.lib_map_google.R;

import geo.CoordinateConverter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.map6.MarkerInfoWindow;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.maps.android.data.kml.KmlLayer;

import net.AutoDisposeHelper;

import location.LocationProvider;

import app.scheduler.MainScheduler;

import com.ralredex.lib_map_google.utils.KmlLayerUtil;
import maputil.MapMarkerHelper;

import app.map.marker.MarkerRepository;

import app.maps.web.RoutePlanHelper;

import model.RoutePath;

import callback.RouteCallback;

import schedulers.IoScheduler;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import app.util.BitmapUtils;
import app.util.Logger;
import app.util.NavigationHelper;

/**
 * Registered as the OnMapReadyCallback of the fragment that initMap creates, so onMapReady runs
 * once the map is available.
 */
public class ScenicMapController implements OnMapReadyCallback {

    /**
     * Private so that instances come only from InstanceHolder.
     */
    private ScenicMapController() {}

    public static ScenicMapController getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The holder's static field is created when the JVM first initializes the holder class, which
     * it does once and thread-safely on the first getInstance call or any other first access.
     */
    public static class InstanceHolder {
        public static final ScenicMapController instance = new ScenicMapController();

        public static ScenicMapController get() {
            return instance;
        }
    }

    /**
     * Set by initMap and nulled by release; most methods treat a null activity as not initialized
     * and return early.
     */
    private FragmentActivity activity;
    /**
     * Assigned only in onMapReady, so it stays null between initMap and the async callback;
     * release clears the map and nulls this field.
     */
    private GoogleMap googleMap;
    private FrameLayout mapContainer;
    /**
     * Location pin created once by ensureLocationMarker; route requests start from its position.
     */
    private Marker locationMarker;
    /**
     * Enlarged copy of the tapped scenic marker, added on top while the original is hidden; null
     * when nothing is selected.
     */
    private Marker selectedScenicMarker;

    private RoutePlanHelper routePlanner;
    private LatLng routeStart;
    private LatLng routeEnd;
    private final ArrayList<LatLng> routePoints = new ArrayList<>();

    /**
     * Set in onMapReady and reset in release; only isMapReady, and getCameraCenter through it,
     * read it.
     */
    private boolean mapReady = false;
    /**
     * Guard that lets requestScenicSpots show spots once; only release clears it.
     */
    private AtomicBoolean scenicLoading = new AtomicBoolean(false);
    /**
     * Scenic markers keyed by the spot id as a string, the same value each marker carries as its
     * title and tag.
     */
    private Map<String, Marker> scenicMarkers = new HashMap<>();
    /**
     * Spot beans under the same id keys, so a marker's data can be found from its title.
     */
    private Map<String, ScenicSpotBean> scenicSpots = new HashMap<>();
    /**
     * Replaced by a new adapter each time configureUiSettings runs.
     */
    private MarkerInfoWindow infoWindowAdapter;

    /**
     * Fallback zoom, used when currentZoom is zero or below.
     */
    private float defaultZoom = 17f;
    private float currentZoom = defaultZoom;
    /**
     * Set only by showScenicSpots with two or more spots; moveCameraToCenter does nothing while it
     * is null.
     */
    private LatLng centerLatLng = null;

    /**
     * Polylines of the current route; drawRoute replaces the list and clearRoutePolylines removes
     * its polylines and empties it.
     */
    private List<Polyline> routePolylines = new ArrayList<>();
    /**
     * Runs on the main looper and delivers the delayed message that ends the marker-click block.
     */
    private BlockResetHandler handler = new BlockResetHandler(Looper.getMainLooper());
    /**
     * Static so that the static BlockResetHandler can clear it; set while a route request is in
     * progress and checked by handleMarkerClick and onScenicSpotSelected.
     */
    private volatile static boolean markerClickBlocked = false;

    /**
     * At most one KML layer is on the map, because loadKml removes the previous layer before
     * adding a new one.
     */
    private KmlLayer kmlDocument;
    /**
     * Duration in milliseconds of the camera animation that fits a drawn route.
     */
    private int cameraAnimDuration = 300;
    /**
     * Vehicle markers keyed by tid, and park markers below keyed by QR code; a repeated key
     * replaces the map entry.
     */
    private Map<String, Marker> bikeMarkers = new HashMap<>();
    private Map<String, Marker> parkAreaMarkers = new HashMap<>();


    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * Calls release first so that a repeat call starts from empty state, then installs a new
     * SupportMapFragment in the container. The container needs a view id because the transaction
     * targets it. The map arrives later through onMapReady, so callers must wait for isMapReady
     * before drawing.
     */
    public void initMap(FragmentActivity activity, FrameLayout mapContainer) {
        if (activity == null || mapContainer == null) {
            return;
        }

        release();
        this.activity = activity;

        // Initializes the Maps SDK before any fragment or factory use, so BitmapDescriptorFactory
        // and CameraUpdateFactory are usable.
        MapsInitializer.initialize(activity);

        mapContainer.removeAllViews();
        this.mapContainer = mapContainer;

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        ft.replace(mapContainer.getId(), mapFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of that change not being restored.
        ft.commitAllowingStateLoss();

        // Registers this instance as the callback, so onMapReady receives the map.
        mapFragment.getMapAsync(this);
    }

    /**
     * Stores the map before applying padding, UI settings and listeners, since each of those
     * either returns early on a null map or dereferences it. The EvenBusHelp message is sent only
     * after the map is fully set up.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        mapReady = true;
        googleMap = map;

        applyMapPadding();
        configureUiSettings();
        bindMapListeners();

        EvenBusHelp.sendScenicRouteKmlMsg();
    }

    /**
     * Removes the drawn route and makes the original scenic marker under the selection visible
     * again.
     */
    public void clearRouteAndSelection() {
        clearRoutePolylines();
        clearSelectedMarker();
    }

    /**
     * Turns off tilt gestures and the my-location button, and installs a new MarkerInfoWindow
     * adapter for info windows.
     */
    private void configureUiSettings() {
        if (googleMap == null || activity == null) {
            return;
        }
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        infoWindowAdapter = new MarkerInfoWindow(activity);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    private void applyMapPadding() {
        if (googleMap == null || activity == null) {
            return;
        }
        // getDimension returns pixels for the current display, cast down to int; bottom padding on
        // the map shifts its centre and controls up by that amount.
        int bottomPadding = (int) activity.getResources().getDimension(R.dimen.dp_24);
        googleMap.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * Selects a spot from outside the map by its id and goes through the same path as a tap. It
     * does nothing if no marker exists for that id or if clicks are blocked.
     */
    public void onScenicSpotSelected(ScenicSpotBean spotBean) {
        if (spotBean == null || googleMap == null || activity == null || markerClickBlocked) {
            return;
        }

        Marker spotMarker = this.scenicMarkers.get(String.valueOf(spotBean.getId()));

        if (spotMarker != null) {
            handleMarkerClick(spotMarker);
        }
    }

    /**
     * Parses on IoScheduler, renders on MainScheduler, and the subscription ends when the activity
     * is destroyed. Parsing uses the map and activity of this call; rendering rechecks googleMap
     * and activity, because release or initMap can change them in between.
     */
    public void loadKml(final String content) {
        if (googleMap == null || activity == null || TextUtils.isEmpty(content)) {
            return;
        }

        // Captures the current map and activity, so the worker thread uses these even if the
        // fields change, and the result handler can compare against targetMap.
        final GoogleMap targetMap = googleMap;
        final FragmentActivity targetActivity = activity;

        // In RxJava 2 a null returned from map is delivered to the error consumer as a
        // NullPointerException, not to the success consumer.
        Observable.just(content).map(new Function<String, KmlLayer>() {
            @Override
            public KmlLayer apply(String kmlIn) throws Exception {
                KmlLayer document;
                if (targetMap != null && targetActivity != null) {
                    document = KmlLayerUtil.getKmlLayer(kmlIn, targetMap, targetActivity);
                    Logger.getInstance().log("kml", "apply() -----> " +
                            (document == null ? "获取输入流失败" : "获取输入流成功"));
                    return document;
                }
                return null;
            }
        }).subscribeOn(IoScheduler.getScheduler()).observeOn(MainScheduler.getMainScheduler()).as(AutoDisposeHelper.bindUntilDestroy(activity)).subscribe(new Consumer<KmlLayer>() {
            @Override
            public void accept(KmlLayer result) throws Exception {
                // Drops the layer if the controller was released, or set up again with another
                // map, while parsing ran.
                if (result == null || googleMap == null || activity == null || googleMap != targetMap) {
                    return;
                }

                // Removes the previous layer first so that only one KML layer stays on the map.
                if (kmlDocument != null) {
                    kmlDocument.removeLayerFromMap();
                    kmlDocument = null;
                }

                kmlDocument = result;
                kmlDocument.addLayerToMap();

                // Sets the adapter and click listeners again after the layer is added, so this
                // controller's handlers are the ones installed on the map afterwards.
                configureUiSettings();
                bindMapListeners();

                Logger.getInstance().log("kml", "结束 ------------------------------------------》");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.getInstance().log("kml", "accept() -----> throwable = " + throwable.toString());

                // Even when parsing fails, the listeners are set again if the map is still
                // present.
                if (googleMap == null || activity == null) {
                    return;
                }

                configureUiSettings();
                bindMapListeners();
            }
        });
    }

    /**
     * Removes each polyline from the map and empties the list; does nothing when the list is
     * empty.
     */
    public void clearRoutePolylines() {
        if (routePolylines != null && !routePolylines.isEmpty()) {
            for (Polyline polyline : routePolylines) {
                polyline.remove();
            }

            routePolylines.clear();
        }
    }

    /**
     * Expects googleMap to be set; onMapReady calls it after storing the map, and the loadKml
     * handlers call it after checking it.
     */
    private void bindMapListeners() {
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The returned boolean consumes the tap. handleMarkerClick returns true on every
                // path, so the map's default behaviour of centring and showing the info window
                // does not run.
                return handleMarkerClick(marker);
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(@NonNull Marker marker) {
                handleInfoWindowClick(marker);
            }
        });
    }

    /**
     * Only markers whose snippet is "30" lead anywhere: addScenicMarker sets that snippet and
     * showScenicMarker copies it onto the enlarged marker. The title is the spot id, used to fetch
     * the bean whose own coordinates are passed to NavigationHelper.
     */
    private void handleInfoWindowClick(Marker marker) {
        if (activity == null || marker == null) {
            return;
        }

        String target = marker.getSnippet();

        if (TextUtils.isEmpty(target)) {
            return;
        }

        Logger.getInstance().log("map", "点击的marker是：" + target);

        if ("30".equalsIgnoreCase(target)) {
            ScenicSpotBean spotBean = scenicSpots.get(marker.getTitle());

            if (spotBean == null) {
                return;
            }

            NavigationHelper helper = NavigationHelper.getInstance();
            // Coordinates are passed as strings built by concatenation, and the third argument is
            // empty.
            helper.navigateTo(activity, "" + spotBean.getLat(), "" + spotBean.getLng(), "");
        }
    }

    /**
     * Returns true in every case, including when clicks are blocked or nothing is set up, so a tap
     * during a route request is swallowed rather than handled by the map.
     */
    private boolean handleMarkerClick(Marker clickedMarker) {
        if (googleMap == null || activity == null || clickedMarker == null || markerClickBlocked) {
            return true;
        }

        // Marker kinds in this class differ by z-index: scenic 10, park areas 20, vehicles 100 and
        // the location pin 10000. Only exactly 10 leads to scenic handling; any other tap just
        // hides the info window.
        float zIndex = clickedMarker.getZIndex();

        // scenic spot markers are the ones placed at z-index 10
        if (zIndex == 10f) {
            return handleScenicClick(clickedMarker);
        }

        clickedMarker.hideInfoWindow();

        return true;
    }

    /**
     * Skips markers without a title, since the title is the key into scenicSpots and
     * scenicMarkers.
     */
    private boolean handleScenicClick(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle())) {
            return true;
        }

        // Creates the location pin if it is missing so that a route has a start. With no last
        // known location the pin stays null and no route is requested.
        ensureLocationMarker();

        // Three cases: nothing is selected yet, the tap is on the selected spot (or its enlarged
        // copy, which shares the title), or the tap is on another spot.
        if (selectedScenicMarker == null) {
            Logger.getInstance().log("map_sce", " 首次点击marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            showScenicMarker(marker);
        } else {
            if (marker.getTitle().equals(selectedScenicMarker.getTitle())) {
                Logger.getInstance().log("map_sce", " 点击同一个marker -----------> " + marker.getTitle());
                // Same spot: shows the info window again and stops, with no new event and no new
                // route.
                selectedScenicMarker.showInfoWindow();
                return true;
            }

            Logger.getInstance().log("map_sce", " 点击不同的marker -----------> " + marker.getTitle());
            clearRoutePolylines();
            replaceSelectedMarker(marker);
        }

        // The marker position is in converted map form, so fromGcj turns it back before the spot
        // details are posted.
        double[] rawLatLng = CoordinateConverter.fromGcj(marker.getPosition().latitude, marker.getPosition().longitude);
        EvenBusHelp.sendScenicSpotDetailMsg(marker.getTitle(), rawLatLng[0], rawLatLng[1]);

        // selectedScenicMarker can still be null here if showScenicMarker found no bean for the
        // title; in that case no route is planned.
        if (locationMarker != null && selectedScenicMarker != null) {
            planRoute(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude),
                    new LatLng(selectedScenicMarker.getPosition().latitude, selectedScenicMarker.getPosition().longitude),
                    "scenic");
        }

        return true;
    }

    /**
     * Order matters: clearing first restores the old original marker and removes its copy, and
     * only then is the new copy added and stored.
     */
    private void replaceSelectedMarker(Marker marker) {
        clearSelectedMarker();
        showScenicMarker(marker);
    }

    /**
     * Hides the tapped marker and adds a larger copy with the same position, title, snippet and
     * z-index. Keeping z-index 10 makes taps on the copy take the scenic path. The icon is the
     * repository's large image, falling back to the checked or default large drawable.
     */
    private void showScenicMarker(Marker marker) {
        ScenicSpotBean spotBean = scenicSpots.get(marker.getTitle());

        if (spotBean == null) {
            return;
        }

        int defaultRes = R.drawable.map_scenic_big_marker_icon_default;
        int scenicSignRes = R.drawable.map_scenic_sign_big_marker_icon_default;
        int resId = spotBean.getChecked() ? scenicSignRes : defaultRes;
        MarkerRepository markerRepository = MarkerRepository.getInstance();
        BitmapDescriptor currentIcon = createIcon(markerRepository.getScenicMarkerLarge(spotBean.getSpotThumbnail(), spotBean.getChecked()), resId);

        marker.setVisible(false);
        marker.hideInfoWindow();

        MarkerOptions scenicMarkerOptions = new MarkerOptions().position(marker.getPosition())
                .title(marker.getTitle())
                .snippet(marker.getSnippet())
                .visible(true)
                .zIndex(marker.getZIndex())
                .anchor(0.5f, 1.0f)
                .icon(currentIcon);

        if (googleMap != null) {
            // The added marker becomes the selection; if googleMap is null, the tapped marker
            // stays hidden and no copy is added.
            selectedScenicMarker = googleMap.addMarker(scenicMarkerOptions);
            selectedScenicMarker.hideInfoWindow();
            selectedScenicMarker.setTag(marker.getTag());
        }
    }

    /**
     * Picks the icon in order: the repository bitmap if present and not recycled, then the
     * repository's resource id if it is positive, then the caller's default. For example, data
     * with a null image and id 0 falls through to defaultImgResId, and null data goes there
     * directly.
     */
    private BitmapDescriptor createIcon(MarkerData markerData, int defaultImgResId) {
        if (markerData == null) {
            return BitmapDescriptorFactory.fromResource(defaultImgResId);
        }

        Bitmap iconImg = markerData.getImage();
        int iconResId = markerData.getDefaultImageResourceId();

        if (iconImg != null && !iconImg.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(iconImg);
        } else if (iconResId > 0) {
            return BitmapDescriptorFactory.fromResource(iconResId);
        } else {
            return BitmapDescriptorFactory.fromResource(defaultImgResId);
        }
    }

    /**
     * Both points are sent as "lat,lng" strings built from double concatenation, so (31.2, 121.5)
     * becomes "31.2,121.5". markerType is carried into drawRoute to pick the marker that shows the
     * result, and only "scenic" matches.
     */
    public void planRoute(LatLng origin, LatLng destination, String markerType) {
        if (googleMap == null || activity == null) {
            return;
        }

        Logger.getInstance().log("map", "路线规划 ----------> ");

        getRoutePlanner().requestRoute(origin.latitude + "," + origin.longitude,
                destination.latitude + "," + destination.longitude,
                new RouteCallback() {
                    @Override
                    public void onSuccess(List<RoutePath> paths) {
                        stopBlockTimer();
                        drawRoute(paths, markerType, destination, origin);
                    }

                    @Override
                    public void onStart() {
                        // On start the old route is removed and clicks are blocked. Success or
                        // failure lifts the block, and the handler's 30-second message lifts it if
                        // neither arrives.
                        clearRoutePolylines();
                        startBlockTimer();
                    }

                    @Override
                    public void onFailure(String message) {
                        stopBlockTimer();
                    }
                });
    }

    /**
     * Needs a non-empty path list, the location pin and a matching selected marker. Draws a single
     * polyline from start, through every point of every path in order, to end, then fits the
     * camera to all of those points.
     */
    private void drawRoute(List<RoutePath> paths, String markerType, LatLng end, LatLng start) {
        if (googleMap == null || activity == null || paths == null || paths.isEmpty() || locationMarker == null) {
            return;
        }

        Marker targetMarker = findSelectedMarker(markerType);

        if (targetMarker == null) {
            return;
        }

        RoutePath firstPath = paths.get(0);
        // The tag becomes the first path's distance text, a middle dot between spaces, then its
        // duration text, and the info window is shown after the tag is set.
        targetMarker.setTag(firstPath.getDistance().getText() + " \u00b7 " + firstPath.getDuration().getText());
        targetMarker.showInfoWindow();

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // A new list replaces the field; clearRoutePolylines has already run in onStart and in
        // handleScenicClick before a route is drawn.
        routePolylines = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions().geodesic(true)
                .color(Color.parseColor("#109AFB"))
                .width(10f);

        boundsBuilder.include(start);
        polylineOptions.add(start);

        for (RoutePath path : paths) {
            for (int i = 0; i < path.getPoints().size(); i++) {
                polylineOptions.add(path.getPoints().get(i));
                boundsBuilder.include(path.getPoints().get(i));
            }
        }

        boundsBuilder.include(end);
        polylineOptions.add(end);
        routePolylines.add(googleMap.addPolyline(polylineOptions));

        int screenWidth = ConfigServiceManager.getInstance().getScreenWith(activity);
        int padding = (int) ConfigServiceManager.getInstance().getMapPadding(activity);
        LatLngBounds bounds = boundsBuilder.build();
        // The bounds are fitted into a square two thirds of the screen width, with the configured
        // padding inside it. For example, a width of 1080 px gives a 720 × 720 area.
        int boundsSize = screenWidth * 2 / 3;

        // Both callback methods are empty; the callback only fills the overload that takes a
        // duration.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsSize, boundsSize, padding),
                cameraAnimDuration,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onFinish() {}
                });
    }

    /**
     * Created on first use and reused until release calls its release method and drops it.
     */
    private RoutePlanHelper getRoutePlanner() {
        if (routePlanner == null) {
            routePlanner = new RoutePlanHelper();
        }
        return routePlanner;
    }

    // blocks marker clicks until the route result arrives or 30 seconds pass
    private void startBlockTimer() {
        if (handler != null) {
            markerClickBlocked = true;
            // Removing any pending message first restarts the 30-second window, so an earlier
            // request's timer cannot cut a newer block short.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 30 * 1000);
        }
    }

    /**
     * Clears the flag at once and cancels the pending reset message.
     */
    private void stopBlockTimer() {
        markerClickBlocked = false;
        if (handler != null) {
            handler.removeMessages(2);
        }
    }

    /**
     * Only "scenic" maps to a marker; any other type gives null, and drawRoute then stops.
     */
    private Marker findSelectedMarker(String markerType) {
        return "scenic".equals(markerType) ? selectedScenicMarker : null;
    }

    /**
     * Returns null until the map is ready. Besides reading the camera target, it removes all
     * vehicle and park markers, then converts the target back with fromGcj.
     */
    public CustomLatLng getCameraCenter() {
        if (googleMap == null || activity == null || !isMapReady()) {
            return null;
        }

        clearBikeMarkers();
        clearParkAreaMarkers();

        double[] rawLatLng = CoordinateConverter.fromGcj(googleMap.getCameraPosition().target.latitude,
                googleMap.getCameraPosition().target.longitude);
        return new CustomLatLng(rawLatLng[0], rawLatLng[1]);
    }

    /**
     * Clears route and selection, then moves the camera at once to the stored centre and zoom. It
     * needs centerLatLng, which exists only after showScenicSpots has run with two or more spots.
     */
    public void moveCameraToCenter() {
        if (googleMap == null || activity == null || centerLatLng == null) {
            return;
        }

        clearRouteAndSelection();

        // currentZoom stays at 17 from defaultZoom unless showScenicSpots has read a camera zoom;
        // this check only replaces a value that is not positive.
        if (currentZoom <= 0f) {
            currentZoom = defaultZoom;
        }

        CameraPosition.Builder cameraBuild = new CameraPosition.Builder();
        cameraBuild.target(centerLatLng);
        cameraBuild.zoom(currentZoom);
        CameraPosition cameraPosition = cameraBuild.build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Adds a marker for each spot while collecting their positions, fits the camera to them with
     * dp_20 padding, and posts the shown message at the end even if a camera move failed. Expects
     * the map and activity to be set; requestScenicSpots checks them.
     */
    public final void showScenicSpots(List<ScenicSpotBean> spots) {
        if (spots == null || spots.isEmpty()) {
            return;
        }

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        for (int i = 0; i < spots.size(); i++) {
            ScenicSpotBean spotBean = spots.get(i);

            addScenicMarker(spotBean, boundsBuilder);
        }

        // Camera errors, such as newLatLngBounds being used before the map has been laid out, are
        // logged instead of thrown.
        try {
            int paddingPixels = (int) activity.getResources().getDimension(R.dimen.dp_20);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), paddingPixels));

            // With two or more spots the camera recentres on the bounds centre, and the resulting
            // zoom is kept for moveCameraToCenter. A single spot leaves centerLatLng unchanged.
            if (!spots.isEmpty() && spots.size() > 1) {
                centerLatLng = boundsBuilder.build().getCenter();
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
                currentZoom = googleMap.getCameraPosition().zoom;
            }
        } catch (Exception e) {
            Logger.getInstance().logError("travel", e.getMessage(), e);
        }

        EvenBusHelp.sendScenicSpotsShownMsg();
    }

    /**
     * The spot id becomes the title, the tag and the map key, and the snippet "30" is what
     * handleInfoWindowClick checks. The z-index is set to 10 after the marker is added, which is
     * how handleMarkerClick recognizes it. A repeated id replaces both map entries.
     */
    public final void addScenicMarker(ScenicSpotBean spotBean,
                                      LatLngBounds.Builder boundsBuilder) {
        long id = spotBean.getId();
        String img = spotBean.getSpotThumbnail();
        boolean checked = spotBean.getChecked();

        int defaultRes = R.drawable.map_scenic_small_marker_icon_default;
        int scenicSignRes = R.drawable.map_scenic_sign_small_marker_icon_default;
        int resId = checked ? scenicSignRes : defaultRes;

        MarkerData markerData = MarkerRepository.getInstance().getScenicMarkerSmall(img, checked);
        // Spot coordinates are converted with toGcj before use, and the same converted point feeds
        // the bounds.
        double[] gcjLatLng = CoordinateConverter.toGcj(spotBean.getLat(), spotBean.getLng());

        LatLng latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);

        boundsBuilder.include(latLng);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .title(String.valueOf(id))
                .snippet("30")
                .draggable(false)
                .anchor(0.5f, 1.0f)
                .alpha(1.0f)
                .visible(true)
                .icon(createIcon(markerData, resId));

        Marker marker = googleMap.addMarker(markerOptions);
        marker.hideInfoWindow();
        marker.setZIndex(10f);
        marker.setTag(String.valueOf(id));

        scenicMarkers.put(String.valueOf(id), marker);
        scenicSpots.put(String.valueOf(id), spotBean);
    }

    /**
     * Builds each default icon once with an empty key, then adds one marker per lock. A lock gets
     * its own icon only when the repository has a dynamic marker for its tid.
     */
    public void showBikeMarkers(List<NearLockInfo> lockInfoList) {
        if (googleMap == null || activity == null || lockInfoList == null || lockInfoList.isEmpty()) {
            return;
        }

        BitmapDescriptor bikeIcon = createIcon(MarkerRepository.getInstance().getBikeMarkerSmall(""), R.drawable.content_mark_bike_icon_small);
        BitmapDescriptor scooterIcon = createIcon(MarkerRepository.getInstance().getScooterMarkerSmall(""), R.drawable.content_mark_scoot_icon_small);
        BitmapDescriptor familyIcon = createIcon(MarkerRepository.getInstance().getFamilyBikeMarkerSmall(""), R.drawable.content_mark_family_icon_small);
        BitmapDescriptor eBikeIcon = createIcon(MarkerRepository.getInstance().getEBikeMarkerSmall(""), R.drawable.content_mark_ebike_icon_small);
        BitmapDescriptor moppedIcon = createIcon(MarkerRepository.getInstance().getMopedMarkerSmall(""), R.drawable.content_mark_moped_icon_small);
        BitmapDescriptor gearIcon = createIcon(MarkerRepository.getInstance().getGearBikeMarkerSmall(""), R.drawable.content_mark_gear_bike_icon_small);

        // Only the bike, scooter and family icons are checked for null before drawing.
        if (bikeIcon == null || scooterIcon == null || familyIcon == null) {
            return;
        }

        for (int i = 0; i < lockInfoList.size(); i++) {
            NearLockInfo bikeInfo = lockInfoList.get(i);
            addBikeMarker(bikeInfo, bikeIcon, scooterIcon, familyIcon, eBikeIcon, moppedIcon, gearIcon);
        }
    }

    /**
     * Icon and snippet come from group and type. The snippet starts as the group number and is
     * overridden in three cases: group 1 type 11 gives "31" with the moped icon, group 2 type 9
     * gives "29" with the family icon, and group 2 type 12 gives "32" with the gear icon. Other
     * group 1 locks get the scooter icon, other group 2 locks the bike icon, group 4 the e-bike
     * icon, and any other group the plain bike default. For example, group 2 type 5 keeps snippet
     * "2" and gets the bike icon.
     */
    private void addBikeMarker(NearLockInfo lockInfo,
                               BitmapDescriptor bikeIcon,
                               BitmapDescriptor scooterIcon,
                               BitmapDescriptor familyIcon,
                               BitmapDescriptor eBikeIcon,
                               BitmapDescriptor moppedIcon,
                               BitmapDescriptor gearIcon) {
        String tid = lockInfo.getTid();
        int group = lockInfo.getGroup();
        int type = lockInfo.getType();

        // 修正坐标
        double[] gcjLatLng = CoordinateConverter.toGcj(lockInfo.getLat(), lockInfo.getLng());

        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(gcjLatLng[0], gcjLatLng[1]))
                .title(tid)
                .snippet("" + group)
                .draggable(false)
                .anchor(0.5f, 1.0f)
                .alpha(1.0f)
                .visible(true);

        if (group == 1) {
            if (type == 11) {
                markerOptions.snippet("31");
                markerOptions.icon(applyMopedIcon(moppedIcon, tid));
            } else {
                markerOptions.icon(applyScooterIcon(scooterIcon, tid));
            }
        } else if (group == 2) {
            if (type == 9) {
                markerOptions.snippet("29");
                markerOptions.icon(applyFamilyIcon(familyIcon, tid));
            } else if (type == 12) {
                markerOptions.snippet("32");
                markerOptions.icon(applyGearBikeIcon(gearIcon, tid));
            } else {
                markerOptions.icon(applyBikeIcon(bikeIcon, tid));
            }
        } else if (group == 4) {
            markerOptions.icon(applyEbikeIcon(eBikeIcon, tid));
        } else {
            markerOptions.icon(bikeIcon);
        }

        Marker marker = googleMap.addMarker(markerOptions);
        marker.setTag(tid);
        marker.hideInfoWindow();
        // z-index 100 keeps vehicles above park areas at 20 and scenic spots at 10, and makes
        // handleMarkerClick treat taps on them as non-scenic.
        marker.setZIndex(100f);
        bikeMarkers.put(tid, marker);
        MapMarkerHelper.attach(googleMap, marker);
    }

    /**
     * Same pattern as showBikeMarkers: default icons are built once with an empty key, only the
     * plain and gold icons are checked for null, then one marker is added per area.
     */
    public void showParkAreas(List<ParkAreaInfo> parkAreaSet) {
        if (googleMap == null || activity == null || parkAreaSet == null || parkAreaSet.isEmpty()) {
            return;
        }

        BitmapDescriptor parkIcon = createIcon(MarkerRepository.getInstance().getParkingMarkerSmall(""), R.drawable.content_park_area_icon);
        BitmapDescriptor goldParkIcon = createIcon(MarkerRepository.getInstance().getGoldParkingMarkerSmall(""), R.drawable.content_mark_gold_parking_icon_small);
        BitmapDescriptor sbsIcon = createIcon(MarkerRepository.getInstance().getSbsParkingMarkerSmall(""), R.drawable.content_mark_sbs_parking_icon_small);
        BitmapDescriptor sbsParkingIcon = createIcon(MarkerRepository.getInstance().getSbsRailParkingMarkerSmall(""), R.drawable.content_mark_sbst_parking_icon_small);

        if (parkIcon == null || goldParkIcon == null) {
            return;
        }

        for (int i = 0; i < parkAreaSet.size(); i++) {
            ParkAreaInfo parkAreaInfo = parkAreaSet.get(i);
            addParkAreaMarker(parkAreaInfo, parkIcon, goldParkIcon, sbsIcon, sbsParkingIcon);
        }

    }

    /**
     * Flags are checked in a fixed order and the first true one wins: rail gives "14", activity
     * "12", gold "11", and otherwise "10". An area with both gold and activity set gets "12" and
     * the activity icon. Markers sit at z-index 20 and are keyed by QR code.
     */
    private void addParkAreaMarker(ParkAreaInfo parkAreaInfo,
                                   BitmapDescriptor parkIcon,
                                   BitmapDescriptor goldParkIcon,
                                   BitmapDescriptor sbsIcon,
                                   BitmapDescriptor sbsParkingIcon) {
        String qrCode = parkAreaInfo.getQrCode();
        double lat = parkAreaInfo.getLat();
        double lng = parkAreaInfo.getLng();
        boolean goldParking = parkAreaInfo.isGoldParking();
        boolean sbsActivityParking = parkAreaInfo.isSbsActivityParking();
        boolean sbsRailParking = parkAreaInfo.isSbsRailParking();

        // 修正坐标
        double[] gcjLatLng = CoordinateConverter.toGcj(lat, lng);

        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(gcjLatLng[0], gcjLatLng[1]))
                .title(qrCode)
                .draggable(false)
                .visible(true)
                .anchor(0.5f, 1.0f);

        if (sbsRailParking) {
            markerOptions.snippet("14");
            markerOptions.icon(applySbsRailParkingIcon(sbsParkingIcon, qrCode));
        } else if (sbsActivityParking) {
            markerOptions.snippet("12");
            markerOptions.icon(applySbsParkingIcon(sbsIcon, qrCode));
        } else if (goldParking) {
            markerOptions.snippet("11");
            markerOptions.icon(applyGoldParkingIcon(goldParkIcon, qrCode));
        } else {
            markerOptions.snippet("10");
            markerOptions.icon(applyParkAreaIcon(parkIcon, qrCode));
        }

        Marker marker = googleMap.addMarker(markerOptions);
        marker.hideInfoWindow();
        marker.setZIndex(20f);
        marker.setTag(parkAreaInfo.getQrCode());
        parkAreaMarkers.put(qrCode, marker);
    }

    /**
     * Each apply helper returns a per-code icon when the repository has a dynamic marker for that
     * code and the code is not empty. It builds that icon through createIcon with the matching
     * small drawable as fallback, and otherwise returns the shared default icon passed in.
     */
    private BitmapDescriptor applyParkAreaIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getParkingMarkerSmall(bikeCode), R.drawable.content_park_area_icon) : originIcon;
    }

    private BitmapDescriptor applyGoldParkingIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getGoldParkingMarkerSmall(bikeCode), R.drawable.content_mark_gold_parking_icon_small) : originIcon;
    }

    private BitmapDescriptor applySbsParkingIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getSbsParkingMarkerSmall(bikeCode), R.drawable.content_mark_sbs_parking_icon_small) : originIcon;
    }

    private BitmapDescriptor applySbsRailParkingIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getSbsRailParkingMarkerSmall(bikeCode), R.drawable.content_mark_sbst_parking_icon_small) : originIcon;
    }

    private BitmapDescriptor applyBikeIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getBikeMarkerSmall(bikeCode), R.drawable.content_mark_bike_icon_small) : originIcon;
    }

    private BitmapDescriptor applyFamilyIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getFamilyBikeMarkerSmall(bikeCode), R.drawable.content_mark_family_icon_small) : originIcon;
    }

    private BitmapDescriptor applyEbikeIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getEBikeMarkerSmall(bikeCode), R.drawable.content_mark_ebike_icon_small) : originIcon;
    }

    private BitmapDescriptor applyGearBikeIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getGearBikeMarkerSmall(bikeCode), R.drawable.content_mark_gear_bike_icon_small) : originIcon;
    }

    private BitmapDescriptor applyMopedIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getMopedMarkerSmall(bikeCode), R.drawable.content_mark_moped_icon_small) : originIcon;
    }

    private BitmapDescriptor applyScooterIcon(BitmapDescriptor originIcon, String bikeCode) {
        MarkerRepository markerRepository = MarkerRepository.getInstance();

        return markerRepository.hasDynamicMarker(bikeCode) && !TextUtils.isEmpty(bikeCode) ? createIcon(markerRepository.getScooterMarkerSmall(bikeCode), R.drawable.content_mark_scoot_icon_small) : originIcon;
    }

    /**
     * Removes each tracked park marker from the map, then empties the reference map.
     */
    private void clearParkAreaMarkers() {
        if (parkAreaMarkers.isEmpty()) {
            return;
        }

        for (String key : parkAreaMarkers.keySet()) {
            Marker marker = parkAreaMarkers.get(key);
            if (marker != null) {
                marker.remove();
            }
        }

        parkAreaMarkers.clear();
    }

    /**
     * Only the first call after initMap or release shows spots, because compareAndSet sets the
     * flag and only release clears it. Calls made before the map is ready return without touching
     * the flag.
     */
    public void requestScenicSpots(List<ScenicSpotBean> spots) {
        if (googleMap == null || activity == null) {
            return;
        }

        if (!scenicLoading.compareAndSet(false, true)) {
            return;
        }

        showScenicSpots(spots);
    }

    /**
     * Cancels pending handler messages first, so a pending unblock cannot fire after the reset.
     * Then it drops the activity and the container views and clears the map before nulling it. The
     * remaining steps reset flags, forget markers and polylines, release the route planner and
     * remove the KML layer.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        routePoints.clear();
        routeStart = null;
        routeEnd = null;
        activity = null;

        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }

        if (googleMap != null) {
            // GoogleMap.clear removes every marker, polyline and overlay drawn on this map.
            googleMap.clear();
            googleMap = null;
        }

        mapReady = false;
        // Resetting the loading flag lets requestScenicSpots show spots again after the next
        // initMap.
        scenicLoading.set(false);
        clearScenicSpots();

        if (scenicMarkers != null) {
            scenicMarkers.clear();
        }

        centerLatLng = null;
        clearRoutePolylines();

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }

        if (selectedScenicMarker != null) {
            selectedScenicMarker.remove();
            selectedScenicMarker = null;
        }

        if (routePlanner != null) {
            routePlanner.release();
            routePlanner = null;
        }

        markerClickBlocked = false;

        clearBikeMarkers();

        clearParkAreaMarkers();

        if (kmlDocument != null) {
            kmlDocument.removeLayerFromMap();
            kmlDocument = null;
        }
    }

    private void clearScenicSpots() {
        scenicSpots.clear();
    }

    private void clearBikeMarkers() {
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

    /**
     * Makes the original marker under the selection visible again, found through the shared title,
     * then removes the enlarged copy.
     */
    private void clearSelectedMarker() {
        if (selectedScenicMarker == null) {
            return;
        }

        Marker recoverMarker = scenicMarkers.get(selectedScenicMarker.getTitle());
        if (recoverMarker != null) {
            recoverMarker.setVisible(true);
            recoverMarker.hideInfoWindow();
        }

        selectedScenicMarker.hideInfoWindow();
        selectedScenicMarker.remove();
        selectedScenicMarker = null;
    }

    /**
     * Creates the pin only when none exists; an existing pin is not moved here.
     */
    private void ensureLocationMarker() {
        if (locationMarker != null) {
            return;
        }
        moveToCurrentLocation();
    }

    /**
     * Reads the provider's last location and places or updates the pin without moving the camera.
     * Without a last location nothing happens.
     */
    private void moveToCurrentLocation() {
        LocationProvider locationProvider = LocationProvider.getInstance();
        Location currentLoc = locationProvider.getLastLocation();

        if (currentLoc == null || googleMap == null || activity == null) {
            return;
        }

        double[] gcjLatLng = CoordinateConverter.toGcj(currentLoc.getLatitude(), currentLoc.getLongitude());
        LatLng latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);

        updateLocationMarker(latLng, currentLoc.getBearing());
    }

    /**
     * The first call scales map_pin_icon to a dp_44 square and adds it at z-index 10000, above
     * every other marker in this class. Later calls move and rotate the existing pin.
     */
    private void updateLocationMarker(LatLng latLng, float bearing) {
        if (locationMarker == null) {
            Bitmap pinBitmap = BitmapUtils.scaleBitmap(
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon),
                    activity.getResources().getDimension(R.dimen.dp_44),
                    activity.getResources().getDimension(R.dimen.dp_44));

            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000f)
                    .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));

            locationMarker = googleMap.addMarker(markerOptions);
            return;
        }

        locationMarker.setPosition(latLng);
        locationMarker.setRotation(bearing);
    }

    /**
     * Static nested handler, so it holds no reference to the controller and acts only through the
     * static flag.
     */
    public static class BlockResetHandler extends Handler {

        public BlockResetHandler(@NonNull Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 2 is the one startBlockTimer posts 30 seconds ahead; receiving it ends the
            // click block.
            if (msg.what == 2) {
                markerClickBlocked = false;
            }
        }

    }

}
