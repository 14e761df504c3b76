/*
 * Builds map marker images, one MarkerData per request, registered as the single instance for both
 * MarkerService and MarkerProvider. Every getter pairs a Bitmap from ImageLoader's cache with a
 * drawable resource id set on the same object. The icon-code getters share one pattern: look the
 * code up in AppConfigStore's icon map and use the configured URL, run through applyDensitySuffix
 * (large variants first get "Large" inserted via insertBeforeLastDot), else fall back to a
 * per-method URL from ImagePreloader. Cdb and scenic getters instead take an icon URL directly and
 * add fixed suffixes. No marker state is kept between calls.
 */
package com.ralredex.ebike.serviceimpl;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.ebike.R;
import com.ralredex.lib_base.bean.map.MarkerData;

import app.util.Logger;

import app.common.ImagePreloader;
import app.common.CityConfig;

import app.device.StringInsertUtils;

import java.util.HashMap;

import com.ralredex.lib_base.service.marker.MarkerService;
import app.map.marker.MarkerProvider;

import image.ImageLoader;

import app.config.AppConfigStore;

@ServiceAnno(singleTon = true, value = {MarkerService.class, MarkerProvider.class})
public class MarkerServiceImpl implements MarkerService, MarkerProvider {
    private Context context;

    public MarkerServiceImpl(@NonNull Application app) {
        this.context = app;
        Logger.getInstance().log("map", "创建了 MarkerService 服务");
    }

    // True only when iconCode is non-empty, the icon map exists, and the map has that key. A key
    // mapped to an empty URL still counts as dynamic here, while the marker getters fall back to
    // their default URL for such a key.
    @Override
    public boolean containDynamicMarker(String iconCode) {
        if (TextUtils.isEmpty(iconCode)) {
            return false;
        }
        // The map is fetched on every call, so changes in the stored app config are seen without
        // restarting the service.
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        if (extraMap != null && extraMap.containsKey(iconCode)) {
            return true;
        }
        return false;
    }

    // Large bike marker: resolves one URL, reads the cached bitmap for it, and sets the
    // city-dependent big bike icon as the default resource. The sibling large getters below repeat
    // this shape with their own default URL and resource.
    @Override
    public MarkerData getBikeMarkerLarge(String iconCode) {
        Bitmap bitmap;
        // A null map is allowed and simply leaves the default URL in place.
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        // Starting value for the URL; it stays in effect unless the icon map supplies a usable
        // entry.
        String defaultImageUrl = ImagePreloader.getInstance().getHomeBannerUrl();
        if (extraMap != null) {
            // Worked cases: iconCode null or "" keeps the default; iconCode present with value ""
            // also keeps the default; only a key present with a non-empty value replaces it.
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    // For large markers the configured URL is first tagged with "Large" before the
                    // density suffix is applied; the small variant skips the "Large" step.
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        // Only the cache is consulted here, so the result depends on what the loader already holds
        // for that exact URL string, including both suffixes.
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        // The fallback id comes from CityConfig rather than a fixed drawable, so the bike icon can
        // differ by city.
        markerData.setDefaultImageResourceId(CityConfig.getInstance().getBikeIconBig());
        return markerData;
    }

    // Small bike marker: same lookup as the large one but with a different default URL, no "Large"
    // tag, and the city's small bike icon as the fallback id.
    @Override
    public MarkerData getBikeMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getBannerUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    // Only the density suffix is applied to the mapped URL for small markers.
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setDefaultImageResourceId(CityConfig.getInstance().getBikeIconSmall());
        markerData.setImage(bitmap);
        return markerData;
    }

    // Has no bitmap and no lookup; only the centre-location drawable is set, the same drawable
    // ConfigServiceImpl returns from getCenterIconResource.
    public MarkerData getCameraMarker() {
        int defaultImageId = R.drawable.content_center_location_icon;
        MarkerData markerData = new MarkerData();
        markerData.setDefaultImageResourceId(defaultImageId);
        return markerData;
    }

    // Large charging-point marker built from a caller-supplied icon URL: "-clk@2x" is inserted
    // before the last dot, with no icon map lookup and no density suffix, and a fixed big drawable
    // as fallback.
    @Override
    public MarkerData getCdbMarkerLarge(String icon) {
        // The suffix already names the 2x density, which is why applyDensitySuffix is not called
        // on this path.
        String imageUrl = StringInsertUtils.insertBeforeLastDot(icon, "-clk@2x");
        Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(imageUrl);
        int defaultImageId = R.drawable.map_cdb_big_marker_icon;
        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(defaultImageId);
        return markerData;
    }

