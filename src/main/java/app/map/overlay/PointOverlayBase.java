/*
 * Subclass of a4.e_2 whose only addition is a protected constructor passing null to super.
 */
package app.map.overlay;

public class PointOverlayBase extends a4.e_2 {

    protected PointOverlayBase() {
        super(null);
    }

}
