/*
 * One mutable message class shared by every EvenBusHelp sender: eventType holds an EvenBusMsgType
 * code and decides which other fields mean anything. Senders fill only what their code needs, so
 * the rest keep Java defaults: null for strings and source, 0 for numbers, and false for booleans.
 * Fields are reused across codes. tid holds a marker's tid for CLICK_DEVICE_MARKER but a scenic
 * spot id for CLICK_SCENIC_MARKER and SCENIC_SPOT_DETAIL. lat and lng are doubles, while
 * latCurrent and lngCurrent are strings used by the address messages.
 */
package com.ralredex.lib_base.evenbus;

public class EvenBusEvent {
    /**
     * Typed Object, so receivers cast it: a ParkAreaInfo for the two parking-detail messages, or
     * the nearest spot or null for NEAREST_SCENIC_SPOT.
     */
    public Object source;
    public int eventType;
    public double lat;
    public double lng;
    /**
     * Read by the three show/hide center icon codes; every other message leaves it false.
     */
    public boolean showCenterIcon;
    public String tid;
    public String group;
    /**
     * Filled only by sendFindDeviceMsg, from its broadcast argument.
     */
    public String findDevicekey;
    public String tnoOrTid;
    public String parkQrCode;
    public String addressMsg;  //车在坐标
    public String latCurrent;  //当前所在位置坐标
    public String lngCurrent;
    public String buriedPointEventName;
    /**
     * Set only for GOLD_PARKING_DEFAULT_VIEW, from sendResetGoldDefaultView's couponNum; it is 0
     * in every other message.
     */
    public int goldParkingNum;
    public boolean goldParkingValid;
    public String parkAreaType;
    /**
     * What dropped the map selection in a MAIN_VIEW_RESET message: 1001 a map tap, 1002 locate,
     * 1003 a search result, 1004 refresh.
     */
    public int actionType;


    public int getGoldParkingNum() {
        return goldParkingNum;
    }

    public void setGoldParkingNum(int goldParkingNum) {
        this.goldParkingNum = goldParkingNum;
    }

    public boolean isShowCenterIcon() {
        return showCenterIcon;
    }

    public void setShowCenterIcon(boolean showCenterIcon) {
        this.showCenterIcon = showCenterIcon;
    }

    public String getParkQrCode() {
        return parkQrCode;
    }

    public void setParkQrCode(String parkQrCode) {
        this.parkQrCode = parkQrCode;
    }

    public String getParkAreaType() {
        return parkAreaType;
    }

    public void setParkAreaType(String parkAreaType) {
        this.parkAreaType = parkAreaType;
    }

    public String getBuriedPointEventName() {
        return buriedPointEventName;
    }

    public void setBuriedPointEventName(String buriedPointEventName) {
        this.buriedPointEventName = buriedPointEventName;
    }

    public String getAddressMsg() {
        return addressMsg;
    }

    public void setAddressMsg(String addressMsg) {
        this.addressMsg = addressMsg;
    }

    public String getLatCurrent() {
        return latCurrent;
    }

    public void setLatCurrent(String latCurrent) {
        this.latCurrent = latCurrent;
    }

    public String getLngCurrent() {
        return lngCurrent;
    }

    public void setLngCurrent(String lngCurrent) {
        this.lngCurrent = lngCurrent;
    }

    public boolean isGoldParkingValid() {
        return goldParkingValid;
    }

    public void setGoldParkingValid(boolean goldParkingValid) {
        this.goldParkingValid = goldParkingValid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getFindDevicekey() {
        return findDevicekey;
    }

    public void setFindDevicekey(String findDevicekey) {
        this.findDevicekey = findDevicekey;
    }

    public String getTnoOrTid() {
        return tnoOrTid;
    }

    public void setTnoOrTid(String tnoOrTid) {
        this.tnoOrTid = tnoOrTid;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Returns 0 when MAIN_VIEW_RESET came from the no-argument sendResetTopTipAndUnlockViewMsg, a
     * value outside the documented 1001 to 1004.
     */
    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
