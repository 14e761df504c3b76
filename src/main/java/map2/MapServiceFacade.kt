/*
 * Singleton facade that looks up MapController through ServiceManager on every call and forwards
 * map operations to it. When no implementation is registered, the lookup yields null. In that case
 * the void methods do nothing, getMapCenter returns null and isMapReady returns false. No state is
 * held besides the single instance.
 */
package map2

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.xiaojinzi.component.impl.service.ServiceManager
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import com.ralredex.lib_base.bean.data.ScenicSpotBean

class MapServiceFacade {

    /**
     * Kotlin initializes this object on first access, so the instance is created lazily and once
     * per class loader.
     */
    object Holder {
        val instance = MapServiceFacade()
    }

    companion object {
        fun getInstance() = Holder.instance
    }

    fun showMap(activity: FragmentActivity, frameLayout: FrameLayout) {
        ServiceManager.get(MapController::class.java)?.showMap(
            activity,
            frameLayout
        )
    }

    fun clearMap() {
        ServiceManager.get(MapController::class.java)?.clearMapResource()
    }

    fun addParkMarkers(parkAreaInfoList: List<ParkAreaInfo>?) {
        ServiceManager.get(MapController::class.java)?.addParkMarkerOnMap(
            parkAreaInfoList
        )
    }

    fun addBikeMarkers(lockInfoList: List<NearLockInfo>) {
        ServiceManager.get(MapController::class.java)?.addBikeMarkerOnMap(
            lockInfoList
        )
    }

    fun addKmlToMap(kmlUrl: String) {
        ServiceManager.get(MapController::class.java)?.addKmlToMap(kmlUrl)
    }

    fun addScenicSpotMarkers(spotList: List<ScenicSpotBean>) {
        ServiceManager.get(MapController::class.java)?.addScenicSpotMarkerOnMap(
            spotList
        )
    }

    fun onTargetMarkerClick(scenicSpot: ScenicSpotBean?) {
        ServiceManager.get(MapController::class.java)?.targetMarkerClick(
            scenicSpot
        )
    }

    fun moveCameraToCenter() {
        ServiceManager.get(MapController::class.java)?.goBackCameraCenter()
    }

    fun getMapCenter(): CustomLatLng? {
        // Null either when the service is missing or when the controller itself reports no center.
        return ServiceManager.get(MapController::class.java)?.mapCenterCustomLatLng
    }

    fun isMapReady(): Boolean {
        // Comparing with == true turns a missing service into false rather than null.
        return ServiceManager.get(MapController::class.java)?.mapHaveReady() ==true
    }
}
