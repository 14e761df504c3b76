/*
 * Subclass of a4.g_2 whose only addition is a protected constructor passing null to super.
 */
package app.map.overlay;

public class LineOverlay extends a4.g_2 {

    protected LineOverlay() {
        super(null);
    }
}
