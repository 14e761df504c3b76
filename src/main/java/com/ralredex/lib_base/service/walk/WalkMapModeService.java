/*
 * Declares the map calls that WalkMapModeServiceManager forwards. The interface class is the
 * lookup key for its implementation.
 */
package com.ralredex.lib_base.service.walk;

import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface WalkMapModeService {
    void showMap(FragmentActivity activity, FrameLayout frameLayout);
    void clearMapResource();
    void locationUpdate(Location location);
    void clickLocation();

}
