/*
 * Shows a Google map inside a container supplied by the caller and keeps one pin marker at the
 * device's position, with a shared instance reached through getInstance. showMap resets earlier
 * state, adds a SupportMapFragment and waits. onMapReady stores the map, sets bottom padding,
 * places the pin from the last known location and moves the camera there. Later fixes arrive
 * through locationUpdate or clickLocation and pass through updateLocation, which redraws the pin
 * only after enough distance or time. Every position goes through CoordinateTransfrom.gps84ToGcj02
 * before it reaches the map, and clearMapResource drops the map, marker, activity and throttle
 * state.
 */
package com.ralredex.lib_map_google.walk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.BitmapUtil;
import com.ralredex.lib_base.utils.GPSUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;
import com.ralredex.lib_base.utils.location.DistanceTwoPoints;
import com.ralredex.lib_map_google.R;

public class WalkMapModeShow implements OnMapReadyCallback {
    public static final int DEFAULT_ZOOM = 17;

    public GoogleMap map;
    public Marker marker;
    public Activity activity;

    /**
     * Location last drawn by updateLocation; null means the next fix is always drawn. Together
     * with lastUpdateTime it is checked against minDistance and minInterval, which is in
     * milliseconds because it is compared with differences of System.currentTimeMillis.
     */
    public Location lastSentLocation;
    public float minDistance = 5;
    public long minInterval = 3000L;
    public long lastUpdateTime = 0L;
    public FrameLayout container;

    public WalkMapModeShow() {

    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, by the JVM's
     * class initialization rules, rather than when WalkMapModeShow loads.
     */
    public static class InstanceHolder {
        public static final WalkMapModeShow INSTANCE = new WalkMapModeShow();

        public static WalkMapModeShow get() {
            return INSTANCE;
        }
    }

    public static WalkMapModeShow getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Converts the raw fix and centres the camera on it; does nothing while the map is not ready
     * or when no location was found.
     */
    private void moveCameraToLocation(Location location, int defaultZoom) {
        if (map != null && location != null) {
            double[] latLon = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
            LatLng currentLatLng = new LatLng(latLon[0], latLon[1]);
            moveCamera(currentLatLng, defaultZoom);
        }
    }


    private void moveCamera(LatLng latLng, int defaultZoom) {
        if (map == null) {
            return;
        }
        // The camera jumps without animation to the target at the given zoom; tilt and bearing
        // take the builder's defaults.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(defaultZoom)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Creates the marker on the first call and afterwards only moves and rotates it, so a map gets
     * one pin. The first call needs both map and activity to be non-null; angle is the Location
     * bearing in degrees.
     */
    private void showMarker(final LatLng current, float angle) {
        final float anchor_x = 0.5f;
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the position, so the tip of the
        // pin marks the spot.
        final float anchor_y = 1.0f;
        if (marker == null) {
            Bitmap pinBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin_icon);
            float width = activity.getResources().getDimension(R.dimen.dp_44);
            float height = activity.getResources().getDimension(R.dimen.dp_44);
            // The decoded pin is passed to BitmapUtil.getTargetBitmap with the dp_44 dimension,
            // already in pixels, as both width and height.
            pinBitmap = BitmapUtil.getTargetBitmap(pinBitmap, width, height);
            // zIndex 10000 draws the pin above markers with a lower z-index.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(current)
                    .rotation(angle)
                    .anchor(anchor_x, anchor_y)
                    .zIndex(10000)
                    .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
            marker = map.addMarker(markerOptions);
        } else {
            marker.setPosition(current);
            marker.setRotation(angle);
        }
    }

    private void showLastKnownLocation() {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null) {
            return;
        }
        if (map != null && activity != null) {
            double[] latLon = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
            float angle = location.getBearing();
            LatLng currentLatLng = new LatLng(latLon[0], latLon[1]);
            showMarker(currentLatLng, angle);
        }
    }

