/*
 * Reads Android connectivity state in two ways. Two methods ask ConnectivityManager for the active
 * network when they are called. isConnected instead handles a received broadcast intent: it writes
 * Wi-Fi enabled, Wi-Fi connected and mobile flags into the AppManager singleton, then answers from
 * those shared flags. The flags persist in AppManager and each broadcast updates only the flags
 * its action concerns, so the answer also depends on what earlier broadcasts recorded.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.ralredex.ebike.manager.AppManager;

/**
 * 网络状态工具类
 */
public class NetworkStateUtils {
    /**
     * 返回当前网络类型
     * <p>
     * 0:wifi
     * <p>
     * 1:cmnet
     */
    public static int getNetworkStateType(Context context) {
        // Returns 0 for Wi-Fi and 1 for mobile data, with or without extra info (the APN). Every
        // other case returns -1: no network, a network that is not available, or any other
        // network type. The system service is taken from the application
        // context.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//mobile network
                String name = info.getExtraInfo();//APN
                return 1;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 判断网络是什么状态，是否有网
     */
    public static boolean isConnected(Context context, Intent intent) {
        //wifi的打开与关闭状态
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so it matches neither
            // case below and leaves the flag as it was.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            L.e("request_network", "NetworkStateUtils -----1----- wifi的打开与关闭" + wifiState);
            // Only the settled DISABLED and ENABLED states change the enabled flag; ENABLING,
            // DISABLING and UNKNOWN keep the previous value.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:  //关闭
                    AppManager.getInstance().setEnablaWifi(false);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:  //打开
                    AppManager.getInstance().setEnablaWifi(true);
                    break;
            }
        }
        //连接状态判断是否有效
        // wifi已经打开，是否已经连接上一个有效的路由
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            L.e("request_network", "NetworkStateUtils -----2----- wifi连接是否有效");
            // Without the NetworkInfo extra the Wi-Fi connected flag is left unchanged.
            if (null != parcelableExtra) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接，必须判断为true，否则不是连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                L.e("request_network", "NetworkStateUtils -----2----- wifi是否可用" + isConnected);
                // Only State.CONNECTED sets the flag; CONNECTING, SUSPENDED, DISCONNECTING and the
                // other states all clear it.
                if (isConnected) {
                    AppManager.getInstance().setWifi(true);
                } else {
                    // 未连接到网络
                    AppManager.getInstance().setWifi(false);
                }
            }
        }
        //网络连接变化：监听网络连接的设置，包括Wifi和移动数据的打开和关闭。
        //网络连接变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Unlike the other two methods, the service is taken from the given context rather
            // than from its application context.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null)
                L.e("request_network", "NetworkStateUtils -----3----- 网络变化监听"+info.isAvailable());
            if (info != null) {
                // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, matches
                // neither branch below and leaves both flags unchanged.
                if (info.isConnected()) {
                    //当前连接的网络
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {//wifi 1
                        L.e("request_network", "NetworkStateUtils -----3----- 当前连接的是 wife=1");
                        AppManager.getInstance().setMobile(false);
                        AppManager.getInstance().setWifi(true);
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//mobile 0
                        L.e("request_network", "NetworkStateUtils ------3---- 当前连接的是 mobile=0");
                        AppManager.getInstance().setMobile(true);
                        AppManager.getInstance().setWifi(false);
                    }
                } else {
                    //无网络连接
                    L.e("request_network", "NetworkStateUtils ------3---- 当前连接的是 NONE");
                    AppManager.getInstance().setWifi(false);
                    AppManager.getInstance().setMobile(false);
                }
                // Diagnostic logging of the active network, reached whenever an active NetworkInfo
                // exists, whether or not it is connected.
                L.e("net","info.getTypeName()" + info.getTypeName());
                L.e("net","getSubtypeName()" + info.getSubtypeName());
                L.e("net","getState()" + info.getState());
                L.e("net","getDetailedState()" + info.getDetailedState().name());
                L.e("net","getDetailedState()" + info.getExtraInfo());
                L.e("net","getType()" + info.getType());
            } else {
                //无网络连接
                AppManager.getInstance().setWifi(false);
                AppManager.getInstance().setMobile(false);
                L.e("request_network", "NetworkStateUtils -----3----- 当前连接的是 NONE");
            }
        }
        // The answer comes from AppManager's stored flags, not from this intent alone, so an
        // action none of the three blocks handles returns whatever earlier broadcasts recorded.
        return AppManager.getInstance().haveConnected();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * isAvailable, so a network that is available but not yet connected still gives true.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context == null)
            return result;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null)
            result = info.isAvailable();
        return result;
    }
}
