/*
 * Broadcasts app-wide change notices by posting a MessageEvent on the default EventBus. Each
 * notice carries its own action code, 1015 or 1022, and the user-info notice also carries a delay
 * for subscribers to read.
 */
package com.ralredex.ebike.utils;

import com.ralredex.ebike.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUtil {
    /**
     * 通知用户信息改变 (通过EventBus 发送广播的方式)
     */
    public static void notifyAppUserInfoChanged(){
        // Delegates with a zero delay so both entry points build the same event.
        delayNotifyAppUserInfoChanged(0L);
    }

    /**
     * 通知用户信息改变,延迟delayTime时间后执行
     * @param delayTime
     */
    public static void delayNotifyAppUserInfoChanged(long delayTime){
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setActionCode((short) 1015);
        messageEvent.setDelayNotifyTime(delayTime);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 通知用户余额刷新(通过EventBus 发送广播的方式)
     */
    public static void notifyAppRefreshBalance(){
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setActionCode((short) 1022);
        EventBus.getDefault().post(messageEvent);
    }
}
