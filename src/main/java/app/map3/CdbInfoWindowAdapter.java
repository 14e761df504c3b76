package app.map3;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The power bank map's info window: the selected station's tag (the tip that selectCdb sets) as
 * one line of text inside the map's default frame.
 */
public class CdbInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final TextView tipView;

    public CdbInfoWindowAdapter(Activity activity) {
        tipView = new TextView(activity);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Object tag = marker.getTag();
        if (tag == null) {
            return null;
        }
        tipView.setText(tag.toString());
        return tipView;
    }
}
