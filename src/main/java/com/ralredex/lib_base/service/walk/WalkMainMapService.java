/*
 * Declares the map calls that WalkMainMapServiceManager forwards. Its class is the key used to
 * look up the implementation.
 */
package com.ralredex.lib_base.service.walk;

import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface WalkMainMapService {
    void showMap(FragmentActivity activity, FrameLayout frameLayout);
    void clearMapResource();
    void locationUpdate(Location location);
    void clickLocation();

}
