package maputil;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ralredex.lib_map_google.utils.MarkerAnimUtil;

/**
 * Plays the drop-in animation on a marker just added to the map (MarkerAnimUtil does it); a
 * marker without a tag is left still.
 */
public final class MapMarkerHelper {

    private MapMarkerHelper() {
    }

    public static void attach(GoogleMap map, Marker marker) {
        MarkerAnimUtil.dropInto(map, marker);
    }

    public static void onMarkerAdded(GoogleMap map, Marker marker) {
        MarkerAnimUtil.dropInto(map, marker);
    }

    public static void bindMarker(GoogleMap map, Marker marker) {
        MarkerAnimUtil.dropInto(map, marker);
    }
}
