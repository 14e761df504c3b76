/*
 * Lazily created singleton implementing IAuthNameManager with empty methods, so using it performs
 * no lookup and never calls back.
 */
package com.ralredex.ebike.countryarea;

import android.app.Activity;

import com.ralredex.lib_base.callback.ICountryAreaCallback;

public class DomesticAuthNameManager implements IAuthNameManager {
    public DomesticAuthNameManager() {
    }

    public static class DomesticAuthNameHolder {
        public static final DomesticAuthNameManager INSTANCE = new DomesticAuthNameManager();

        public static DomesticAuthNameManager getInstance() {
            return INSTANCE;
        }
    }

    public static DomesticAuthNameManager getInstance() {
        return DomesticAuthNameHolder.getInstance();
    }

    /**
     * Does nothing and never invokes the callback, so a caller waiting on it gets no result.
     */
    @Override
    public void getCountryArea(Activity activity, boolean isLogin, double lat, double lng, ICountryAreaCallback callback) {
    }

    @Override
    public void clearResource() {
    }

    /**
     * Neither initSuccess, outArea nor initFail is ever called.
     */
    @Override
    public void initAuthName(Activity activity, String code, IInitAuthNameCallback initCallback) {
    }
}
