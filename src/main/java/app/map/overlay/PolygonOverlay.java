package app.map.overlay;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOverlay implements a4.a_2 {

    public String getTypeName() {
        return "Polygon";
    }

    /**
     * Index 0 is the outer ring and later indexes are holes. b() and c() cast rings to ArrayList,
     * so every ring must be one.
     */
    public List<? extends List<LatLng>> coordinates;

    @Override
    public String a() {
        return getTypeName();
    }

    public List<? extends List<LatLng>> getCoordinates() {
        return coordinates;
    }

    /**
     * Get the first ring of this polygon, its outer ring
     *
     * @return the outer ring of this polygon
     */
    @Override
    public ArrayList<LatLng> b() {
        // Throws if coordinates is null or holds no rings.
        return (ArrayList<LatLng>) getCoordinates().get(0);
    }

    /**
     * Get all additional interior rings for this polygon
     *
     * @return the additional rings of this polygon
     */
    @Override
    public ArrayList<ArrayList<LatLng>> c() {
        ArrayList<ArrayList<LatLng>> arrayOfHoles = new ArrayList<>();
        // Starts at 1 to skip the outer ring, so a polygon with a single ring gives an empty list.
        for (int i = 1; i < getCoordinates().size(); i++) {
            arrayOfHoles.add((ArrayList<LatLng>) getCoordinates().get(i));
        }
        return arrayOfHoles;
    }

    @NonNull
    @Override
    public String toString() {
        return "Polygon{" +
                "\n coordinates=" + coordinates +
                "\n}\n";
    }
}
