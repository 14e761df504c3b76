/*
 * Static helpers that read app and device facts from PackageManager, Build, display metrics and
 * saved preferences; DeviceInfo uses them to fill its snapshot. The version and package lookups go
 * through AppHelper.getSignaturePackageInfo and return an empty string when it yields null.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.storage2.PrefsStore;
import app.util5.AppHelper;

public class AppInfo {


    /**
     * 检查应用是否安装
     */
    public static boolean isPackageInstalled(String pkgName,Context context){
        if(pkgName==null||"".equals(pkgName)){
            return false;
        }else{
            try {
                PackageManager packageManager = context.getPackageManager();
                // The flag also matches apps uninstalled with their data kept. A missing package
                // throws NameNotFoundException, which maps to false.
                packageManager.getApplicationInfo(pkgName,PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Fixed value that HttpClient sends as the API version header.
     */
    public static String getApiVersion() {
        return "14";
    }

    public static String getVersionCode(Context context) {
        PackageInfo packageInfo = AppHelper.getSignaturePackageInfo(context);
        if (packageInfo == null) {
            return "";
        }

        // From Android 9 the long code is used, which also carries the major version in its upper
        // 32 bits; older releases fall back to the int field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.getLongVersionCode() + "";
        }

        return packageInfo.versionCode + "";
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = AppHelper.getSignaturePackageInfo(context);
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static String getLanguage(Context context) {
        // A saved, non-empty language wins; otherwise the default locale's BCP 47 tag is used,
        // e.g. "en-US".
        String language = PrefsStore.getInstance().getSpLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            return language;
        }

        return Locale.getDefault().toLanguageTag();
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = AppHelper.getSignaturePackageInfo(context);
        if (packageInfo == null) {
            return "";
        }

        return packageInfo.packageName;
    }


    /**
     * Pixel height from AppHelper's metrics; DeviceInfo writes it first in screenSize.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metric = AppHelper.getDisplayMetrics(activity);
        return metric.heightPixels;     // 屏幕高度（像素）
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metric = AppHelper.getDisplayMetrics(activity);
        return metric.widthPixels;     // 屏幕宽度（像素）
    }

    /**
     * Fixed value that HttpClient sends as the OS header.
     */
    public static String getOsType() {
        return "1";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
