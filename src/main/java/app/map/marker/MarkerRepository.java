/*
 * Fronts the MarkerProvider service. Each method looks the provider up through ServiceManager on
 * every call and forwards the tag. It returns null, or false for the dynamic-marker check, when no
 * provider is found. getInstance hands out a shared instance from the nested holder class, but the
 * public constructor also allows other instances, and these behave the same because the class
 * holds no state.
 */
package app.map.marker;

import androidx.annotation.NonNull;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.map.MarkerData;

/**
 * 地圖marker仓库类
 */
public class MarkerRepository {

    /**
     * The class has no fields, so any instance behaves the same as the shared one.
     */
    public MarkerRepository() {
    }


    public static class InstanceHolder {
        /**
         * This is created when InstanceHolder is first initialized, which the JVM does once and
         * thread-safely on first use of the holder.
         */
        public static final MarkerRepository instance = new MarkerRepository();

        public static MarkerRepository getInstance() {
            return instance;
        }

    }

    /**
     * This delegates to the holder, so the shared instance is built on the first call rather than
     * when MarkerRepository is loaded.
     */
    public static MarkerRepository getInstance() {
        return InstanceHolder.getInstance();
    }

     public boolean hasDynamicMarker(String tag) {
        // The provider is fetched again on every call and is never kept in a field.
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            return markerProvider.containDynamicMarker(tag);
        }
        // With no provider, every tag counts as having no dynamic marker.
        return false;
    }
    /**
     * 大气泡图 bike
     */
    public MarkerData getBikeMarkerLarge(@NonNull String tag) {
        // @NonNull is an annotation for tools only; nothing checks the tag, which goes to the
        // provider as it is.
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            return markerProvider.getBikeMarkerLarge(tag);
        }
        // A null here means ServiceManager returned no MarkerProvider.
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getBikeMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small counterpart of getBikeMarkerLarge, with the same null fallback.
            return markerProvider.getBikeMarkerSmall(tag);
        }
        return null;
    }

    /**
     * 大气泡图 cdb
     */
    public MarkerData getCdbMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Forwards to getCdbMarkerLarge, and the tag reaches the provider unchanged.
            return markerProvider.getCdbMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getCdbMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small cdb variant, which returns null when ServiceManager has no provider.
            return markerProvider.getCdbMarkerSmall(tag);
        }
        return null;
    }

    /**
     * 大气泡图 ebike
     */
    public MarkerData getEBikeMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Forwards to the provider's getEBikeMarkerLarge.
            return markerProvider.getEBikeMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getEBikeMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small ebike variant, with the same lookup and fallback.
            return markerProvider.getEBikeMarkerSmall(tag);
        }
        return null;
    }


    /**
     * 大气泡图 family bike
     */
    public MarkerData getFamilyBikeMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Large family bike marker from the provider, or null if there is none.
            return markerProvider.getFamilyBikeMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图 family bike
     */
    public MarkerData getFamilyBikeMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small family bike marker, or null when no provider is registered.
            return markerProvider.getFamilyBikeMarkerSmall(tag);
        }
        return null;
    }


    /**
     * 大气泡图 Gear bike
     */
    public MarkerData getGearBikeLargeMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // This method and the provider method are both named getGearBikeLargeMarkerLarge, so
            // renaming one means renaming the other as well.
            return markerProvider.getGearBikeLargeMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图 Gear bike
     */
    public MarkerData getGearBikeMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small gear bike variant, whose name follows the usual pattern, unlike the large one.
            return markerProvider.getGearBikeMarkerSmall(tag);
        }
        return null;
    }


    /**
     * 大气泡图 scooter
     */
    public MarkerData getScooterMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Large scooter marker, forwarded by tag.
            return markerProvider.getScooterMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getScooterMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small scooter marker, forwarded by tag.
            return markerProvider.getScooterMarkerSmall(tag);
        }
        return null;
    }

    /**
     * 大气泡图 moped
     */
    public MarkerData getMopedMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Large moped marker, or null without a provider.
            return markerProvider.getMopedMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getMopedMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small moped marker, or null without a provider.
            return markerProvider.getMopedMarkerSmall(tag);
        }
        return null;
    }

    /**
     * 大气泡图 parking
     */
    public MarkerData getParkingMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Forwards to the provider's plain getParkingMarkerLarge.
            return markerProvider.getParkingMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getParkingMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Forwards to the provider's plain getParkingMarkerSmall.
            return markerProvider.getParkingMarkerSmall(tag);
        }
        return null;
    }


    /**
     * 大气泡图 parking
     */
    public MarkerData getSbsParkingMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // This is a separate provider method from getParkingMarkerLarge, because each parking
            // kind has its own pair.
            return markerProvider.getSbsParkingMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getSbsParkingMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small sbs parking variant, forwarded by tag.
            return markerProvider.getSbsParkingMarkerSmall(tag);
        }
        return null;
    }


    /**
     * 大气泡图 parking
     */
    public MarkerData getSbsRailParkingMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Forwards to getSbsRailParkingMarkerLarge, distinct from the sbs parking pair.
            return markerProvider.getSbsRailParkingMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getSbsRailParkingMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small sbs rail parking variant, with the same null fallback.
            return markerProvider.getSbsRailParkingMarkerSmall(tag);
        }
        return null;
    }

    /**
     * 大气泡图 parking
     */
    public MarkerData getGoldParkingMarkerLarge(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Large gold parking marker from the provider.
            return markerProvider.getGoldParkingMarkerLarge(tag);
        }
        return null;
    }

    /**
     * 小气泡图
     */
    public MarkerData getGoldParkingMarkerSmall(@NonNull String tag) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small gold parking marker from the provider.
            return markerProvider.getGoldParkingMarkerSmall(tag);
        }
        return null;
    }

    public MarkerData getScenicMarkerLarge(@NonNull String tag,boolean isMapMode) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Passes isMapMode to the provider along with the tag.
            return markerProvider.getScenicMarkerLarge(tag,isMapMode);
        }
        return null;
    }

    public MarkerData getScenicMarkerSmall(@NonNull String tag,boolean isMapMode) {
        MarkerProvider markerProvider = ServiceManager.get(MarkerProvider.class);
        if (markerProvider != null) {
            // Small scenic variant, which also forwards isMapMode.
            return markerProvider.getScenicMarkerSmall(tag,isMapMode);
        }
        return null;
    }
}
