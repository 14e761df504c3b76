/*
 * Subclass of a4.f_2 whose getOverlays builds a new list from d(), casting each item to
 * PolygonOverlay, so an item of another type throws ClassCastException.
 */
package app.map.overlay;

import java.util.ArrayList;
import java.util.List;

public class PolygonGroup extends a4.f_2 {

    protected PolygonGroup() {
        super(null);
    }

    public List<PolygonOverlay> getOverlays() {
        List<a4.c> overlayItems = d();
        List<PolygonOverlay> polygonOverlays = new ArrayList<>();
        for (a4.c overlayItem : overlayItems) {
            polygonOverlays.add((PolygonOverlay) overlayItem);
        }
        return polygonOverlays;
    }
}
