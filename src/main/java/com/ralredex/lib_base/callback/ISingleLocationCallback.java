/*
 * Callback that receives one Location result, or an exception with an integer code on failure.
 */
package com.ralredex.lib_base.callback;

import android.location.Location;

public interface ISingleLocationCallback {
    void locationSuccess(Location location);

    void locationFail(Exception e, int code);
}
