/*
 * Mutable message object that CdbEventHelp posts on the EventBus. eventType holds a CDB_ code from
 * EvenBusMsgType and says which of the other fields the sender filled. Fields are public and also
 * have getters and setters, so either can be used. A field the sender leaves unset stays null, or
 * 0 for eventType.
 */
package com.ralredex.lib_base.evenbus;

public class CdbEvent {
    public Object source;
    public int eventType;
    public String distance;
    public String shopId;
    public String cameraLat;
    public String cameraLng;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCameraLat() {
        return cameraLat;
    }

    public void setCameraLat(String cameraLat) {
        this.cameraLat = cameraLat;
    }

    public String getCameraLng() {
        return cameraLng;
    }

    public void setCameraLng(String cameraLng) {
        this.cameraLng = cameraLng;
    }
}
