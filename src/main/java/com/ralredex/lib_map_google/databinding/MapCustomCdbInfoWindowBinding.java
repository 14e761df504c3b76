package com.ralredex.lib_map_google.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * GG 地图CDB 的infoWindow
 */
public final class MapCustomCdbInfoWindowBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootView;


    /**
     * Returns the public rootView field, so callers get back whatever was assigned to it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
