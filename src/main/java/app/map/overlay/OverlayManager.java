package app.map.overlay;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;

import java.util.Observable;
import java.util.Observer;

/**
 * Manages the drawing and updating of overlays
 */
public class OverlayManager extends a4.k_2 implements Observer {

    /**
     * Value meaning "not drawn" in y(). Because it is null, a missing entry and a reset entry
     * compare the same.
     */
    public static final Object EMPTY = null;

    protected OverlayManager() {
        super(null,null,null, null, null, null,null);
    }

    public void addOverlay(@NonNull b4.b_2 overlay) {
        super.e(overlay);
        // The observer is registered only while N() holds. Overlays added at other times get no
        // change updates.
        if (N())
         overlay.addObserver(this);
    }


    public final void showOverlay(b4.b_2 overlay) {
        updateOverlay(overlay, G());
    }

    public final void updateOverlay(b4.b_2 overlay, GoogleMap map) {
        // The old entry is passed to Z and reset to EMPTY first. With no map, or with e() false,
        // the overlay stays recorded as EMPTY.
        Z(y().get(overlay));
        T(overlay, EMPTY);
        if (map != null && overlay.e()) {
            T(overlay, f(overlay, overlay.a()));
        }
    }

    /**
     * Remove all overlays from the map and stop listening to them
     */
    public void clearObservers() {
        // Acts only while N() holds. Each overlay's entry goes to Z and its observer is removed
        // before g0(false).
        if (N()) {
            for (a4.b_2 observableOverlay : super.E()) {
                Z(super.y().get(observableOverlay));
                observableOverlay.deleteObserver(this);
            }
            g0(false);
        }
    }

    /**
     * Observer method to monitor overlays for changes in data
     *
     * @param observable Any observed object; only overlays are handled
     * @param data       Not used in this context.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof b4.b_2) {
            b4.b_2 overlay = (b4.b_2) observable;
            // A missing y() entry also counts as not added.
            boolean isAdded = y().get(overlay) != EMPTY;
            // Added and e(): redraw. Added and not e(): clear the entry. Not added and e(): add.
            // Not added and not e(): ignored.
            if (isAdded && overlay.e()) {
                showOverlay(overlay);
            }
            //hide
            else if (isAdded && !overlay.e()) {
                Z(y().get(overlay));
                T(overlay, EMPTY);
            }
            //show
            else if (!isAdded && overlay.e()) {
                addOverlay(overlay);
            }
        }
    }
}