    // Small counterpart of getCdbMarkerLarge, using "-ual@2x" and the small charging-point
    // drawable.
    @Override
    public MarkerData getCdbMarkerSmall(String icon) {
        String imageUrl = StringInsertUtils.insertBeforeLastDot(icon, "-ual@2x");
        Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(imageUrl);
        int defaultImageId = R.drawable.map_cdb_small_marker_icon;
        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(defaultImageId);
        return markerData;
    }

    // Large e-bike marker: standard icon-map lookup with getMapIconUrl as the default URL and a
    // fixed big e-bike drawable.
    @Override
    public MarkerData getEBikeMarkerLarge(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getMapIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_ebike_icon_big);
        return markerData;
    }

    // Small e-bike marker, defaulting to getMarkerUrl and the fixed small e-bike drawable.
    @Override
    public MarkerData getEBikeMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getMarkerUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setDefaultImageResourceId(R.drawable.content_mark_ebike_icon_small);
        markerData.setImage(bitmap);
        return markerData;
    }

    // Large family-bike marker, defaulting to getCouponUrl with the fixed big family drawable.
    @Override
    public MarkerData getFamilyBikeMarkerLarge(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getCouponUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }

        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_family_icon_big);
        return markerData;
    }

    // Small family-bike marker, defaulting to getPinUrl and the small family drawable.
    @Override
    public MarkerData getFamilyBikeMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getPinUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_family_icon_small);
        return markerData;
    }

    // Large gear-bike marker, defaulting to getLogoUrl with the big gear-bike drawable.
    @Override
    public MarkerData getGearBikeLargeMarkerLarge(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getLogoUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_gear_bike_icon_big);
        return markerData;
    }

    // Small gear-bike marker, defaulting to getFlagUrl with the small gear-bike drawable.
    @Override
    public MarkerData getGearBikeMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getFlagUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setDefaultImageResourceId(R.drawable.content_mark_gear_bike_icon_small);
        markerData.setImage(bitmap);
        return markerData;
    }

    // Large gold-parking marker; the MarkerData is created before the lookup and the cached bitmap
    // is set inline, with the same result as the bitmap-variable style above. Default URL is
    // getAvatarUrl.
    @Override
    public MarkerData getGoldParkingMarkerLarge(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getAvatarUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_gold_parking_icon_big);
        return markerData;
    }

    // Small gold-parking marker, defaulting to getStickerUrl and the small gold-parking drawable.
    @Override
    public MarkerData getGoldParkingMarkerSmall(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getStickerUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_gold_parking_icon_small);
        return markerData;
    }

    // Large moped marker, defaulting to getMenuIconUrl with the big moped drawable.
    @Override
    public MarkerData getMopedMarkerLarge(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getMenuIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_moped_icon_big);
        return markerData;
    }

    // Small moped marker, defaulting to getTabIconUrl with the small moped drawable.
    @Override
    public MarkerData getMopedMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getTabIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setDefaultImageResourceId(R.drawable.content_mark_moped_icon_small);
        markerData.setImage(bitmap);
        return markerData;
    }

    // Large parking marker, defaulting to getCardBgUrl; its fallback is the fixed parking_big_icon
    // drawable.
    @Override
    public MarkerData getParkingMarkerLarge(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getCardBgUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.parking_big_icon);
        return markerData;
    }

    // Small parking marker, defaulting to getCardIconUrl.
    @Override
    public MarkerData getParkingMarkerSmall(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getCardIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        // Unlike the large parking marker, the fallback id here comes from CityConfig's park-area
        // icon, so it can vary by city.
        markerData.setDefaultImageResourceId(CityConfig.getInstance().getParkAreaIcon());
        return markerData;
    }

    // Large sbs parking marker, defaulting to getPayIconUrl.
    @Override
    public MarkerData getSbsParkingMarkerLarge(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getPayIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_sbs_parking_icon_big);
        return markerData;
    }


    // Small sbs parking marker, defaulting to getPayBgUrl.
    @Override
    public MarkerData getSbsParkingMarkerSmall(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getPayBgUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_sbs_parking_icon_small);
        return markerData;
    }

    // Large sbs rail parking marker, defaulting to getWalletIconUrl with the sbst big drawable.
    @Override
    public MarkerData getSbsRailParkingMarkerLarge(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getWalletIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_sbst_parking_icon_big);
        return markerData;
    }


    // Small sbs rail parking marker, defaulting to getWalletBgUrl with the sbst small drawable.
    @Override
    public MarkerData getSbsRailParkingMarkerSmall(String iconCode) {
        MarkerData markerData = new MarkerData();
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getWalletBgUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        markerData.setImage(ImageLoader.getInstance().getCachedBitmap(defaultImageUrl));
        markerData.setDefaultImageResourceId(R.drawable.content_mark_sbst_parking_icon_small);
        return markerData;
    }

    // Large scenic marker from a caller-supplied icon URL, with no icon map. The selected state
    // inserts "-getclk" and uses the sign drawable; the unselected state inserts "-clk" and uses
    // the plain big drawable. Both tags go in via insertBeforeLastAt, not insertBeforeLastDot.
    @Override
    public MarkerData getScenicMarkerLarge(String icon, boolean selected) {
        MarkerData markerData = new MarkerData();
        if (selected) {
            // Reassigning the parameter only changes the local copy; the caller's string is
            // untouched.
            icon = StringInsertUtils.insertBeforeLastAt(icon, "-getclk");
            markerData.setImage(ImageLoader.getInstance().getCachedBitmap(icon));
            markerData.setDefaultImageResourceId(R.drawable.map_scenic_sign_big_marker_icon_default);
        } else {
            icon = StringInsertUtils.insertBeforeLastAt(icon, "-clk");
            markerData.setImage(ImageLoader.getInstance().getCachedBitmap(icon));
            markerData.setDefaultImageResourceId(R.drawable.map_scenic_big_marker_icon_default);
        }
        return markerData;
    }

    // Small scenic marker: the selected state inserts "-get" and uses the small sign drawable.
    @Override
    public MarkerData getScenicMarkerSmall(String icon, boolean selected) {
        MarkerData markerData = new MarkerData();
        if (selected) {
            icon = StringInsertUtils.insertBeforeLastAt(icon, "-get");
            markerData.setImage(ImageLoader.getInstance().getCachedBitmap(icon));
            markerData.setDefaultImageResourceId(R.drawable.map_scenic_sign_small_marker_icon_default);
        } else {
            // The unselected small marker reads the icon URL exactly as given, with no tag
            // inserted.
            markerData.setImage(ImageLoader.getInstance().getCachedBitmap(icon));
            markerData.setDefaultImageResourceId(R.drawable.map_scenic_small_marker_icon_default);
        }
        return markerData;
    }

    // Large scooter marker, defaulting to getRideIconUrl with the fixed big scooter drawable.
    @Override
    public MarkerData getScooterMarkerLarge(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getRideIconUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(StringInsertUtils.insertBeforeLastDot(url, "Large"));
                }
            }
        }

        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        markerData.setDefaultImageResourceId(R.drawable.content_mark_scoot_icon_big);
        return markerData;
    }

    // Small scooter marker, defaulting to getRideBgUrl.
    @Override
    public MarkerData getScooterMarkerSmall(String iconCode) {
        Bitmap bitmap;
        HashMap<String, String> extraMap = AppConfigStore.getInstance().getIconMap();
        String defaultImageUrl = ImagePreloader.getInstance().getRideBgUrl();
        if (extraMap != null) {
            if ((!TextUtils.isEmpty(iconCode) && extraMap.containsKey(iconCode))) {
                String url = extraMap.get(iconCode);
                if (!TextUtils.isEmpty(url)) {
                    defaultImageUrl = ImagePreloader.getInstance().applyDensitySuffix(url);
                }
            }
        }
        bitmap = ImageLoader.getInstance().getCachedBitmap(defaultImageUrl);

        MarkerData markerData = new MarkerData();
        markerData.setImage(bitmap);
        // The fallback here is the city's scooter icon from CityConfig, while the large scooter
        // uses a fixed drawable.
        markerData.setDefaultImageResourceId(CityConfig.getInstance().getScootMarkIcon());
        return markerData;
    }


}
