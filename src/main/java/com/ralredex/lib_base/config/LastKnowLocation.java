/*
 * Shared holder for location state: a last location, a temporary location and a current city name,
 * reached through the singleton that getInstance returns. The fields are public and
 * unsynchronized, so any caller can overwrite them directly and readers see whatever was assigned
 * last. isFakeGps and getLastLocationString both read only lastLocation, never tempLocation.
 */
package com.ralredex.lib_base.config;

import android.location.Location;
import android.os.Build;

public class LastKnowLocation {

    public Location lastLocation;

    public Location tempLocation;

    public String currentCity="";

    public static LastKnowLocation getInstance() {
        return LastKnowLocation.InstanceHolder.getInstance32();
    }

    /**
     * Holder idiom: the JVM initializes the static instance field once, thread-safely, when
     * InstanceHolder is first touched, which happens on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final LastKnowLocation instance = new LastKnowLocation();

        public static LastKnowLocation getInstance32() {
            return LastKnowLocation.InstanceHolder.instance;
        }
    }

    public Location getTempLocation() {
        return tempLocation;
    }

    public void setTempLocation(Location tempLocation) {
        this.tempLocation = tempLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Returns false without any check when checking is turned off or lastLocation is null.
     * Otherwise it calls isMock on API level S and above and isFromMockProvider below it. Any
     * exception is printed and reported as false.
     */
    public boolean isFakeGps(boolean isCheckFakeGps) {
        if (!isCheckFakeGps) {
            return false;
        }

        boolean isFakeGps;

        try {
            isFakeGps = false;

            if (lastLocation != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    isFakeGps = lastLocation.isMock();
                } else {
                    isFakeGps = lastLocation.isFromMockProvider();
                }
            }
        } catch (Exception e) {
            isFakeGps = false;
            e.printStackTrace();
        }

        return isFakeGps;
    }

    /**
     * Formats the location as "latitude,longitude" by string-concatenating the doubles, so 1.5 and
     * 103.8 give "1.5,103.8". When no location is set, the result is an empty string.
     */
    public String getLastLocationString(){
        if(lastLocation==null){
            return "";
        }
        return lastLocation.getLatitude()+","+lastLocation.getLongitude();
    }
}
