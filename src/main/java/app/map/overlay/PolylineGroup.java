/*
 * Subclass of a4.f_2 whose getOverlays copies d()'s items into a new list cast to
 * PointOverlayBase; an item of another type throws ClassCastException.
 */
package app.map.overlay;

import java.util.ArrayList;
import java.util.List;

public class PolylineGroup extends a4.f_2 {

    protected PolylineGroup() {
        super(null);
    }

    public List<PointOverlayBase> getOverlays() {
        List<a4.c> overlayItems = d();
        List<PointOverlayBase> pointOverlays = new ArrayList<>();
        for (a4.c overlayItem : overlayItems) {
            pointOverlays.add((PointOverlayBase) overlayItem);
        }
        return pointOverlays;
    }
}
