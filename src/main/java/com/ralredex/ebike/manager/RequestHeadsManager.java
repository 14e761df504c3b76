/*
 * Gathers device, app and locale details into one shared instance for use as request header
 * values. initHeads fills every field from an Activity in one pass. Before that, the string fields
 * are null and the numeric ones hold their declared defaults: network type -1, channel 1 and
 * density 3. setLanguage and setNetworkStateType later update single values without rereading
 * everything.
 */
package com.ralredex.ebike.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ralredex.ebike.global.NetworkConnectChangedReceiver;
import com.ralredex.ebike.global.ProductFlavorsManager;
import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.utils.CommonUtil;
import util.DeviceIdUtils;
import com.ralredex.ebike.utils.NetworkStateUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestHeadsManager {

    /**
     * 手机系统
     */
    public String systemVersion;

    /**
     * app versionName
     */
    public String appVersionName;

    /**
     * AppVersionCode
     */
    public String appVersionCode;

    /**
     * 手机的 model
     */
    public String mobilePhoneModel;

    /**
     * 分辨率
     */
    public String screenHeightWith;

    /**
     * 网络类型
     */
    public int networkStateType = -1;

    /**
     * 渠道Type
     */
    public int channelType = 1;

    /**
     * 手机语言
     */
    public String language;

    /**
     * 密度
     */
    public float density = 3;

    /**
     * 手机设备Id
     */
    public String deviceId;

    public AtomicBoolean headsReady = new AtomicBoolean(false);

    private RequestHeadsManager() {
        headsReady = new AtomicBoolean(false);
    }

    private static class SingletonHolder {
        private static final RequestHeadsManager instance = new RequestHeadsManager();
    }

    public static RequestHeadsManager getInstance() {
        return SingletonHolder.instance;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getMobilePhoneModel() {
        return mobilePhoneModel;
    }

    public String getScreenHeightWith() {
        return screenHeightWith;
    }

    public int getNetworkStateType() {
        return networkStateType;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getLanguage() {
        return language;
    }

    public float getDensity() {
        return density;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The raw value is first mapped by CommonUtil.getWrappedSwitchLanguage. If the mapped result
     * is null or empty, the previous language is kept rather than cleared.
     */
    public void setLanguage(String language) {
        String language1 = CommonUtil.getWrappedSwitchLanguage(language);
        if (!TextUtils.isEmpty(language1)) {
            this.language = language1;
        }
    }

    public void setNetworkStateType(int networkStateType) {
        this.networkStateType = networkStateType;
    }

    /**
     * 初始化头
     */
    public void initHeads(Activity activity) {

        systemVersion = AddHeadUtil.getSystemVersion();
        appVersionName = AddHeadUtil.getAppVersionName(activity);
        appVersionCode = AddHeadUtil.getAppVersionCode(activity);
        mobilePhoneModel = AddHeadUtil.getSystemModel();
        // Height comes first, then width. For example, a height of 2340 and a width of 1080 give
        // "2340x1080".
        screenHeightWith = AddHeadUtil.getScreenHeight(activity) + "x" + AddHeadUtil.getScreenWith(activity);
        networkStateType = NetworkStateUtils.getNetworkStateType(activity);
        // Seeds the receiver's static lastNetworkType with the same reading, so later
        // network-change handling compares against the type read here.
        NetworkConnectChangedReceiver.lastNetworkType = networkStateType;
        channelType = ProductFlavorsManager.getChannelType();
        language = CommonUtil.getLanguage(activity);
        // Only the density is kept from the getSmallestWidth result.
        density = CommonUtil.getSmallestWidth(activity).density;
        deviceId = DeviceIdUtils.getDeviceId(activity);
    }

}
