/*
 * Picks the auth name the app should use from the current country code and the code saved by a
 * previous run, and limits country-area lookups to once per 30 minutes. initAuthName stores its
 * callback and then takes one of two paths: a first-run path that clears saved data and checks the
 * new code, or a comparison path through normalizeCountryCode and dispatchRegionDifference. Either
 * path ends in initSuccess, outArea or initFail. getCountryArea passes through
 * checkAndRefreshTimestamp before calling the region service. Both callbacks live in fields of a
 * shared singleton, so a later call replaces the callback of an earlier one until clearResource
 * nulls them.
 */
package com.ralredex.ebike.countryarea;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.R;
import com.ralredex.ebike.helps.RegionHelp;
import com.ralredex.ebike.manager.ClearDataManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.lib_base.callback.ICountryAreaCallback;
import com.ralredex.lib_base.service.region.RegionServiceManager;

import java.util.ArrayList;

public class ForeignAuthNameManager implements IAuthNameManager {
    public static final String EN_VIETNAM_LOWERCASE = "vietnam";
    public static final String EN_CHINA_LOWERCASE = "china";
    public static final String EN_SOUTH_KOREA_LOWERCASE = "south korea";
    public static final String EN_MALAYSIA_LOWERCASE = "malaysia";

    public static final String CHINA_CODE = "CN";
    public static final String SINGAPORE_CODE = "SG";
    public static final String THAILAND_CODE = "TH";
    public static final String SOUTH_KOREA_CODE = "KR";
    public static final String MALAYSIA_CODE = "MY";
    public static final String VIETNAM_CODE = "VN";

    public static final String VIETNAM_CODE_LOWERCASE = "vn";
    public static final String CHINA_CODE_LOWERCASE = "cn";
    public static final String SOUTH_KOREA_CODE_LOWERCASE = "kr";
    public static final String MALAYSIA_CODE_LOWERCASE = "my";

    public static final String EN_CHINA = "China";
    public static final String EN_SINGAPORE = "Singapore";
    public static final String EN_THAILAND = "Thailand";
    public static final String EN_SOUTH_KOREA = "South Korea";
    public static final String EN_MALAYSIA = "Malaysia";
    public static final String EN_VIETNAM = "Vietnam";

    /**
     * Set by getCountryArea before the throttle check, because checkAndRefreshTimestamp reports a
     * network failure through this field.
     */
    public ICountryAreaCallback countryAreaCallback;
    /**
     * Exact spellings treated as China. contains is case-sensitive, so only these four forms
     * match: "CN" and "cn" match, but "Cn" does not.
     */
    public ArrayList<String> countryNames;
    /**
     * Set by initAuthName and read by every notify step. Each step checks for null, so results
     * arriving after clearResource are silently dropped.
     */
    public IInitAuthNameCallback initCallback;

