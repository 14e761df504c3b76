/*
 * Static helpers that each build a new CdbEvent, set eventType to one CDB_ code from
 * EvenBusMsgType along with the payload that code needs, and post it on the default EventBus.
 * Because every call makes a fresh object, no message carries fields left over from an earlier
 * one. The payloads are: sendDistanceMsgNew puts the DistanceInfoWrap in source,
 * sendGetShopDetailMsg sets shopId, and sendGetShopsMsg sets cameraLat and cameraLng. The other
 * helpers send only the type.
 */
package com.ralredex.lib_base.evenbus;

import com.ralredex.lib_base.bean.DistanceInfoWrap;

import org.greenrobot.eventbus.EventBus;

public class CdbEventHelp {

    // 地图中心点位置变化，显示中点提示图标
    public static void sendShowCenterIconMsg() {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CDB_SHOW_CENTER_ICON);
        EventBus.getDefault().post(evenBusEvent);
    }

    //未登录提示
    public static void sendNotLoginMsg() {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CDB_NOT_LOGIN_ACCOUNT);
        EventBus.getDefault().post(evenBusEvent);
    }

    //隐藏中点,并清除地图上网点
    public static void sendHideCenterIconMsg() {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CDB_HIDE_CENTER_ICON);
        EventBus.getDefault().post(evenBusEvent);
    }

    //调整中点位置播放跳动动画
    public static void sendJumpMsg() {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CDB_CENTER_ICON_JUMP);
        EventBus.getDefault().post(evenBusEvent);
    }

    // 展示处于停车点附近的状态
    public static void sendDistanceMsgNew(DistanceInfoWrap distance) {
        CdbEvent evenBusEvent = new CdbEvent();
        // CdbEvent types source as Object, so subscribers must cast it back to DistanceInfoWrap.
        evenBusEvent.setSource(distance);
        evenBusEvent.setEventType(EvenBusMsgType.CDB_SHOW_DISTANCE);
        EventBus.getDefault().post(evenBusEvent);
    }

    //还没有进入网点状态
    public static void sendRestTopViewMsg() {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CDB_RESET_TOP_VIEW);
        EventBus.getDefault().post(evenBusEvent);
    }

    //发送获取shops信息
    public static void sendGetShopDetailMsg(String shopId) {
        CdbEvent evenBusEvent = new CdbEvent();
        evenBusEvent.setShopId(shopId);
        evenBusEvent.setEventType(EvenBusMsgType.CDB_GET_SHOP_DETAIL);
        EventBus.getDefault().post(evenBusEvent);
    }

    //发送获取CDB实时数据(地图中心点变化了)
    public static void sendGetShopsMsg(String centerLat, String centerLng) {
        CdbEvent evenBusEvent = new CdbEvent();
        // The coordinates travel as the strings passed in; nothing here parses or checks them, so
        // null or malformed values reach subscribers unchanged.
        evenBusEvent.setCameraLat(centerLat);
        evenBusEvent.setCameraLng(centerLng);
        evenBusEvent.setEventType(EvenBusMsgType.CDB_GET_NEAR_SHOPS);
        EventBus.getDefault().post(evenBusEvent);
    }
}
