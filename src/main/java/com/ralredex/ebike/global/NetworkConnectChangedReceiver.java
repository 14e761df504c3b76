/*
 * Reacts to connectivity broadcasts by reading the current network type; only when it differs from
 * the last type seen does it store it in the shared DeviceInfo and post an EnabledFlag event on
 * the default EventBus telling whether the network is now connected.
 */
package com.ralredex.ebike.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.DeviceInfo;
import org.greenrobot.eventbus.EventBus;
import app.bean.EnabledFlag;
import app.util5.Logger;
import utils.NetworkUtils;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Starts at -2, so the first broadcast counts as a change unless the reported type is also -2.
     */
    public static int lastNetworkType = -2;

    @Override
    public void onReceive(Context context, Intent intent) {

        int networkType = NetworkUtils.getNetworkType(context.getApplicationContext());
        Logger.logTagged("network", "接收到网络变化 --------------------------- networkFlag=" + lastNetworkType + "   ; networkStateType=" + networkType);

        if (lastNetworkType != networkType) {
            lastNetworkType = networkType;
            DeviceInfo.getInstance().setNetworkType(networkType);
            Logger.logTagged("network", "触发网络变化的处理 --------------------------- ");
            EventBus.getDefault().post(new EnabledFlag(NetworkUtils.isNetworkConnected(context.getApplicationContext())));
        }
    }
}
