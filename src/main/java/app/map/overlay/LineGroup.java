/*
 * Subclass of a4.f_2 whose getOverlays copies each item from d() into a new list cast to
 * LineOverlay; an item of any other type throws ClassCastException.
 */
package app.map.overlay;

import java.util.ArrayList;
import java.util.List;

public class LineGroup extends a4.f_2 {

    protected LineGroup() {
        super(null);
    }

    public List<LineOverlay> getOverlays() {
        List<a4.c> overlayItems = d();
        List<LineOverlay> lineOverlays = new ArrayList<>();
        for (a4.c overlayItem : overlayItems) {
            lineOverlays.add((LineOverlay) overlayItem);
        }
        return lineOverlays;
    }
}
