/*
 * Subclass of a4.f_2 that returns d()'s list unchanged from getOverlays and has a protected
 * null-argument constructor.
 */
package app.map.overlay;

import java.util.List;

public class OverlayGroupFromPolygons extends a4.f_2 {

    public List<a4.c> getOverlays() {
        return d();
    }

    protected OverlayGroupFromPolygons() {
        super(null);
    }

}
