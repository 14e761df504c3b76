/*
 * A mutable holder filled through its setters once a route is parsed; each getter returns whatever
 * was last set, so a field read before its setter has run gives null.
 */
package model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One route from the directions service (RoutePlanHelper): its first leg's distance, duration,
 * end addresses and locations, and the decoded overview polyline.
 */
public class RoutePath {
    private Distance distance;
    private Duration duration;
    private String startAddress;
    private String endAddress;
    private LatLng startLocation;
    private LatLng endLocation;
    /**
     * The list is kept by reference, so changes a caller makes to it after setPoints show through
     * getPoints.
     */
    private List<LatLng> points;

    /**
     * Null until setDistance runs; the metre value is read through Distance.getValue.
     */
    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }
}
