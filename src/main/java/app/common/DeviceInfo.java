/*
 * Holds a process-wide snapshot of device and app details, filled in one pass by loadDeviceInfo
 * from an Activity and later read by HttpClient to build request headers. Until loadDeviceInfo
 * runs, the String getters return null, the network type is -1, the channel 1 and the density 3.
 * Afterwards only the language and the network type change, through their setters.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralredex.ebike.global.NetworkConnectChangedReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import app.navigation.MarketHelper;
import network.AppInfo;
import app.util5.AppHelper;
import util.DeviceIdUtils;
import utils.NetworkUtils;

public class DeviceInfo {
    private int networkType = -1;
    private float density = 3f;
    private String brand;
    private String versionName;
    private String language;
    private int channel = 1;
    private String deviceIdentifier;
    private String screenSize;
    private String osVersion;
    private String versionCode;
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The instance is created when the holder class is first initialised, which the JVM does once
     * and in a thread-safe way.
     */
    private static class SingletonHolder {
        private static final DeviceInfo instance = new DeviceInfo();

        public static DeviceInfo getInstance() {
            return SingletonHolder.instance;
        }
    }

    /** The same singleton, as Kotlin callers read it (DeviceInfo.instance). */
    public static final DeviceInfo instance = SingletonHolder.instance;

    public static DeviceInfo getInstance() {
        return SingletonHolder.getInstance();
    }

    private DeviceInfo() {
        initialized = new AtomicBoolean(false);
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getChannel() {
        return channel;
    }

    public float getDensity() {
        return density;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getLanguage() {
        return language;
    }

    public String getBrand() {
        return brand;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void loadDeviceInfo(Activity activity) {

        this.osVersion = AppInfo.getOsVersion();

        this.versionName = AppInfo.getVersionName(activity);//获取当前版本名
        this.versionCode = AppInfo.getVersionCode(activity);//获取当前版本号


        this.brand = AppInfo.getDeviceModel();
        // Height comes first, so a 2400 by 1080 pixel portrait screen gives "2400x1080".
        this.screenSize = AppInfo.getScreenHeight(activity) + "x" + AppInfo.getScreenWidth(activity);//获取设备尺寸
        this.networkType = NetworkUtils.getNetworkType(activity);//获取当前的网络类型
        // Also stores the fresh type in NetworkConnectChangedReceiver's static lastNetworkType, so
        // both start from the same value.
        NetworkConnectChangedReceiver.lastNetworkType = this.networkType;
        this.channel = MarketHelper.getChannelType();
        this.language = AppHelper.getCurrentLanguage(activity);
        DisplayMetrics displayMetrics = AppHelper.getDisplayMetrics(activity);
        this.density = displayMetrics.density;
        this.deviceIdentifier = DeviceIdUtils.getDeviceId(activity);
    }

    /**
     * Keeps the previous language when AppHelper.buildLanguageTag yields null or an empty string;
     * only a non-empty tag replaces it.
     */
    public void setLanguage(String language) {
        String tag = AppHelper.buildLanguageTag(language);
        if (!TextUtils.isEmpty(tag)) {
            this.language = tag;
        }
    }

    /**
     * Updates only this object; unlike loadDeviceInfo it leaves
     * NetworkConnectChangedReceiver.lastNetworkType untouched.
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
