/*
 * Resolves an area code string. It caches the code in memory after first reading it from the
 * preferences store, then falls back to a value from CityConfig and then to a fixed default.
 * setAreaCode writes both the cache and the stored value, so later getAreaCode calls see the
 * change without rereading.
 */
package app.storage2;

import android.content.Context;
import android.text.TextUtils;

import app.common.CityConfig;

public class AreaCodeManager {
    private String areaCode;

    private AreaCodeManager() {
    }

    private static class AreaCodeHolder {
        private static final AreaCodeManager INSTANCE = new AreaCodeManager();

        private static AreaCodeManager getInstance() {
            return INSTANCE;
        }
    }

    public static AreaCodeManager getInstance() {
        return AreaCodeHolder.getInstance();
    }

    public String getAreaCode(Context context) {
        if (!TextUtils.isEmpty(areaCode)) return areaCode;

        // An empty stored value is also assigned to the field, but the early return above skips
        // only non-empty values, so the store is read again on the next call.
        areaCode = PrefsStore2.getInstance().getString2(context, "country_area_code", "");
        if (!TextUtils.isEmpty(areaCode)) {
            return areaCode;
        }

        if (!TextUtils.isEmpty("")) return "";

        String cityAreaCode = CityConfig.getInstance().getHelpUrl();
        if (TextUtils.isEmpty(cityAreaCode)) {
            return getDefaultAreaCode();
        }
        return cityAreaCode;
    }

    public String getDefaultAreaCode() {
        return "65";
    }

    public void setAreaCode(Context context, int code) {
        // Zero or negative codes store an empty string, which makes getAreaCode fall through to
        // the city value or the default.
        if (code <= 0) { // 默认
            areaCode = "";
            PrefsStore2.getInstance().putString2(context, "country_area_code", "");
        } else {
            areaCode = String.valueOf(code);
            PrefsStore2.getInstance().putString2(context, "country_area_code", areaCode);
        }
    }
}
