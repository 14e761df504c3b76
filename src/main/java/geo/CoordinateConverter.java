/*
 * Every method forwards to one of two: convert for GPS to map, or toGps for map to GPS. All the
 * aliases in each direction therefore give identical results, and points outside China come back
 * unchanged.
 */
package geo;

import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

/**
 * GPS (WGS-84) to map (GCJ-02) coordinates and back, under the names the map screens call.
 * Each method answers {lat, lng}; CoordinateTransfrom does the work.
 */
public final class CoordinateConverter {

    /**
     * The class holds only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private CoordinateConverter() {
    }

    /** GPS to map. */
    public static double[] convert(double lat, double lng) {
        return CoordinateTransfrom.gps84ToGcj02(lat, lng);
    }

    /**
     * The aliases from here through toMapCoordinates all go through convert, so a change to
     * convert changes each of them.
     */
    public static double[] convertLatLng(double lat, double lng) {
        return convert(lat, lng);
    }

    public static double[] toMap(double lat, double lng) {
        return convert(lat, lng);
    }

    public static double[] gpsToMap(double lat, double lng) {
        return convert(lat, lng);
    }

    public static double[] toGcj(double lat, double lng) {
        return convert(lat, lng);
    }

    public static double[] toMapCoordinate(double lat, double lng) {
        return convert(lat, lng);
    }

    public static double[] toMapCoordinates(double lat, double lng) {
        return convert(lat, lng);
    }

    /** Map to GPS. */
    public static double[] toGps(double lat, double lng) {
        return CoordinateTransfrom.gcj02ToGps84(lat, lng);
    }

    /**
     * The aliases from here through toGpsCoordinates all reach gcj02ToGps84 through toGps.
     */
    public static double[] mapToGps(double lat, double lng) {
        return toGps(lat, lng);
    }

    public static double[] fromGcj(double lat, double lng) {
        return toGps(lat, lng);
    }

    public static double[] fromMapCoordinate(double lat, double lng) {
        return toGps(lat, lng);
    }

    public static double[] fromMapCoordinates(double lat, double lng) {
        return toGps(lat, lng);
    }

    public static double[] toGpsCoordinates(double lat, double lng) {
        return toGps(lat, lng);
    }
}
