/*
 * Map operations that MapManager delegates to: showing a map inside a container view, placing
 * park-area markers, handling location updates and location clicks, and releasing map resources.
 */
package app.map4;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

public interface MapService {

    void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfos);

    void clearMapResource();

    void clickLocation();

    void locationUpdate(Location location);

    void showMap(Bundle bundle, FragmentActivity activity, FrameLayout frameLayout);
}
