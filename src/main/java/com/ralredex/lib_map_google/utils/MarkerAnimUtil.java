/*
 * Plays a short drop animation on a marker: it jumps to a point 10 screen pixels above its spot
 * and eases back down over 200 ms, re-posting itself on the main looper every 10 ms until it
 * lands.
 */
package com.ralredex.lib_map_google.utils;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimUtil {

    public static void dropInto(final GoogleMap map, final Marker marker) {
        // Only markers that carry a tag are animated, and the same check is repeated on every
        // frame.
        if(map == null || marker == null || marker.getTag() == null) return;

        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(startLatLng);
        // Screen y grows downward, so y - 10 is the raised starting point, converted back to map
        // coordinates with the current projection.
        final LatLng startLatLng2 = proj.fromScreenLocation(new Point(startPoint.x,
                startPoint.y - 10));
        final Interpolator interpolator = new AccelerateInterpolator();
        final long duration = 200;

        handler.post(new Runnable() {

            @Override
            public void run() {
                if(map == null || marker == null || marker.getTag() == null) return;

                long elapsed = SystemClock.uptimeMillis() - start;
                // Apply the interpolator curve to the drop time
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed
                        / duration));
                // Blends from the raised point (t = 0) to the original position (t = 1). For
                // example, at 100 ms the ratio is 0.5 and the default AccelerateInterpolator gives
                // 0.25, so the marker sits a quarter of the way down.
                double lng = t * startLatLng.longitude + (1 - t)
                        * startLatLng2.longitude;
                double lat = t * startLatLng.latitude + (1 - t)
                        * startLatLng2.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 10ms later.
                    handler.postDelayed(this, 10);
                }
            }
        });
    }
}
