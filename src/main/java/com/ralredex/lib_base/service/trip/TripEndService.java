/*
 * Declares the map calls that TripEndServiceManager forwards. The manager fetches the
 * implementation by this interface's class, so this type is the lookup key, and each method here
 * has a matching pass-through there.
 */
package com.ralredex.lib_base.service.trip;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.EndTripDetail;

public interface TripEndService {
    void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout frameLayout);
    void onPause();
    void onDestroy();
    void onResume();
    /**
     * The manager passes these arguments to the implementation unchanged.
     */
    void addTripRoute(String historyPath, int scooterId, int tripId, int zoom);
    void onSaveInstanceState(Bundle savedInstanceState);
    void initZoom(EndTripDetail endTripDetail);
    void showStartAndEndPoint(int start_icon, int end_icon);
    void setMapPadding(int left, int top, int right, int bottom);
}
