package geo;

import com.ralredex.lib_base.utils.location.DistanceTwoPoints;

/**
 * Distance in metres between two points given in degrees, under the names the callers use;
 * DistanceTwoPoints does the work.
 */
public final class DistanceCalculator {

    private DistanceCalculator() {
    }

    public static double distance(double latA, double lngA, double latB, double lngB) {
        return DistanceTwoPoints.getDistanceBetween(latA, lngA, latB, lngB);
    }

    public static double distanceBetween(double latA, double lngA, double latB, double lngB) {
        return distance(latA, lngA, latB, lngB);
    }

    public static double calculateDistance(double latA, double lngA, double latB, double lngB) {
        return distance(latA, lngA, latB, lngB);
    }

    public static double getDistance(double latA, double lngA, double latB, double lngB) {
        return distance(latA, lngA, latB, lngB);
    }
}