    /**
     * Returns to the state before showMap: removes the map view, clears the map, removes the pin
     * and zeroes the throttle so the next fix is drawn at once. Each step is guarded, so a second
     * call does nothing further.
     */
    public void clearMapResource() {
        activity = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        lastUpdateTime = 0L;
        lastSentLocation = null;
    }

    public void showMap(FragmentActivity activity, FrameLayout container) {
        if (activity == null || container == null) {
            return;
        }
        // Clearing first drops the map, marker and throttle left from an earlier container, since
        // that marker belongs to the old map.
        clearMapResource();
        this.activity = activity;
        MapsInitializer.initialize(this.activity);
        container.removeAllViews();
        this.container = container;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The container needs a view id for replace. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state, though the transaction may then be
        // lost on restore.
        ft.replace(container.getId(), mapFragment);
        ft.commitAllowingStateLoss();
        // onMapReady runs later. Until then map stays null and the public update methods return
        // early.
        mapFragment.getMapAsync(this);
    }

    public void clickLocation() {
        if (map == null || activity == null) {
            return;
        }

        // Falls back to GPSUtil when no cached fix exists; if both give null, moveCameraToLocation
        // and updateLocation do nothing.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null) {
            location = GPSUtil.getLocationByAndroidApi(activity);
        }
        moveCameraToLocation(location, DEFAULT_ZOOM);
        // The camera always moves, but the pin still goes through the throttle. A click within
        // 3000 ms of the last draw, and less than 5 units from it, leaves the pin where it was.
        updateLocation(location);
    }


    public void locationUpdate(Location location) {
        if (location == null || map == null || activity == null) {
            return;
        }
        updateLocation(location);
    }

    // Moves the marker only if it travelled far enough or enough time has passed
    private void updateLocation(Location location) {
        if (location == null) {
            return;
        }
        double[] latLon = CoordinateTransfrom.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        LatLng currentLatLng = new LatLng(latLon[0], latLon[1]);
        float angle = location.getBearing();
        long currentTime = System.currentTimeMillis();
        if (lastSentLocation != null) {
            // Distance is measured on the unconverted coordinates of both Location objects. With
            // the defaults, a fix 2 units away arriving 1000 ms after the last draw fails both
            // tests and is dropped; the same fix after 3500 ms passes the time test and is drawn.
            // A dropped fix leaves lastSentLocation unchanged, so small steps add up against the
            // last drawn point.
            double distance = DistanceTwoPoints.getDistanceBetween(lastSentLocation.getLatitude(),
                    lastSentLocation.getLongitude(),
                    location.getLatitude(), location.getLongitude());
            if (distance >= minDistance || (currentTime - lastUpdateTime) >= minInterval) {
                showMarker(currentLatLng, angle);
                lastUpdateTime = currentTime;
                lastSentLocation = location;
            }
        } else {
            showMarker(currentLatLng, angle);
            lastUpdateTime = currentTime;
            lastSentLocation = location;
        }
    }

    private void applyMapPadding() {
        if (map != null && activity != null) {
            // getDimension already returns pixels; the cast drops the fraction, so 31.5 becomes
            // 31.
            float bottomMarginDp = activity.getResources().getDimension(R.dimen.dp_12);
            int bottomPaddingPx = (int) bottomMarginDp;
            map.setPadding(0, 0, 0, bottomPaddingPx);
        }
    }

    private void moveToCurrentLocation() {
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null) {
            location = GPSUtil.getLocationByAndroidApi(activity);
        }
        moveCameraToLocation(location, DEFAULT_ZOOM);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // map must be set before the helpers run, because each of them returns early while map is
        // null.
        map = googleMap;
        applyMapPadding();
        showLastKnownLocation();

        UiSettings uiSettings = map.getUiSettings();
        // Tilt gestures and the built-in my-location button are turned off.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        moveToCurrentLocation();
    }
}