    public ForeignAuthNameManager() {
        countryNames = new ArrayList<>();
        countryNames.clear();
        countryNames.add(CHINA_CODE);
        countryNames.add(EN_CHINA);
        countryNames.add(CHINA_CODE_LOWERCASE);
        countryNames.add(EN_CHINA_LOWERCASE);
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first loaded, and the JVM
     * initialises that class only once.
     */
    public static class ForeignAuthNameHolder {
        public static final ForeignAuthNameManager INSTANCE = new ForeignAuthNameManager();

        public static ForeignAuthNameManager getInstance() {
            return INSTANCE;
        }
    }

    public static ForeignAuthNameManager getInstance() {
        return ForeignAuthNameHolder.getInstance();
    }

    @Override
    public void getCountryArea(Activity activity, boolean isLogin, double lat, double lng, ICountryAreaCallback callback) {
        L.e("city", "检查区域 3 ---------------------------------------getCountryArea");
        if (activity == null) return;
        countryAreaCallback = callback;
        // Returns here when the 30-minute window has not passed or there is no network; in the
        // no-network case the failure has already been reported.
        if (!checkAndRefreshTimestamp(isLogin, activity)) return;
        RegionServiceManager.getInstance().getCountryArea(lat, lng, callback);
    }

    @Override
    public void clearResource() {
        countryAreaCallback = null;
        initCallback = null;
    }

    @Override
    public void initAuthName(final Activity activity, String countryCode, IInitAuthNameCallback initCallback) {
        // A null activity returns without storing or invoking the callback.
        if (activity == null) return;
        L.e("region", "区域检查 authName ----------> initAuthName");
        this.initCallback = initCallback;
        // Checked first so that later steps can call equalsIgnoreCase on countryCode without a
        // null check.
        if (TextUtils.isEmpty(countryCode)) {
            if (initCallback != null) {
                initCallback.initFail();
            }
            return;
        }
        L.e("region", "区域检查 authName ----------> 当前检测的区域：" + countryCode);
        String lastCountryCode = RegionHelp.getLastCountryCodeFromDb();
        L.e("region", "区域检查 authName ----------> 获取上一次保存的区域：" + lastCountryCode);
        if (TextUtils.isEmpty(lastCountryCode)) {
            L.e("region", "区域检查 authName First ----------> 之前未存储过区域");
            // With no saved code this is treated as a first run, so saved data is cleared through
            // logoutClearAllData before the region is judged.
            ClearDataManager.logoutClearAllData(activity);
            checkFirstRegion(countryCode);
        } else {
            L.e("region", "区域检查 authName Second----------> 之前存储过区域");
            compareRegions(activity, lastCountryCode, countryCode);
        }
    }

    public final void checkFirstRegion(String countryCode) {
        // First-run mapping: China spellings or SG give the Anywheel auth name, TH gives the
        // Thailand one, and anything else is out of area. needClearCache is false in both success
        // cases.
        if (countryNames.contains(countryCode) || SINGAPORE_CODE.equalsIgnoreCase(countryCode)) {
            L.e("region", "区域检查 authName First ----------> 当前地理位置信息：" + countryCode);
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.AnywheelApp.getAuthName(), false);
            }
        } else if (THAILAND_CODE.equalsIgnoreCase(countryCode)) {
            L.e("region", "区域检查 authName First ----------> 当前地理位置信息： 泰国 Thailand");
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.Thailand.getAuthName(), false);
            }
        } else {
            L.e("region", "区域检查 authName First ----------> 超出运营范围:" + countryCode);
            if (initCallback != null) {
                initCallback.outArea();
            }
        }
    }

    /**
     * countryCode must be non-null. For example, a saved "Singapore" and a current "sg" both come
     * down to SG and match, so the saved auth name is reused without clearing. A saved "SG" and a
     * current "TH" differ and go on to dispatchRegionDifference.
     */
    public final void compareRegions(Context context, String lastCountryCode, String countryCode) {
        String formatLastCode = normalizeCountryCode(lastCountryCode);
        if (countryCode.equalsIgnoreCase(formatLastCode)) {
            L.e("region", "区域检查 authName Second ----------> 区域相同");
            if (initCallback != null) {
                initCallback.initSuccess(RegionHelp.getLastAuthNameFromDb(), false);
            }
        } else {
            L.e("region", "区域检查 authName Second ----------> 区域不同");
            dispatchRegionDifference(formatLastCode, countryCode);
        }
    }

    /**
     * Maps saved spellings to an upper-case code: the four China forms become CN, SG or Singapore
     * in any case becomes SG, and TH or Thailand becomes TH. Everything else, including null,
     * becomes an empty string, which never equals a non-empty current code.
     */
    public final String normalizeCountryCode(String lastCountryCode) {
        if (countryNames.contains(lastCountryCode)) {
            return CHINA_CODE;
        } else if (SINGAPORE_CODE.equalsIgnoreCase(lastCountryCode) || EN_SINGAPORE.equalsIgnoreCase(lastCountryCode)) {
            return SINGAPORE_CODE;
        } else if (THAILAND_CODE.equalsIgnoreCase(lastCountryCode) || EN_THAILAND.equalsIgnoreCase(lastCountryCode)) {
            return THAILAND_CODE;
        }
        return "";
    }

    /**
     * A current location in China falls back to the saved region; any other current code is judged
     * on its own.
     */
    public final void dispatchRegionDifference(String formatLastCode, String countryCode) {
        if (countryNames.contains(countryCode)) {
            notifyLastCountryResult(formatLastCode);
        } else {
            notifyCurrentLocationResult(countryCode);
        }
    }

    /**
     * Reached only when the region changed and the current code is not a China form.
     * needClearCache is true for both success cases; for example, saved SG and current TH give the
     * Thailand auth name with clearing.
     */
    public final void notifyCurrentLocationResult(String countryCode) {
        if (SINGAPORE_CODE.equalsIgnoreCase(countryCode)) {
            L.e("region", "区域检查 authName Second ----------> 当前地理位置信息： 新加坡Singapore ");
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.AnywheelApp.getAuthName(), true);
            }
        } else if (THAILAND_CODE.equalsIgnoreCase(countryCode)) {
            L.e("region", "区域检查 authName Second ----------> 当前地理位置信息： 泰国 Thailand");
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.Thailand.getAuthName(), true);
            }
        } else {
            L.e("region", "区域检查 authName Second ----------> 超出运营区");
            if (initCallback != null) {
                initCallback.outArea();
            }
        }
    }

    /**
     * Every branch returns the Anywheel auth name, and only a saved SG skips clearing. Exact
     * equals is enough because normalizeCountryCode returns upper-case codes. For example, saved
     * TH and current cn give Anywheel with needClearCache true.
     */
    public final void notifyLastCountryResult(String formatLastAreaCode) {
        L.e("region", "区域检查 authName Second ----------> 上次国家编码：" + formatLastAreaCode);
        if (SINGAPORE_CODE.equals(formatLastAreaCode)) {
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.AnywheelApp.getAuthName(), false);
            }
        } else {
            if (initCallback != null) {
                initCallback.initSuccess(AppTypeTag.AnywheelApp.getAuthName(), true);
            }
        }
    }

    /**
     * 检查并刷新时间戳
     *
     * @param isLogin
     * @param context
     * @return 返回 false 表示不需要继续执行，true 表示可以继续
     */
    public final boolean checkAndRefreshTimestamp(boolean isLogin, Context context) {
        // A login check always proceeds and pushes the next allowed check 1,800,000 ms (30
        // minutes) ahead.
        if (isLogin) {
            long t = System.currentTimeMillis();
            //30分钟后再次检查
            DataCacheManager.getInstance().putCheckAreaTimeStamp(context, t + 1800000L);
        } else {
            long checkAreaTime = DataCacheManager.getInstance().getCheckAreaTimeStamp(context);
            long timeMillis = System.currentTimeMillis();
            //间隔30分钟
            if (timeMillis <= checkAreaTime) {
                return false;
            }
            DataCacheManager.getInstance().putCheckAreaTimeStamp(context, timeMillis + 1800000L);
        }
        // The timestamp has already moved forward here, so a call that fails for lack of network
        // still holds off the next non-login check for 30 minutes.
        if (!CommonUtil.isNetworkAvailable(context)) {
            if (countryAreaCallback != null) {
                countryAreaCallback.getCountryAreaFail(null, context.getString(R.string.common_text_neterrortryagain));
            }
            return false;
        }
        return true;
    }
}
