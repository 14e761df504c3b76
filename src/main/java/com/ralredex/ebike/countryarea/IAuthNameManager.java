/*
 * Contract for country-area lookup and auth-name selection; results come back only through the
 * passed callbacks, and clearResource drops them.
 */
package com.ralredex.ebike.countryarea;

import android.app.Activity;

import com.ralredex.lib_base.callback.ICountryAreaCallback;

public interface IAuthNameManager {
    void getCountryArea(Activity context, boolean isLogin, double lat, double lng, ICountryAreaCallback callback);
    void clearResource();
    void initAuthName(Activity context, String countryCode, IInitAuthNameCallback initCallback);
}
