/*
 * Static senders for the map, parking, trip and scenic screens. Each method builds a new
 * EvenBusEvent, sets eventType to one EvenBusMsgType code, copies its arguments into the fields
 * that code uses, and posts it on the default EventBus. Nothing is checked or returned, so null or
 * out-of-range arguments reach subscribers as given. Because every message shares one class,
 * subscribers can tell messages apart only by eventType, and each sender's choice of fields is the
 * contract with them. Several messages come in plain, gold and family variants that carry
 * identical payloads under different codes.
 */
package com.ralredex.lib_base.evenbus;

import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import org.greenrobot.eventbus.EventBus;

public class EvenBusHelp {

    /**
     * Sends the wanted state in showCenterIcon, true to show and false to hide; the gold and
     * family variants below use the same field under their own codes.
     */
    public static void showHideMapCenterIcon(boolean show) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setShowCenterIcon(show);
        evenBusEvent.setEventType(EvenBusMsgType.SHOW_HIDE_CENTER_ICON);
        EventBus.getDefault().post(evenBusEvent);
    }

    // 行程，寻车开启按钮所有操作完毕
    public static void sendResetTopTipAndUnlockViewMsg() {
        // Leaves actionType at its default 0, which is none of the 1001 to 1004 values, so a
        // subscriber can tell this call from the overload that takes actionType.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.MAIN_VIEW_RESET);
        EventBus.getDefault().post(evenBusEvent);
    }

    //获取附近的设备信息
    public static void sendGetNearDevicesMsg(double latitude, double longitude) {
        // The point goes into the double fields lat and lng, unlike the address messages, which
        // use the string fields latCurrent and lngCurrent.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setLat(latitude);//当前地图中心点位置
        evenBusEvent.setLng(longitude);
        evenBusEvent.setEventType(EvenBusMsgType.REQUEST_NEAR_DEVICE);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * Same payload as sendGetNearDevicesMsg with only the code changed; sendGetNearFamilyParksMsg
     * and sendGetNearHostDevicesMsg repeat the pattern with their own codes.
     */
    public static void sendGetNearGoldParksMsg(double latitude, double longitude) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setLat(latitude);//当前地图中心点位置
        evenBusEvent.setLng(longitude);
        evenBusEvent.setEventType(EvenBusMsgType.REQUEST_NEAR_GOLD_PARKS);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * Carries only the caller's boolean in goldParkingValid; no distance is computed or sent here.
     */
    public static void sendGoldParkingValidDistance(boolean goldParkingValid) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setGoldParkingValid(goldParkingValid);
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_MAX_DISTANCE);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * parkAreaType is the only payload; sendGoldParkingDocMsg2 posts the related
     * GOLD_PARKING_DOC_2 with none.
     */
    public static void sendGoldParkingDocMsg(String parkAreaType) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setParkAreaType(parkAreaType);
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_PARKING_DOC);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * Fills the same address fields as sendShowGoldParkingAddressMsg and adds parkAreaType, under
     * GOLD_PARKING_GUIDE_RULE; lat and lng stay strings and are not parsed or checked.
     */
    public static void sendShowGoldParkingGuideRule(String addressMsg, String lat, String lng, String parkAreaType) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_PARKING_GUIDE_RULE);
        evenBusEvent.setAddressMsg(addressMsg);//车的位置
        evenBusEvent.setLatCurrent(lat);//当前所在位置坐标
        evenBusEvent.setLngCurrent(lng);
        evenBusEvent.setParkAreaType(parkAreaType);
        EventBus.getDefault().post(evenBusEvent);
    }

    //获取徒步绘制的路线
    public static void walkDetailPath() {
        // WALK_DETAIL_PATH carries no data, so whatever route the subscriber draws has to come
        // from its own state.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.WALK_DETAIL_PATH);
        EventBus.getDefault().post(evenBusEvent);
    }


    /**
     * Unlike sendGoldParkingDocMsg, this leaves parkAreaType null.
     */
    public static void sendGoldParkingDocMsg2() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_PARKING_DOC_2);
        EventBus.getDefault().post(evenBusEvent);
    }

    //签退未登录账户
    public static void sendNotLoginMsg() {
        // EventBus matches subscribers by event class, so this EvenBusEvent never reaches a
        // CdbEvent subscriber waiting for CdbEventHelp's login prompt; sendGoldNotLoginMsg below
        // sends the gold-parking code on this same class.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.NOT_LOGIN_ACCOUNT);
        EventBus.getDefault().post(evenBusEvent);
    }

    //签退未登录账户
    public static void sendGoldNotLoginMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_NOT_LOGIN_ACCOUNT);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendGetNearFamilyParksMsg(double latitude, double longitude) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setLat(latitude);//当前地图中心点位置
        evenBusEvent.setLng(longitude);
        evenBusEvent.setEventType(EvenBusMsgType.REQUEST_NEAR_FAMILY_PARKS);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendGetNearHostDevicesMsg(double latitude, double longitude) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setLat(latitude);//当前地图中心点位置
        evenBusEvent.setLng(longitude);
        evenBusEvent.setEventType(EvenBusMsgType.REFRESH_HOST_DEVICES);
        EventBus.getDefault().post(evenBusEvent);
    }

    //获取停车点详情
    public static void sendGetParkDetailMsg(final String qrCode, ParkAreaInfo parkAreaInfo) {
        // The QR code goes in parkQrCode and the ParkAreaInfo in source, so subscribers receive
        // both and must cast source back; sendGetGoldParkDetailMsg below builds the identical
        // payload under GOLD_GET_PARKING_DETAIL.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GET_PARKING_DETAIL);
        evenBusEvent.setParkQrCode(qrCode);
        evenBusEvent.setSource(parkAreaInfo);
        EventBus.getDefault().post(evenBusEvent);
    }

    //获取黄金停车点详情
    public static void sendGetGoldParkDetailMsg(final String qrCode, ParkAreaInfo parkAreaInfo) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_GET_PARKING_DETAIL);
        evenBusEvent.setParkQrCode(qrCode);
        evenBusEvent.setSource(parkAreaInfo);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendGetTripRouteMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GET_TRIP_ROUTE);
        EventBus.getDefault().post(evenBusEvent);
    }


    //行程结束-发出消息
    public static void sendShowTripEndDetailMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.LOAD_TRIP_END_DETAIL);
        EventBus.getDefault().post(evenBusEvent);
    }

    //地图上显示两个点的距离,并绘制路线
    public static void sendShowParkingAddressMsg(String addressMsg, String lat, String lng) {
        // Field for field the same as sendShowGoldParkingAddressMsg, so only the code keeps the
        // two apart; parkAreaType is left null, unlike in sendShowGoldParkingGuideRule.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.SHOW_PARKING_ADDRESS);
        evenBusEvent.setAddressMsg(addressMsg);//车的位置
        evenBusEvent.setLatCurrent(lat);//当前所在位置坐标
        evenBusEvent.setLngCurrent(lng);
        EventBus.getDefault().post(evenBusEvent);
    }

    //地图上显示两个点的距离,并绘制路线,黄金停车
    public static void sendShowGoldParkingAddressMsg(String addressMsg, String lat, String lng) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_SHOW_PARKING_ADDRESS);
        evenBusEvent.setAddressMsg(addressMsg);//车的位置
        evenBusEvent.setLatCurrent(lat);//当前所在位置坐标
        evenBusEvent.setLngCurrent(lng);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * The only sender that sets goldParkingNum, so the field reads 0 in every other message.
     */
    public static void sendResetGoldDefaultView(int couponNum) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_PARKING_DEFAULT_VIEW);
        evenBusEvent.setGoldParkingNum(couponNum);
        EventBus.getDefault().post(evenBusEvent);
    }

    //蓝牙搜索广播：找到需要的设备去连接后进入控制模式，才发出广播通知寻车
    public static void sendFindDeviceMsg(String broadcast, String tnoOrTid) {
        // broadcast is stored in findDevicekey and tnoOrTid is copied as given; neither is
        // checked, so null passes through.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.FIND_DEVICE_BY_RING);
        evenBusEvent.setFindDevicekey(broadcast);
        evenBusEvent.setTnoOrTid(tnoOrTid);
        EventBus.getDefault().post(evenBusEvent);
    }

    //地图上点击网点要调起停车点详情页面
    public static void sendClickMarkerMsg(String tid, double lat, double lng) {
        // sendClickScenicMarkerMsg and sendScenicSpotDetailMsg reuse these same three fields for a
        // scenic spot id, so the code is what tells a device marker from a spot.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CLICK_DEVICE_MARKER);
        evenBusEvent.setTid(tid);
        evenBusEvent.setLat(lat);
        evenBusEvent.setLng(lng);
        EventBus.getDefault().post(evenBusEvent);
    }

    //埋点统计
    public static void sendBuriedPointMsg(String eventName) {
        // Only buriedPointEventName is set; the name passes through unchanged.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setBuriedPointEventName(eventName);
        evenBusEvent.setEventType(EvenBusMsgType.BURIED_POINTS_EVENT);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * 调整地图大小以更好的展示行程绘制的路线
     * 只需要感应中心点状态,调整中心点跳动动画,以及行程起始位置,绘制优化路线
     * 当调整为全路线显示时,行程开始位置的隐藏和终点位置显示
     */
    public static void sendJumpAnimMsg() {
        // Signal only; the map adjustments described above are left to whichever subscriber
        // handles ACTION_JUMP_ANIM.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.ACTION_JUMP_ANIM);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendHideMapGuidMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.HIDE_MAP_GUIDE);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * 兼容黄金停车的跳动动画
     */
    public static void sendGoldJumpAnimMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.GOLD_ACTION_JUMP_ANIM);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * 兼容家园停车的跳动动画
     */
    public static void sendFamilyJumpAnimMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.FAMILY_ACTION_JUMP_ANIM);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * 兼容家园停车中心点显示
     */
    public static void showHideFamilyMapCenterIcon(boolean isShowCenterIcon) {
        // Shares showCenterIcon with the plain and gold variants, so a subscriber must check
        // eventType before taking the flag as meant for the family map.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setShowCenterIcon(isShowCenterIcon);
        evenBusEvent.setEventType(EvenBusMsgType.SHOW_HIDE_FAMILY_CENTER_ICON);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * 兼容黄金停车中心点显示
     */
    public static void showHideGoldMapCenterIcon(boolean isShowCenterIcon) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setShowCenterIcon(isShowCenterIcon);
        evenBusEvent.setEventType(EvenBusMsgType.SHOW_HIDE_GOLD_CENTER_ICON);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * MAIN_VIEW_RESET with what dropped the selection (EvenBusEvent.actionType).
     */
    public static void sendResetTopTipAndUnlockViewMsg(int actionType) {
        // Same MAIN_VIEW_RESET code as the no-argument overload, plus actionType, which
        // EvenBusEvent documents as 1001 to 1004; any other int is forwarded without a check.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setActionType(actionType);
        evenBusEvent.setEventType(EvenBusMsgType.MAIN_VIEW_RESET);
        EventBus.getDefault().post(evenBusEvent);
    }

    //地图上点击景点：景点 id 与坐标
    public static void sendClickScenicMarkerMsg(String spotId, double lat, double lng) {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.CLICK_SCENIC_MARKER);
        // The spot id is stored in tid, the same field that device markers use.
        evenBusEvent.setTid(spotId);
        evenBusEvent.setLat(lat);
        evenBusEvent.setLng(lng);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendScenicSpotsShownMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.SCENIC_SPOTS_SHOWN);
        EventBus.getDefault().post(evenBusEvent);
    }

    //路线地图上点击景点，打开景点详情
    public static void sendScenicSpotDetailMsg(String spotId, double lat, double lng) {
        // Same layout as sendClickScenicMarkerMsg, with the spot id in tid and the point in lat
        // and lng, under SCENIC_SPOT_DETAIL.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.SCENIC_SPOT_DETAIL);
        evenBusEvent.setTid(spotId);
        evenBusEvent.setLat(lat);
        evenBusEvent.setLng(lng);
        EventBus.getDefault().post(evenBusEvent);
    }

    //请求绘制路线 kml
    public static void sendScenicRouteKmlMsg() {
        // No route or file reference is attached; only the request itself is posted.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.SCENIC_ROUTE_KML);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * source holds the nearest scenic spot still to check in at, or null when there is none.
     */
    public static void sendNearestScenicSpotMsg(Object spot) {
        // spot is posted as given, null included, so subscribers must null-check source before
        // casting it.
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.NEAREST_SCENIC_SPOT);
        evenBusEvent.setSource(spot);
        EventBus.getDefault().post(evenBusEvent);
    }

    public static void sendFenceTipClickMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.FENCE_TIP_CLICK);
        EventBus.getDefault().post(evenBusEvent);
    }

    /**
     * Posts MAP_CLICK without the tapped coordinates, so lat and lng stay 0.
     */
    public static void sendMapClickMsg() {
        EvenBusEvent evenBusEvent = new EvenBusEvent();
        evenBusEvent.setEventType(EvenBusMsgType.MAP_CLICK);
        EventBus.getDefault().post(evenBusEvent);
    }
}
