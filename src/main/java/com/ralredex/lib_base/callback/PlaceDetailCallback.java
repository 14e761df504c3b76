/*
 * Callback for a place detail lookup: latitude and longitude on success, an integer code on
 * failure.
 */
package com.ralredex.lib_base.callback;

public interface PlaceDetailCallback {
    void getPlaceSuccess(double latitude, double longitude);
    void getPlaceFail(int code);
}
