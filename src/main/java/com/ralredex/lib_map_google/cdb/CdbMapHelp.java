/*
 * Drives one Google map screen: it hosts the map fragment, keeps a location pin, draws nearby
 * CdbJg markers, lets one of them be selected and redrawn large, and plans and draws a route from
 * the pin to that selection. A camera gesture ends in an idle callback that checks state and
 * distance, then pushes a point into a debounced subject whose subscriber clears the old markers
 * and posts a shop-search event; the results come back through refreshNearJgList. Displayed
 * positions pass through CoordinateTransfrom.gps84ToGcj02, and search points pass back through
 * gcj02ToGps84. Two static busy flags block clicks and new searches while a request is in flight;
 * each is cleared explicitly or by a main-looper message after 10000 ms. initMap must run first,
 * onMapReady wires the listeners, and clearResource resets the state for the next initMap.
 */
package com.ralredex.lib_map_google.cdb;

import android.Manifest;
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
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.evenbus.CdbEventHelp;
import com.ralredex.lib_base.net.RxLifecycleUtil2;
import com.ralredex.lib_base.service.cdb.CdbHomeServiceManager;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.service.marker.MarkerServiceManager;
import com.ralredex.lib_base.utils.BitmapUtil;
import com.ralredex.lib_base.utils.KeepDecimalPoint;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.NetUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;
import com.ralredex.lib_map_google.bean.Route;
import com.ralredex.lib_map_google.callback.DirectionFinderListener;
import com.ralredex.lib_map_google.presenter.PlanRoutePresenter;
import com.ralredex.lib_map_google.utils.MarkerAnimUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that owns the map state. Most fields depend on googleMap and activity, so
 * nearly every entry point returns early while either of them is null, that is, before onMapReady
 * or after clearResource.
 */
public class CdbMapHelp implements OnMapReadyCallback {

    /**
     * Set in initMap and nulled in clearResource; it is used for resources, permission checks,
     * network checks and binding the search subscription to a lifecycle.
     */
    private FragmentActivity activity;
    /**
     * The layout that hosts the map fragment; its id is the target of the fragment transaction,
     * and its edges are projected by getScreenHalfMap.
     */
    private FrameLayout mapContainer;
    private GoogleMap googleMap;
    /**
     * Location used to centre the camera, refreshed by refreshLastLocation;
     * moveToLastSearchLocation falls back to it when no search point exists.
     */
    private Location lastLocation;
    /**
     * The enlarged copy of the tapped jg marker. While it is non-null a selection exists, and
     * searches and automatic camera moves are suppressed.
     */
    private Marker currentMarker;
    /**
     * Location pin, created lazily with z-index 10000 so it draws above jg markers at 20; it is
     * the start point of every planned route.
     */
    private Marker pinMarker;
    /**
     * Last fix that actually moved the pin; together with lastUpdateTime it throttles
     * updateLocationMarker.
     */
    private Location lastUpdateLocation;
    private int maxZoom = 20;
    private int searchMinZoom = 10;
    private int minZoom = 1;
    /**
     * Fallback camera target used by moveToMyGoogleLoc2 when no location can be found.
     */
    private LatLng defaultLatLng = new LatLng(1.3579427, 103.8450561);
    private int defaultZoom = 17;
    /**
     * Shared distance holder returned by getTargetDistanceNew; "-" with value 0 means no route
     * distance is known.
     */
    private DistanceInfoWrap distanceInfo = new DistanceInfoWrap("-", 0);
    /**
     * Set only by a user gesture (or the first idle) and consumed by searchWhenIdle, so that
     * programmatic camera moves do not trigger a search.
     */
    private boolean cameraMoving = false;
    /**
     * True while a shop search is outstanding; cleared by refreshNearJgList, clearSearchPending,
     * clearResource, or handler message 1 after 10000 ms.
     */
    private static volatile boolean searchPending = false;
    /**
     * True while a route request is outstanding; cleared when the planner reports a result or
     * failure, by clearResource, or by handler message 2 after 10000 ms.
     */
    private static volatile boolean routePending = false;
    /**
     * Point of the last accepted search, converted back through gcj02ToGps84; shouldSearchAt
     * measures new candidates against it.
     */
    private LatLng lastSearchLatLng = null;
    /**
     * Debounced search stream built in setupSearchSubject; canSearch refuses to search while it is
     * null.
     */
    private PublishSubject<LatLng> searchSubject;
    private LooperHandler handler = new LooperHandler(Looper.getMainLooper());
    private CdbInfoWindowAdapter infoWindowAdapter;

    /**
     * Small jg markers keyed by the id string, the same string stored as their title and tag.
     */
    private Map<String, Marker> jgMarkers = new HashMap<>();
    /**
     * Current search results; each entry's id keys a marker in jgMarkers.
     */
    private List<CdbJg> nearJgList = new ArrayList<>();
    /**
     * A pin update is skipped only when the move is below this distance and under
     * minUpdateInterval has passed, so either condition alone lets the update through.
     */
    private float minMoveDistance = 5f;
    private long minUpdateInterval = 3000;//3s
    private long lastUpdateTime = 0;
    /**
     * Lets exactly one idle callback force cameraMoving to true, so the camera's initial settle
     * after onMapReady triggers a search; clearResource resets it for the next map.
     */
    private AtomicBoolean cameraIdle = new AtomicBoolean(false);
    /**
     * Route lines currently drawn. An empty list means no route is shown, and that lets location
     * updates move the pin again.
     */
    private List<Polyline> routePolylines = new ArrayList<>();
    private PlanRoutePresenter planRoutePresenter;

