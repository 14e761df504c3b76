/*
 * Declares the map operations the screens call: placing the map inside a parent layout of an
 * activity, drawing bike, parking-area and scenic-spot markers from lists, reporting readiness,
 * moving or reading the camera centre, loading KML from a URL and releasing map resources.
 */
package map2;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.CustomLatLng;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import java.util.List;

public interface MapController {

    void showMap(FragmentActivity activity, FrameLayout mapParentLayout);

    void addBikeMarkerOnMap(List<NearLockInfo> listrentOverviewBean);

    void addParkMarkerOnMap(List<ParkAreaInfo> listrentOverviewBean);


    boolean mapHaveReady();

    void clearMapResource();


    void targetMarkerClick(ScenicSpotBean scenicSpotBean);

    void goBackCameraCenter();

    void addScenicSpotMarkerOnMap(List<ScenicSpotBean> mScenicSpotBeans);

    CustomLatLng getMapCenterCustomLatLng();


    void addKmlToMap(String kmlUrl);

}
