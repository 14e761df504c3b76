/*
 * Contract for a map hosted in a FragmentActivity's FrameLayout, with a location action, resource
 * release and an address result listener.
 */
package com.ralredex.lib_base.service.appeal;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.callback2.OnResultListener;

public interface AppealMapService {

    void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout map_container);

    void clickLocation();

    void clearMapResource();

    void setAddressListener(OnResultListener back);
}
