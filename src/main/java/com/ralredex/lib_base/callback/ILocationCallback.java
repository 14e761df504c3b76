/*
 * Callback for a location request: coordinates on success, an error, or signals that permission is
 * missing or GPS must be turned on.
 */
package com.ralredex.lib_base.callback;

public interface ILocationCallback {
    void getLocationSuccess(double latitude, double longitude);
    void getLocationFail(Throwable e, String errorMsg);
    void lockPermission();
    void openGps();
}
