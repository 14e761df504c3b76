/*
 * Static helpers that read device, app and locale details for use as request-header values, mostly
 * from PackageInfo, Build and Locale. Package-based values fall back to an empty string when
 * CommonUtil.getPackageInfo returns null. OkhttpHelper.addCommonHeaders takes its OS and
 * API-version headers from here.
 */
package com.ralredex.ebike.network.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.cache.DataCacheManager;

import java.util.Locale;

public class AddHeadUtil {

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = CommonUtil.getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * API version reported in the request headers
     */
    public static String getApiVersionCode() {
        // Fixed value that OkhttpHelper sends as X-Atayun-API-Version on every request.
        return "12";
    }

    /**
     * APP version code
     */
    public static String getAppVersionCode(Context context) {
        PackageInfo packageInfo = CommonUtil.getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        } else {
            // From Android 9 (API 28) the long version code is used, whose upper 32 bits hold
            // versionCodeMajor; older releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode() + "";
            } else {
                return packageInfo.versionCode + "";
            }
        }
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = CommonUtil.getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.packageName;
        }
    }

    public static int getScreenWith(Activity activity) {
        // Reads widthPixels from the metrics object that CommonUtil.getSmallestWidth returns for
        // this activity.
        return CommonUtil.getSmallestWidth(activity).widthPixels;
    }


    public static int getScreenHeight(Activity activity) {
        return CommonUtil.getSmallestWidth(activity).heightPixels;
    }


    public static String getSystem() {
        // Fixed OS identifier sent as X-Atayun-OS.
        return "1";
    }

    public static String getSystemVersion() {
        String s=Build.VERSION.RELEASE;

        return s;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Mobile Model
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context context) {
        // A non-empty cached language wins. Otherwise the default locale is returned as a BCP 47
        // tag such as en-US, whereas getSystemLanguage returns only en.
        String language = DataCacheManager.getInstance().getLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * get system language
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * get system language list
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * check is package is installed
     */
    public static boolean checkPackage(String packageName,Context context) {
        // Null or empty names return false without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept their data;
            // only NameNotFoundException maps to false.
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
