/*
 * Returns the great-circle distance in metres between two latitude/longitude points in degrees,
 * using the spherical law of cosines with radius 6371 km.
 */
package com.ralredex.lib_base.utils.location;

public class DistanceTwoPoints {

    public static double getDistanceBetween(double latA, double lngA,
                                            double latB, double lngB) {
        double out;

        double RAD = 0.017453292519943295; // 角度转弧度
        double R = 6371;// 地球的半径km

        double radLatA = latA * RAD;
        double radLatB = latB * RAD;

        // 浮点误差可能使余弦值略超出[-1, 1]
        double cosValue = Math.sin(radLatA) * Math.sin(radLatB) + Math.cos(radLatA) * Math.cos(radLatB)
                * Math.cos(lngB * RAD - lngA * RAD);
        // Clamping keeps acos from returning NaN for identical or antipodal points.
        cosValue = Math.max(-1.0, Math.min(1.0, cosValue));
        out = Math.acos(cosValue)
                * R;

        // Converts km to m: one degree of longitude along the equator gives about 111195 m.
        return out * 1000;
    }

}
