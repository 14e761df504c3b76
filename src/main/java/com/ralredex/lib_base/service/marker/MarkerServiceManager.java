/*
 * Gives callers one entry point for marker lookups that works whether or not a MarkerService
 * implementation is registered. Every method fetches the implementation from ServiceManager at
 * call time, passes its argument on unchanged and returns the result. When the lookup yields null,
 * it returns null, or false for the dynamic-marker check. The manager keeps no state of its own,
 * so the singleton only saves callers from constructing it.
 */
package com.ralredex.lib_base.service.marker;

import android.annotation.SuppressLint;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.map.MarkerData;

public class MarkerServiceManager {

    /**
     * Lazy holder: the JVM initializes this nested class once, on the first getInstance call, so
     * the instance is built on demand and every caller, including concurrent first callers,
     * receives the same object.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static MarkerServiceManager instance = new MarkerServiceManager();
    }

    public static MarkerServiceManager getInstance() {
        return MarkerServiceManager.InstanceHolder.instance;
    }

    /**
     * Returns null when no implementation is registered, so callers must handle a null MarkerData
     * as well as whatever the implementation returns for an unknown name.
     */
    public MarkerData getScooterMarkerSmall(String name) {
        // Looked up on every call rather than cached in a field, so an implementation registered
        // after this singleton exists is still picked up.
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getScooterMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getScooterMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getScooterMarkerLarge(name);
        }
        return null;
    }

    public MarkerData getBikeMarkerSmall(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getBikeMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getBikeMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getBikeMarkerLarge(name);
        }
        return null;
    }

    public MarkerData getParkingMarkerSmall(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getParkingMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getParkingMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getParkingMarkerLarge(name);
        }
        return null;
    }

    /**
     * The Sbs, SbsRail and Gold parking getters follow the same lookup, forward and null-fallback
     * pattern as the plain parking pair above.
     */
    public MarkerData getSbsParkingMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getSbsParkingMarkerLarge(name);
        }
        return null;
    }

    public MarkerData getSbsParkingMarkerSmall(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getSbsParkingMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getSbsRailParkingMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getSbsRailParkingMarkerLarge(name);
        }
        return null;
    }

    public MarkerData getSbsRailParkingMarkerSmall(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getSbsRailParkingMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getGoldParkingMarkerSmall(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getGoldParkingMarkerSmall(name);
        }
        return null;
    }

    public MarkerData getGoldParkingMarkerLarge(String name) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getGoldParkingMarkerLarge(name);
        }
        return null;
    }

    /**
     * Unlike the other marker getters there is no key to forward; the result depends only on the
     * registered implementation.
     */
    public MarkerData getCameraMarker() {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getCameraMarker();
        }
        return null;
    }

    /**
     * The parameter is named operatorType here but is passed on as the interface's name argument;
     * from this method onward the same holds for every keyed getter.
     */
    public MarkerData getFamilyBikeMarkerLarge(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getFamilyBikeMarkerLarge(operatorType);
        }
        return null;
    }

    public MarkerData getFamilyBikeMarkerSmall(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getFamilyBikeMarkerSmall(operatorType);
        }
        return null;
    }

    /**
     * Falls back to false rather than null because the return type is primitive, so a missing
     * implementation reads the same as a key with no dynamic marker and callers cannot tell the
     * two apart.
     */
    public boolean containDynamicMarker(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.containDynamicMarker(operatorType);
        }
        return false;
    }

    public MarkerData getEBikeMarkerSmall(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getEBikeMarkerSmall(operatorType);
        }
        return null;
    }

    public MarkerData getEBikeMarkerLarge(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getEBikeMarkerLarge(operatorType);
        }
        return null;
    }

    public MarkerData getCdbMarkerSmall(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getCdbMarkerSmall(operatorType);
        }
        return null;
    }

    /**
     * Last of the forwarding getters; adding a marker kind means adding the method to
     * MarkerService and a matching null-guarded forwarder here.
     */
    public MarkerData getCdbMarkerLarge(String operatorType) {
        MarkerService markerService = ServiceManager.get(MarkerService.class);
        if (markerService != null) {
            return markerService.getCdbMarkerLarge(operatorType);
        }
        return null;
    }
}
