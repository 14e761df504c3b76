package geo;

/**
 * Converts between GPS coordinates (WGS-84) and the map's coordinates (GCJ-02, the offset system
 * that maps use inside mainland China). Outside China the two are the same and points pass through
 * unchanged. Each method takes latitude and longitude and returns them as {lat, lng}.
 */
public final class CoordinateConverter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateConverter() {
    }

    /** GPS to map. */
    public static double[] toGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) return new double[]{lat, lng};
        double[] d = offset(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    /** Map to GPS, by removing the offset found at the map point (accurate to about a metre). */
    public static double[] fromGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) return new double[]{lat, lng};
        double[] d = offset(lat, lng);
        return new double[]{lat - d[0], lng - d[1]};
    }

    public static double[] convert(double lat, double lng) { return toGcj(lat, lng); }
    public static double[] convertLatLng(double lat, double lng) { return toGcj(lat, lng); }
    public static double[] toMap(double lat, double lng) { return toGcj(lat, lng); }
    public static double[] toMapCoordinate(double lat, double lng) { return toGcj(lat, lng); }
    public static double[] toMapCoordinates(double lat, double lng) { return toGcj(lat, lng); }
    public static double[] gpsToMap(double lat, double lng) { return toGcj(lat, lng); }

    public static double[] toGps(double lat, double lng) { return fromGcj(lat, lng); }
    public static double[] toGpsCoordinates(double lat, double lng) { return fromGcj(lat, lng); }
    public static double[] mapToGps(double lat, double lng) { return fromGcj(lat, lng); }
    public static double[] fromMapCoordinate(double lat, double lng) { return fromGcj(lat, lng); }
    public static double[] fromMapCoordinates(double lat, double lng) { return fromGcj(lat, lng); }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] offset(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
