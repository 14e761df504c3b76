/*
 * Contract for supplying map marker data by tag. Each marker kind has a large and a small variant,
 * the scenic pair also takes a map-mode flag, and one method checks whether a tag has a dynamic
 * marker. MarkerRepository obtains an implementation of it through ServiceManager.
 */
package app.map.marker;

import com.ralredex.lib_base.bean.map.MarkerData;

public interface MarkerProvider {

    MarkerData getScooterMarkerLarge(String tag);

    MarkerData getScooterMarkerSmall(String tag);

    MarkerData getParkingMarkerLarge(String tag);

    MarkerData getParkingMarkerSmall(String tag);

    MarkerData getSbsParkingMarkerLarge(String tag);

    MarkerData getSbsParkingMarkerSmall(String tag);

    MarkerData getFamilyBikeMarkerLarge(String tag);

    MarkerData getFamilyBikeMarkerSmall(String tag);

    MarkerData getGearBikeMarkerSmall(String tag);

    MarkerData getGearBikeLargeMarkerLarge(String tag);

    MarkerData getBikeMarkerLarge(String tag);

    MarkerData getBikeMarkerSmall(String tag);

    MarkerData getGoldParkingMarkerLarge(String tag);

    MarkerData getGoldParkingMarkerSmall(String tag);

    MarkerData getSbsRailParkingMarkerSmall(String tag);

    MarkerData getSbsRailParkingMarkerLarge(String tag);

    MarkerData getCdbMarkerSmall(String tag);

    MarkerData getCdbMarkerLarge(String tag);

    MarkerData getEBikeMarkerSmall(String tag);

    MarkerData getEBikeMarkerLarge(String tag);

    MarkerData getMopedMarkerLarge(String tag);

    MarkerData getMopedMarkerSmall(String tag);

    /**
     * The scenic pair is the only one that takes the extra isMapMode argument.
     */
    MarkerData getScenicMarkerLarge(String tag, boolean isMapMode);

    MarkerData getScenicMarkerSmall(String tag, boolean isMapMode);

    boolean containDynamicMarker(String tag);
}
