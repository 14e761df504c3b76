/*
 * Declares the map calls that WalkMapDetailServiceManager forwards, keyed by this interface's
 * class for lookup.
 */
package com.ralredex.lib_base.service.walk;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface WalkMapDetailService {
    void showMap(FragmentActivity activity, FrameLayout frameLayout);
    void clearMapResource();
    void addTripRoute(String path);
    void addStartEnd(String startLoc, String endLoc);

}
