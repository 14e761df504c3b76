/*
 * Resolves the country area code as a string by checking, in order, the in-memory field, the saved
 * preference, RegionConfigManager, then an app-type default. putAreaCode updates the field and the
 * preference together, so later lookups stop at the first step. A single shared instance is
 * reached through getInstance().
 */
package com.ralredex.ebike.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.appstrategy.AppStrategyFactory;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.manager.RegionConfigManager;

public class AreaCodeCache {
    /**
     * In-memory copy of the saved code; an empty or null value means it has not been loaded yet.
     */
    public String areaCode;

    public String getAreaCode(Context context) {
        if (!TextUtils.isEmpty(areaCode)) {
            return areaCode;
        }
        areaCode = SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.COUNTRY_AREA_CODE,"");
        if (!TextUtils.isEmpty(areaCode)) {
            return areaCode;
        }

        if (!TextUtils.isEmpty("")) {
            return "";
        }
        // A code from the region config or the default is returned but not stored in the field or
        // the preference, so each such call runs this lookup again.
        String string = RegionConfigManager.getInstance().getAreaCode();
        if (TextUtils.isEmpty(string)) {
            string = getDefaultAreaCode();
        }
        return string;
    }

    /**
     * Returns "86" when the app strategy for StaticCanstant.APP_TYPE reports a China version,
     * otherwise "65".
     */
    public String getDefaultAreaCode(){
        if (AppStrategyFactory.newInstance()
                .getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion()) {
            return "86";
        } else {
            return "65";
        }
    }

    public void putAreaCode(Context context, int areaCode) {
        // Zero or a negative value clears the code to "". For example, putAreaCode(ctx, 0) makes
        // the next getAreaCode fall through to RegionConfigManager, while putAreaCode(ctx, 65)
        // stores "65".
        if (areaCode <= 0) {
            this.areaCode = "";
            SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.COUNTRY_AREA_CODE,
                    this.areaCode);
        } else {
            this.areaCode = String.valueOf(areaCode);
            SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.COUNTRY_AREA_CODE,
                    this.areaCode);
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM does once, so
     * getInstance() always returns the same object.
     */
    public static class InstanceHolder{
        public final static AreaCodeCache INSTANCE = new AreaCodeCache();
        public static AreaCodeCache get(){
            return INSTANCE;
        }
    }

    public static AreaCodeCache getInstance() {
        return InstanceHolder.get();
    }
}