    /**
     * Main-looper handler for the pending timeouts. It writes only the static flags, so it holds
     * no reference to the outer instance.
     */
    private static class LooperHandler extends Handler {
        private LooperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Message 1 expires searchPending and message 2 expires routePending;
            // markSearchPending and markRoutePending post them with a 10000 ms delay.
            switch (msg.what) {
                case 1:
                    searchPending = false;
                    break;
                case 2:
                    routePending = false;
                    break;
            }
        }
    }

    /**
     * Animation length in milliseconds, used when fitting the camera to a route and when zooming
     * to the pin.
     */
    private int cameraAnimDuration = 500;

    // 为 true 时即使已有路线也继续更新定位标记
    private boolean locationForced = false;

    /**
     * Returns the single instance created when SingletonHolder is first loaded.
     */
    public static CdbMapHelp getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final CdbMapHelp instance = new CdbMapHelp();
    }

    //-------------------------------------------------------------地图----------------------------------------------------------------
    private void ensurePinMarker() {
        // Guarantees a route start point before a marker selection plans a route; an existing pin
        // is left where it is.
        if (pinMarker != null) return;
        updatePinFromLastLocation();
    }

    /**
     * Draws or moves the pin from the shared last-known fix, converted for display; it does
     * nothing without a fix, a map or an activity.
     */
    private void updatePinFromLastLocation() {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null || googleMap == null || activity == null) return;
        double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng gcjLatLng = new LatLng(gcjLocation[0], gcjLocation[1]);
        updatePinMarker(gcjLatLng, location.getBearing());
    }

    /**
     * Builds the pin the first time and afterwards only moves and rotates it, so exactly one pin
     * marker exists per map.
     */
    private void updatePinMarker(LatLng latLng, float bearing) {
        if (pinMarker == null) {
            Bitmap scaleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            // Scales the decoded drawable to 44dp by 44dp. The anchor below is bottom-centre, so
            // the pin's tip sits on the position.
            scaleBitmap = BitmapUtil.getTargetBitmap(scaleBitmap, activity.getResources().getDimension(R.dimen.dp_44), activity.getResources().getDimension(R.dimen.dp_44));

            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .rotation(bearing)
                    .anchor(0.5f, 1.0f)
                    .zIndex(10000F)
                    .icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap));
            //highest
            pinMarker = googleMap.addMarker(options);
        } else {
            pinMarker.setPosition(latLng);
            pinMarker.setRotation(bearing);
        }
    }

    /**
     * Estimates half the visible map width. It projects the container's top-left and top-right
     * corners to map coordinates, measures between them and halves the result, so a 2000 span
     * yields 1000; it returns 0 if there is no map, a projection is null or anything throws.
     */
    public double getScreenHalfMap() {
        if (mapContainer == null || googleMap == null) {
            return 0;
        }

        try {
            int left = mapContainer.getLeft();
            int top = mapContainer.getTop();
            int right = mapContainer.getRight();

            // 使用屏幕坐标
            Point point1 = new Point(left, top);
            Point point2 = new Point(right, top);

            Projection projection = googleMap.getProjection();
            LatLng latLng1 = projection.fromScreenLocation(point1);
            LatLng latLng2 = projection.fromScreenLocation(point2);

            if (latLng1 == null || latLng2 == null) {
                return 0;
            }

            double distanceBetween = DistanceTwoPoints.getDistanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);

            return distanceBetween / 2f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Centres the camera on the best known location at defaultZoom. Without a location it jumps to
     * defaultLatLng instead; both paths post the jump event, although the located path does so
     * only when no marker is selected.
     */
    public void moveToMyGoogleLoc2() {
        if (googleMap == null) return;

        // Tries the shared last-known fix first and then the platform providers.
        refreshLastLocation();

        if (lastLocation != null) {

            LogUtil.getInstance().e("request_cbd", "获取位置成功：" + lastLocation.getLatitude() + "," + lastLocation.getLongitude());

            double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());

            LatLng latLng = new LatLng(gcjLocation[0], gcjLocation[1]);

            moveCameraTo(latLng);

        } else {
            //获取定位失败
            LogUtil.getInstance().e("GoogleMap", "获取位置失败");
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, defaultZoom));
            CdbEventHelp.sendJumpMsg();
        }
    }

    /**
     * Moves instantly, without animation, and only when nothing is selected, so a selection is
     * never scrolled out of view by this helper.
     */
    private void moveCameraTo(LatLng latLng) {
        if (googleMap != null && currentMarker == null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(defaultZoom).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            CdbEventHelp.sendJumpMsg();
        }
    }

    /**
     * Converts the current camera centre back through gcj02ToGps84 and returns it only if
     * shouldSearchAt accepts it; otherwise it returns null.
     */
    private LatLng getMapCenterGps(boolean isForce) {
        double[] gcjLocation = CoordinateTransfrom.gcj02ToGps84(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
        LatLng gpsLocation = new LatLng(gcjLocation[0], gcjLocation[1]);

        boolean shouldSearch = shouldSearchAt(gpsLocation, isForce);
        LatLng searchLatLng = null;

        if (shouldSearch) {
            searchLatLng = gpsLocation;
        }

        return searchLatLng;
    }

    /**
     * Decides whether a point lies far enough from the last accepted search. On success it records
     * the point, so the next check measures from here. A forced call or the first call always
     * passes.
     */
    private boolean shouldSearchAt(LatLng gpsLocation, boolean isForce) {
        if (isForce) {
            lastSearchLatLng = null;
        }

        if (lastSearchLatLng == null) {
            lastSearchLatLng = gpsLocation;
        } else {
            double distanceBetween = DistanceTwoPoints.getDistanceBetween(lastSearchLatLng.latitude, lastSearchLatLng.longitude, gpsLocation.latitude, gpsLocation.longitude);
            LogUtil.getInstance().e("request_map", "触发搜索距离 ----------> " + 1000);
            LogUtil.getInstance().e("request_map", "两点距离 ----------> " + distanceBetween);
            // Default threshold is 1000 in getDistanceBetween's units. In store model it becomes
            // half the visible width, clamped to at least 10 and at most 10000: a half width of
            // 3000 gives 3000, and a failed measurement (0) gives 10.
            int distance_min = 1000;
            if (CdbHomeServiceManager.getInstance().storeModel()) {
                double distance = Math.max(getScreenHalfMap(), 10);
                distance_min = Math.min((int) distance, 10000);
            }
            LogUtil.getInstance().e("request_map", "触发搜索距离new ----------> " + distance_min);
            // Example with the default threshold: a centre 800 from lastSearchLatLng is rejected
            // and the stored point stays; a centre 1200 away is accepted and replaces it.
            if (distanceBetween < distance_min) { //两点距离在触发距离以内
                return false;
            } else {
                lastSearchLatLng = gpsLocation;
            }
        }

        return true;
    }

    /**
     * Like getMapCenterGps, but for an explicit position given in display coordinates.
     */
    private LatLng getGpsLatLngAt(double lat, double lng, boolean isForce) {
        double[] gcjLocation = CoordinateTransfrom.gcj02ToGps84(lat, lng);
        LatLng gpsLocation = new LatLng(gcjLocation[0], gcjLocation[1]);

        boolean shouldSearch = shouldSearchAt(gpsLocation, isForce);
        LatLng searchLatLng = null;

        if (shouldSearch) {
            searchLatLng = gpsLocation;
        }

        return searchLatLng;
    }

    /**
     * Uses the shared fix as it is. That fix is the frame the display path converts with
     * gps84ToGcj02, so the camera-centre fallback is converted back with gcj02ToGps84 to match it.
     */
    private LatLng getMyGpsLatLng(boolean isForce) {
        LatLng myGpsLatLng;
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            myGpsLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            double[] gcjLocation = CoordinateTransfrom.gcj02ToGps84(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
            myGpsLatLng = new LatLng(gcjLocation[0], gcjLocation[1]);
        }

        boolean shouldSearch = shouldSearchAt(myGpsLatLng, isForce);
        LatLng searchLatLng = null;

        if (shouldSearch) {
            searchLatLng = myGpsLatLng;
        }

        return searchLatLng;
    }

    /**
     * Only a finger gesture arms the idle search. API and developer animations (route fitting,
     * recentring, zooming to the pin) clear the flag, so they never start a search when they
     * settle.
     */
    private void setupCameraMoveListener() {
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            // Camera start to move because of
            // reason can be one of REASON_GESTURE,
            // REASON_API_ANIMATION or REASON_DEVELOPER_ANIMATION
            @Override
            public void onCameraMoveStarted(int reason) {
                switch (reason) {
                    case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE: {
                        cameraMoving = true;
                        break;
                    }

                    case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION: {
                        cameraMoving = false;
                        break;
                    }

                    case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION: {
                        cameraMoving = false;
                        break;
                    }

                    default: {
                        cameraMoving = false;
                    }

                }
            }
        });
    }

    /**
     * Adds the small marker for one result. The title and tag hold the id string and the snippet
     * holds the photo key; showSelectedMarker uses the snippet to fetch the large icon.
     */
    private void addJgMarker(CdbJg jg) {
        int jgId = jg.getId();
        String jgImage = jg.getPhoto();
        MarkerData cdbMarker = MarkerServiceManager.getInstance().getCdbMarkerSmall(jgImage);

        // Result coordinates are converted for display; every other marker position in this class
        // passes through the same conversion.
        double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(jg.getLat(), jg.getLng());

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(gcjLocation[0], gcjLocation[1]))//LatLng(lat,lng)
                .title(String.valueOf(jgId))
                .snippet(jgImage)
                .draggable(false)
                .anchor(0.5f, 1f)
                .alpha(1f)
                .visible(true)
                .icon(createMarkerIcon(cdbMarker, R.drawable.map_cdb_small_marker_icon));

        Marker marker = googleMap.addMarker(options);
        marker.hideInfoWindow();
        // Z-index 20 is what onMarkerClicked uses to tell jg markers from the pin (10000).
        // showSelectedMarker copies it, so the enlarged marker also counts as a jg marker.
        marker.setZIndex(20);
        marker.setTag(String.valueOf(jgId));
        // A second marker for the same id replaces the map entry.
        jgMarkers.put(String.valueOf(jgId), marker);

        MarkerAnimUtil.dropInto(googleMap, marker);
    }

    /**
     * Picks the icon in priority order: the loaded bitmap if it exists and is not recycled, then
     * the marker data's resource id if it is positive, then the given default.
     */
    private BitmapDescriptor createMarkerIcon(MarkerData cdbMarker, int defaultIconRes) {
        // 无图标数据时使用默认图标
        if (cdbMarker == null) {
            return BitmapDescriptorFactory.fromResource(defaultIconRes);
        }

        // 尝试图片
        Bitmap bitmap = cdbMarker.getImage();
        int resId = cdbMarker.getDefaultImageResourceId();

        if (bitmap != null && !bitmap.isRecycled()) {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } else if (resId > 0) {
            return BitmapDescriptorFactory.fromResource(resId);
        } else {
            return BitmapDescriptorFactory.fromResource(defaultIconRes);
        }
    }

    /**
     * Selects a marker by hiding the small one, which stays in jgMarkers so it can be restored,
     * and adding a large copy with the same position, title, snippet, z-index and tag as
     * currentMarker. Without a map the small marker stays hidden and nothing becomes selected.
     */
    private void showSelectedMarker(Marker clicked) {
        clicked.setVisible(false);
        clicked.hideInfoWindow();

        String title = clicked.getSnippet();
        MarkerData cdbMarkerBig = MarkerServiceManager.getInstance().getCdbMarkerLarge(title);

        MarkerOptions options = new MarkerOptions()
                .position(clicked.getPosition())//LatLng(lat,lng)
                .title(clicked.getTitle())
                .snippet(title)
                .visible(true)
                .zIndex(clicked.getZIndex())
                .anchor(0.5f, 1f)
                .icon(createMarkerIcon(cdbMarkerBig, R.drawable.map_cdb_big_marker_icon));

        if (googleMap != null) {
            currentMarker = googleMap.addMarker(options);
            currentMarker.hideInfoWindow();
            currentMarker.setTag(clicked.getTag());
        }
    }

    /**
     * Requires a non-null currentMarker. It restores the previously hidden small marker, removes
     * the large one, drops tip and distance data and then selects the clicked marker.
     */
    private void replaceCurrentMarker(Marker clicked) {
        //原本显示 含名称的marker  再次显示该marker
        Marker markerOld = jgMarkers.get(currentMarker.getTitle());
        if (markerOld != null) {
            markerOld.setVisible(true);
            markerOld.hideInfoWindow();
        }
        //当前显示 含名称的marker  删除该marker
        currentMarker.remove();
        // Cleared before showSelectedMarker runs so that the new selection is the only
        // currentMarker.
        currentMarker = null;

        //清除提示数据
        tipMarkerId = 0;
        tipText = "";

        resetDistanceInfo();

        //点击 不含名称的marker  新增该marker
        showSelectedMarker(clicked);
    }

    /**
     * Asks the planner for a route given as "lat,lng" strings. Without a map or a selection it
     * releases routePending right away so that clicks are not blocked for 10000 ms.
     */
    public void generateRoute(LatLng startPoint, LatLng endPoint) {
        if (googleMap == null || currentMarker == null) {
            clearRoutePending();
            return;
        }

        String startStr = startPoint.latitude + "," + startPoint.longitude;
        String endStr = endPoint.latitude + "," + endPoint.longitude;

        getPlanRoutePresenter().executePlanRoute(startStr, endStr, new DirectionFinderListener() {
            @Override
            public void getRouteFail(String reason) {
                LogUtil.getInstance().e("route_plan", "getRouteFail  -----> " + reason);
                clearRoutePending();
            }

            @Override
            public void onDirectionFinderStart() {
                // When a request starts, the old distance and route lines are dropped so stale
                // values are not shown while it runs.
                resetDistanceInfo();
                clearRoute();
            }

            @Override
            public void onDirectionFinderSuccess(List<Route> routes) {
                LogUtil.getInstance().e("route_plan", "FinderSuccess  -----> ");
                // The busy flag is released before any checks, so a discarded result still
                // unblocks the UI.
                clearRoutePending();
                clearRoute();

                if (googleMap == null || routes == null || routes.isEmpty() || currentMarker == null) {
                    LogUtil.getInstance().e("route_plan", "FinderSuccess  -----> error1");
                    return;
                }

                // Drops the result if the selection changed while the request ran, because the
                // route's end point no longer matches the selected marker's position.
                if (!new LatLng(currentMarker.getPosition().latitude, currentMarker.getPosition().longitude).equals(endPoint)) {
                    LogUtil.getInstance().e("route_plan", "FinderSuccess  -----> error2");
                    return;
                }

                //距离提示
                Route route = routes.get(0);
                // Only the first route supplies the distance shown and sent out; the polyline
                // below still walks the points of every route.
                String disText = route.getDistance().getText();
                String timeText = route.getDuration().getText();

                setDistanceInfo(route.getDistance().getValue(), disText);

                CdbEventHelp.sendDistanceMsgNew(distanceInfo);

                // Shows the tip bubble now if a tip for this marker arrived before the route did.
                showTipWindow();

                //绘制到合适的视图
                LatLngBounds.Builder builder = LatLngBounds.builder();

                // Starts a fresh list; clearRoute above has already removed the earlier lines from
                // the map.
                routePolylines = new ArrayList<>();

                PolylineOptions polylineOptions = new PolylineOptions().geodesic(true).color(Color.parseColor("#109AFB")).width(10);
                // The line and the bounds both run pin, then route points, then selected marker,
                // so the camera fit covers the whole path including both ends.
                builder.include(startPoint);
                polylineOptions.add(startPoint);
                for (Route route2 : routes) {
                    for (int i = 0; i < route2.getPoints().size(); i++) {
                        polylineOptions.add(route2.getPoints().get(i));
                        builder.include(route2.getPoints().get(i));
                    }
                }
                builder.include(endPoint);
                polylineOptions.add(endPoint);

                Polyline addPolyline = googleMap.addPolyline(polylineOptions);
                routePolylines.add(addPolyline);

                int screenWith = ConfigServiceManager.getInstance().getScreenWith(activity);
                int dp25 = (int) activity.getResources().getDimension(R.dimen.dp_25);

                // Fits the bounds into a square two thirds of the screen width on each side with
                // dp_25 padding; for a 1080 px width that is 720 by 720. Being an API animation,
                // it does not start a search.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), screenWith * 2 / 3, screenWith * 2 / 3, dp25), cameraAnimDuration, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    public void setOnCameraIdleListener() {
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Only the very first idle after setup flips the atomic flag, arming one search
                // for the initial camera position; later idles need a gesture.
                if (cameraIdle.compareAndSet(false, true)) {
                    cameraMoving = true;
                }
                searchWhenIdle();
            }
        });
    }

    public void setOnMarkerClickListener() {
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map's default centring and info window
                // do not happen; onMarkerClicked returns true on every path.
                return onMarkerClicked(marker, true);
            }
        });
    }

    public void setOnMapClickListener() {
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                LogUtil.getInstance().e("map_device", " -------------------- 点击地图");
                // Map taps are ignored while a request is pending, before config init, and for
                // logged-out users, for whom a not-login event is posted instead.
                if (activity == null || googleMap == null || searchPending || routePending) {
                    return;
                }

                if (!ConfigServiceManager.getInstance().haveInitConfig()) {
                    return;
                }

                if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
                    CdbEventHelp.sendNotLoginMsg();
                    return;
                }

                // A tap on empty map recentres on the pin and drops the selection and route.
                zoomToPinMarker();
                clearMap();
            }
        });
    }

    private void zoomToPinMarker() {
        if (googleMap == null || pinMarker == null) {
            return;
        }

        LatLng latLng = pinMarker.getPosition();

        float currentZoom = googleMap.getCameraPosition().zoom;
        // Caps the zoom at maxPinZoom without zooming out further: 19.5 becomes 18, and 15 stays
        // 15.
        float targetZoom = currentZoom > maxPinZoom ? maxPinZoom : currentZoom;

        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(targetZoom).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), cameraAnimDuration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Gate for every search trigger. It fails when there is a selection, no subject, a route
     * request in flight, no config, no network, or the zoom is below searchMinZoom (10);
     * searchPending is not checked here.
     */
    private boolean canSearch() {
        if (googleMap == null || currentMarker != null) {
            return false;
        }

        if (searchSubject == null) {
            return false;
        }

        if (routePending) {
            return false;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return false;
        }

        if (!NetUtil.isNetworkAvailable(activity)) {
            return false;
        }

        if (googleMap.getCameraPosition().zoom < searchMinZoom) {
            return false;
        }

        return true;
    }

    /**
     * Builds the search stream. debounce(1 s) lets only the last point of a burst through, and the
     * lifecycle binding ties the subscription to the activity.
     */
    private void setupSearchSubject() {
        if (activity == null) {
            //activity不存在 destroy
            return;
        }
        searchSubject = PublishSubject.create();
        searchSubject.debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtil2.bindLifecycle2(activity)).subscribe(new Consumer<LatLng>() {
            @Override
            public void accept(LatLng searchLatLng) throws Exception {
                LogUtil.getInstance().e("request_map", "下游收到数据 ----------> " + searchLatLng.latitude + "," + searchLatLng.longitude);
                // Old result markers are removed just before the new request, which
                // refreshNearJgList will answer.
                clearNearJgMarkers();
                // Coordinates are rounded with remain7 before being posted with the shop-search
                // event.
                CdbEventHelp.sendGetShopsMsg(KeepDecimalPoint.remain7(searchLatLng.latitude), KeepDecimalPoint.remain7(searchLatLng.longitude));
            }
        });
    }

    /**
     * Plans from the pin to the selection, doing nothing unless both exist; routePending is set
     * before the request so that clicks are locked at once.
     */
    private void planRouteToCurrentMarker() {
        if (pinMarker == null || currentMarker == null) {
            return;
        }

        LatLng startPoint = new LatLng(pinMarker.getPosition().latitude, pinMarker.getPosition().longitude);
        LatLng endPoint = new LatLng(currentMarker.getPosition().latitude, currentMarker.getPosition().longitude);

        markRoutePending();

        generateRoute(startPoint, endPoint);
    }

    private void markSearchPending() {
        if (handler == null) {
            return;
        }

        searchPending = true;
        // Removing the queued message first restarts the 10000 ms timeout from the latest call
        // instead of letting an older one expire it early.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    private void markRoutePending() {
        if (handler == null) {
            return;
        }

        routePending = true;
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 10000);
    }

    /**
     * Cancels the timeout too, so a late message cannot clear a flag set again later.
     */
    private void clearSearchPending() {
        searchPending = false;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private void clearRoutePending() {
        routePending = false;
        if (handler != null) {
            handler.removeMessages(2);
        }
    }

    /**
     * Shared tap logic for user taps and programmatic selections; pinMapZoom is true only for user
     * taps, and only those reset locationForced. It always returns true.
     */
    private boolean onMarkerClicked(Marker marker, boolean pinMapZoom) {
        if (googleMap == null || marker == null || activity == null) {
            return true;
        }

        // Taps are dropped while a search or route request is in flight, so a selection cannot
        // change under a pending response.
        if (searchPending || routePending) {
            return true;
        }

        if (!ConfigServiceManager.getInstance().haveInitConfig()) {
            return true;
        }

        if (!ConfigServiceManager.getInstance().haveLogin(activity)) {
            CdbEventHelp.sendNotLoginMsg();
            return true;
        }

        if (marker.getZIndex() == 20) {
            //cdb  点击cdb按钮
            if (TextUtils.isEmpty(marker.getTitle())) {
                // A jg marker without a title has no id to select or look up.
                return true;
            }

            ensurePinMarker();

            // First selection: enlarge it, route to it and request its details.
            if (currentMarker == null) {
                //当前无marker 点击 无名 marker  展示该显示该marker  显示距离氡泡
                clearRoute();
                showSelectedMarker(marker);
                planRouteToCurrentMarker();
                CdbEventHelp.sendGetShopDetailMsg(marker.getTitle());
            } else {
                // Tapping the already selected marker changes nothing; only a different id
                // replaces the selection and plans a new route.
                if (!marker.getTitle().equals(currentMarker.getTitle())) {
                    if (pinMapZoom) {
                        locationForced = false;
                    }
                    //点击 不同 marker
                    clearRoute();
                    replaceCurrentMarker(marker);
                    planRouteToCurrentMarker();
                    CdbEventHelp.sendGetShopDetailMsg(marker.getTitle());
                }
            }
            marker.hideInfoWindow();
        } else {
            // Any marker that is not a jg marker, such as the pin, acts like a map tap but skips
            // the login checks.
            marker.hideInfoWindow();
            zoomToPinMarker();
            clearMap();
        }
        return true;
    }

    private void refreshLastLocation() {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location != null) {
            lastLocation = location;
        } else {
            lastLocation = getBestLastLocation(activity);
        }
    }

    /**
     * The fine-location check runs first because the platform call below needs that permission.
     * GPS is tried first and the network provider only if GPS has no fix; the result may still be
     * null.
     */
    private Location getBestLastLocation(Context context) {
        if (googleMap == null || activity == null) {
            return null;
        }

        if (!checkLocationPermission()) {
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (loc == null) {
            loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return loc;
    }

    //-------------------------------------------------------------地图----------------------------------------------------------------

//---------------------------------------------------------APP生命周期-------------------------------------------------------------------

    public void locationUpdate(Location location) {
        // Entry point for new fixes; it is ignored until the map and activity are ready.
        if (location != null && googleMap != null && activity != null) {
            updateLocationMarker(location);
        }
    }

    private void updateLocationMarker(Location location) {
        if (location == null) {
            return;
        }

        // While a route request is pending the pin is frozen, because the pending request started
        // from its current position.
        if (routePending) {
            return;
        }

        // Once a route is drawn, the pin stops following the user unless locationForced is set, so
        // the drawn start point stays put.
        if (!locationForced && !routePolylines.isEmpty()) {
            return;
        }

        double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng gcjLatLng = new LatLng(gcjLocation[0], gcjLocation[1]);
        float bearing = location.getBearing();

        long currentTime = System.currentTimeMillis();

        if (lastUpdateLocation != null) {
            double distance = DistanceTwoPoints.getDistanceBetween(lastUpdateLocation.getLatitude(), lastUpdateLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            long timeDelta = currentTime - lastUpdateTime;

            // Throttle example with the 5 and 3000 ms limits: a 3 move after 1000 ms is skipped;
            // the same move after 4000 ms, or a 7 move after 1000 ms, updates the pin.
            if (distance < minMoveDistance && timeDelta < minUpdateInterval) {
                return;
            }
        }

        updatePinMarker(gcjLatLng, bearing);
        lastUpdateTime = currentTime;
        lastUpdateLocation = location;
    }

    /**
     * Runs on every idle but acts only once per gesture, because cameraMoving is cleared before
     * the checks.
     */
    private void searchWhenIdle() {
        if (!cameraMoving) return;

        cameraMoving = false;

        LogUtil.getInstance().e("request_map", "地图处于空闲状态 ----------> " + " 搜索");

        if (!canSearch()) {
            LogUtil.getInstance().e("request_map", "地图处于空闲状态 ----------> " + " 不满足搜索条件");
            return;
        }

        LatLng searchLatLng = getMapCenterGps(false);

        if (searchLatLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据地图处于空闲 ----------> " + searchLatLng.latitude + "," + searchLatLng.longitude);

        // The busy flag is set before emitting, so its 10000 ms timeout also covers the one second
        // debounce delay.
        markSearchPending();
        searchSubject.onNext(searchLatLng);
    }

    private void setDistanceInfo(int distance, String distanceText) {
        if (distanceInfo == null) {
            distanceInfo = new DistanceInfoWrap(distanceText, distance);
        } else {
            distanceInfo.setDistanceValue(distance);
            distanceInfo.setDistanceText(distanceText);
        }
    }

    public String getTargetDistance() {
        String distanceStr = "-";
        return distanceStr;
    }

    /**
     * Returns the shared holder; when nothing is selected it is reset first so a stale route
     * distance is never reported.
     */
    public DistanceInfoWrap getTargetDistanceNew() {
        if (currentMarker == null) {
            resetDistanceInfo();
        }
        return distanceInfo;
    }

    private void resetDistanceInfo() {
        if (distanceInfo == null) {
            distanceInfo = new DistanceInfoWrap("-", 0);
        } else {
            distanceInfo.setDistanceValue(0);
            distanceInfo.setDistanceText("-");
        }
    }

    /**
     * Auto-selects the first result as if tapped, with pinMapZoom false so locationForced is kept.
     */
    private void selectFirstJg(boolean select) {
        if (!select) {
            return;
        }

        if (nearJgList.isEmpty()) {
            return;
        }

        CdbJg jg = nearJgList.get(0);
        int jgId = jg.getId();

        Marker marker = jgMarkers.get(String.valueOf(jgId));
        if (marker == null) {
            return;
        }

        //展示指定cbd
        onMarkerClicked(marker, false);
    }

    //-------------------------------------------------对外------------------------------------------------------------------

    public void initMap(Bundle bundle, FragmentActivity activity, FrameLayout mapLayout) {
        // Rebinds to a new activity and container. A fresh handler is created because
        // clearResource nulls it, and without one the pending flags cannot be set.
        if (activity == null || mapLayout == null) {
            return;
        }

        this.handler = new LooperHandler(Looper.getMainLooper());
        this.activity = activity;

        this.locationForced = false;

        //init sdk
        MapsInitializer.initialize(activity);

        //map container
        mapLayout.removeAllViews();

        // Views are cleared from both the new and the previous container before the new fragment
        // goes in.
        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }
        mapContainer = mapLayout;

        //map fragment
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Puts a new map fragment into the container, which therefore needs a view id;
        // commitAllowingStateLoss lets this run even after state is saved, and getMapAsync leads
        // to onMapReady.
        fragmentTransaction.replace(mapContainer.getId(), mapFragment);
        fragmentTransaction.commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // Stored first, because every helper called below returns early while googleMap is null.
        this.googleMap = map;

        updatePinFromLastLocation();

        googleMap.setIndoorEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setMaxZoomPreference(maxZoom);
        googleMap.setMinZoomPreference(minZoom);

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);

        infoWindowAdapter = new CdbInfoWindowAdapter(activity);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);

        // The subject is created before the camera is placed and the idle listener attached,
        // because canSearch refuses to search without it and the first idle arms a search.
        setupSearchSubject();

        // Places the camera before the move, idle and click listeners are attached.
        moveToMyGoogleLoc2();

        setupCameraMoveListener();

        setOnCameraIdleListener();

        setOnMarkerClickListener();

        setOnMapClickListener();
    }

    /**
     * Undoes a selection: restores the hidden small marker, removes the enlarged one, and drops
     * tip and distance data; the route lines are left for the caller.
     */
    public void resetCurrentMark() {
        if (currentMarker == null) return;

        //原本显示 含名称的marker  再次显示该marker
        Marker markerOld = jgMarkers.get(currentMarker.getTitle());
        if (markerOld != null) {
            markerOld.setVisible(true);
            markerOld.hideInfoWindow();
        }

        //当前显示 含名称的marker  删除该marker
        currentMarker.hideInfoWindow();
        currentMarker.remove();
        currentMarker = null;

        //清除提示数据
        tipMarkerId = 0;
        tipText = "";

        resetDistanceInfo();
    }

    /**
     * Removes the result markers from the map and empties both the marker map and the result list,
     * so the next refreshNearJgList starts from nothing.
     */
    private void clearNearJgMarkers() {
        if (nearJgList.isEmpty()) {
            return;
        }

        for (int i = 0; i < nearJgList.size(); i++) {
            CdbJg jg = nearJgList.get(i);

            Marker marker = jgMarkers.get(String.valueOf(jg.getId()));
            if (marker != null) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
                marker.remove();
                jgMarkers.remove(marker);
            }
        }

        jgMarkers.clear();
        nearJgList.clear();
    }

    /**
     * Same as clearMap but without posting the reset-top-view event.
     */
    public void clearMapNew() {
        if (googleMap == null) {
            return;
        }

        resetCurrentMark();

        clearRoute();

        locationForced = false;
    }

    /**
     * Handles the locate button: drops the selection and route, recentres, moves the pin, then
     * searches around the user's own position. isForce discards lastSearchLatLng, which skips the
     * distance threshold.
     */
    public void clickLocation(boolean isForce) {
        if (googleMap == null || activity == null) {
            return;
        }

        // Cleared so the idle that follows the recentring does not start a second, camera-centre
        // search.
        cameraMoving = false;

        clearMap();

        moveToMyGoogleLoc2();

        //update map
        updateLocationMarker(LastKnowLocation.getInstance().getLastLocation());

        if (!canSearch()) {
            LogUtil.getInstance().e("request_map", "点击定位按钮 ----------> " + "不满足搜索条件");
            return;
        }

        LatLng searchLatLng = getMyGpsLatLng(isForce);

        if (searchLatLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击定位按钮 ----------> " + searchLatLng.latitude + "," + searchLatLng.longitude);

        markSearchPending();
        searchSubject.onNext(searchLatLng);
    }

    /**
     * Drops the selection and route, posts the reset-top-view event and lets location updates move
     * the pin only while no route is shown.
     */
    public void clearMap() {
        if (googleMap == null) {
            return;
        }

        resetCurrentMark();

        clearRoute();

        CdbEventHelp.sendRestTopViewMsg();

        locationForced = false;
    }

    public void clearRoute() {
        if (routePolylines != null && !routePolylines.isEmpty()) {
            for (Polyline polyline : routePolylines) {
                polyline.remove();
            }
            routePolylines.clear();
        }
    }

    /**
     * Releases everything tied to the activity and map and resets the counters and flags, so a
     * later initMap starts fresh. The pending flags stay unusable until initMap creates a new
     * handler.
     */
    public void clearResource() {
        if (activity != null) {
            activity = null;
        }
        if (lastLocation != null) {
            lastLocation = null;
        }
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker = null;
        }
        //清除提示数据
        tipMarkerId = 0;
        tipText = "";

        resetDistanceInfo();

        cameraMoving = false;

        searchPending = false;
        routePending = false;

        if (searchSubject != null) {
            searchSubject = null;
        }
        if (lastSearchLatLng != null) {
            lastSearchLatLng = null;
        }
        // Drops both queued timeouts, then the handler itself.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        jgMarkers.clear();
        nearJgList.clear();

        // googleMap.clear removes every marker and line from the map; the references below are
        // then only forgotten.
        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }
        // Lets the first idle of the next map arm a search again.
        cameraIdle.set(false);

        if (routePolylines != null) {
            routePolylines.clear();
        }

        if (planRoutePresenter != null) {
            LogUtil.getInstance().e("route_plan", "cdb  -----> destroy()");
            planRoutePresenter.destroy();
            planRoutePresenter = null;
        }

        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer = null;
        }

        if (pinMarker != null) {
            pinMarker.remove();
            pinMarker = null;
        }

        lastUpdateTime = 0;
        lastUpdateLocation = null;

        locationForced = false;
    }

    /**
     * Creates the route planner lazily; clearResource destroys it, and the next route request
     * creates a new one.
     */
    private PlanRoutePresenter getPlanRoutePresenter() {
        if (planRoutePresenter == null) {
            LogUtil.getInstance().e("route_plan", "getPlanRoutePresent  -----> ");
            planRoutePresenter = new PlanRoutePresenter();
        }
        return planRoutePresenter;
    }

    // --------------------------------------------------------对外----------------------------------------------------------------------

    //----------------------------------------------------外部接入需要实现-----------------------------------------------------------------

    public boolean checkLocationPermission() {
        // Checks only fine location, against the current activity.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        if (googleMap != null) {
            googleMap.setPadding(left, top, right, bottom);
        }
    }

    //----------------------------------------------------外部接入需要实现-----------------------------------------------------------------

    //-------------------------------------------供jg搜索列表使用---------------------------------------------------------------

    public List<CdbJg> getSearchResultList() {
        // At most one of the next two calls acts: route planning needs a selection, and moving to
        // the last search location needs none. The camera moves to zoom 10.
        planRouteToCurrentMarker();
        moveToLastSearchLocation(10);
        return getSortedJgList();
    }

    /**
     * Prepares for a guided selection: it fails while busy or unbound, otherwise clears the
     * selection and route and sets locationForced so the pin keeps moving even after a route is
     * drawn.
     */
    public boolean updateSearchGuideJg() {
        if (activity == null || googleMap == null || searchPending || routePending) {
            return false;
        }

        resetCurrentMark();
        clearRoute();

        locationForced = true;

        return true;
    }

    /**
     * Like updateSearchGuideJg, but also clears the result markers and sets searchPending, leaving
     * refreshNearJgList or the 10000 ms timeout to release it.
     */
    public boolean updateNearbyOutlet() {
        if (activity == null || googleMap == null || searchPending || routePending) {
            return false;
        }

        resetCurrentMark();
        clearRoute();

        clearNearJgMarkers();

        markSearchPending();

        locationForced = true;

        return true;
    }

    /**
     * Receives search results. searchPending is cleared before the empty check so that an empty
     * answer still unblocks the UI; a marker is then added for each entry now in nearJgList.
     */
    public void refreshNearJgList(List<CdbJg> list, boolean needSelectFirst) {
        if (googleMap == null || activity == null) {
            return;
        }
        clearSearchPending();

        if (list == null || list.isEmpty()) {
            return;
        }

        nearJgList.addAll(list);

        for (int i = 0; i < nearJgList.size(); i++) {
            CdbJg jg = nearJgList.get(i);
            addJgMarker(jg);
        }

        // The first entry is selected only when the caller asks for it.
        selectFirstJg(needSelectFirst);
    }

    /**
     * Zoom ceiling applied when recentring on the pin.
     */
    private float maxPinZoom = 18.0f;

    /**
     * Jumps, without animation, to the last search point converted for display, or else to
     * lastLocation; with a selection or no target it does nothing.
     */
    public void moveToLastSearchLocation(int zoom) {
        if (googleMap == null || currentMarker != null) {
            return;
        }
        LatLng targetLatLng = null;

        if (lastSearchLatLng != null) {
            double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(lastSearchLatLng.latitude, lastSearchLatLng.longitude);
            targetLatLng = new LatLng(gcjLocation[0], gcjLocation[1]);
        }

        if (targetLatLng == null && lastLocation != null) {
            double[] gcjLocation = CoordinateTransfrom.gps84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
            targetLatLng = new LatLng(gcjLocation[0], gcjLocation[1]);
        }

        if (targetLatLng == null) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder().target(targetLatLng).zoom(zoom).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        CdbEventHelp.sendJumpMsg();
    }

    /**
     * lat and lng are taken as display coordinates: the camera moves to them as they are, and the
     * search point is converted back. The forced check discards the distance threshold.
     */
    public void searchLocation(double lat, double lng) {
        LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> " + "搜索");

        moveCameraTo(new LatLng(lat, lng));

        if (!canSearch()) {
            LogUtil.getInstance().e("request_map", "点击搜索列表详情 ----------> " + "不满足搜索条件");
            return;
        }

        LatLng searchLatLng = getGpsLatLngAt(lat, lng, true);

        if (searchLatLng == null) {
            return;
        }

        LogUtil.getInstance().e("request_map", "上游发送数据点击搜索列表详情 ----------> " + searchLatLng.latitude + "," + searchLatLng.longitude);

        markSearchPending();
        searchSubject.onNext(searchLatLng);
    }

    /**
     * Selects a result that may not be on the map yet, adding its marker first; selection is
     * skipped silently if a request is pending.
     */
    public void showSearchGuideRoute(CdbJg jg) {
        if (jg == null) {
            return;
        }

        int jgId = jg.getId();

        Marker marker = jgMarkers.get(String.valueOf(jgId));
        if (marker == null) {
            addJgMarker(jg);
            marker = jgMarkers.get(String.valueOf(jgId));
        }

        if (marker == null) {
            return;
        }

        onMarkerClicked(marker, false);
    }

    /**
     * Returns a copy with the selected result moved to the end; without results, a selection or a
     * title, the live list is returned. Example: [a, b, c] with b selected gives [a, c, b]; a
     * selection already at index 0 leaves the order unchanged.
     */
    private List<CdbJg> getSortedJgList() {
        if (nearJgList.isEmpty()) {
            return nearJgList;
        }

        if (currentMarker == null) {
            return nearJgList;
        }

        String markerTitle = currentMarker.getTitle();

        if (TextUtils.isEmpty(markerTitle)) {
            return nearJgList;
        }

        ArrayList<CdbJg> sortedList = new ArrayList<>(nearJgList);

        int foundIndex = -1;

        for (int i = 0; i < sortedList.size(); i++) {
            CdbJg jg = sortedList.get(i);
            if (markerTitle.equals(jg.getId() + "")) {
                foundIndex = i;
                break;
            }
        }

        if (foundIndex > 0 && foundIndex < sortedList.size()) {
            CdbJg targetJg = sortedList.get(foundIndex);
            sortedList.remove(foundIndex);
            sortedList.add(targetJg);
        }

        return sortedList;
    }

    //-------------------------------------------提示氡泡---------------------------------------------------------------

    private long tipMarkerId = 0;
    /**
     * Tip text waiting for its marker; tipMarkerId pairs it with a jg id, and 0 means no tip.
     */
    private String tipText = "";

    /**
     * Stores the tip and tries to show it at once; if the marker is not selected yet,
     * showTipWindow runs again after a route arrives.
     */
    public void showMarkerFreeTipMsg(long markerId, String text) {
        this.tipMarkerId = markerId;
        this.tipText = text;
        showTipWindow();
    }

    /**
     * Shows the bubble only when a selection exists, the tip is set, and the selected marker's
     * title equals the tip id, so an id of 42 matches only the title "42".
     */
    private void showTipWindow() {
        if (currentMarker == null) {
            return;
        }

        if (tipMarkerId <= 0) {
            return;
        }

        if (TextUtils.isEmpty(tipText)) {
            return;
        }

        String title = currentMarker.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (!title.equals(String.valueOf(tipMarkerId))) {
            return;
        }

        // The selected marker's tag, which otherwise holds the id string, is replaced with the tip
        // text before the info window opens.
        currentMarker.setTag(tipText);
        currentMarker.showInfoWindow();
    }

    //-------------------------------------------提示氡泡---------------------------------------------------------------

}
