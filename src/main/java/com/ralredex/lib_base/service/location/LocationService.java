/*
 * Declares SDK-backed location requests: a one-shot fix reported to an ISingleLocationCallback and
 * repeated fixes reported to an IMoreTimeLocationCallback, each with its own stop method.
 */
package com.ralredex.lib_base.service.location;

import android.app.Activity;

import com.ralredex.lib_base.callback.IMoreTimeLocationCallback;
import com.ralredex.lib_base.callback.ISingleLocationCallback;

public interface LocationService {

    void onceTimeLocationBySdk(Activity context, boolean isInit, ISingleLocationCallback callback);

    void moreTimeLocationBySdk(Activity context, boolean isInit, IMoreTimeLocationCallback callback);

    void stopOnceLocation();

    void stopMoreTimeLocation();
}
