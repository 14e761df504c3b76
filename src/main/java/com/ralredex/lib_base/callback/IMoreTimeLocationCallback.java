/*
 * Callback that receives a Location on success, or an exception with an integer code on failure.
 */
package com.ralredex.lib_base.callback;

import android.location.Location;

public interface IMoreTimeLocationCallback {
    void locationSuccess(Location location);

    void locationFail(Exception e, int code);
}
