/*
 * Resolves the image URLs for map markers and preloads those images through GlideUtil. Each getter
 * reads its base URL from AppConfigCacheData.newIstance() and passes it through getTargetUrl,
 * which adds a suffix chosen by the screen density reported by RequestHeadsManager.
 * preLoadBigMarkerIcon fetches every fixed marker kind in both sizes, preLoadCdb fetches the two
 * variants of one given URL, and preLoadDynamicMarkerIcon fetches the icons listed in the cached
 * config. Every preload call carries one of the int type codes below, so GlideUtil can tell the
 * loaded images apart.
 */
package com.ralredex.ebike.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.GlideUtil;
import com.ralredex.lib_base.constant.MarkerIconDynamicConfig;

import java.util.ArrayList;

/**
 * 其中1、2是单车：
 * 3、4是滑板车：
 * 5、6是停车点：
 * 7、8 是家庭自行车：
 * 11、12是金牌停车点：
 * 13、14是SBS地铁站停车点
 * 15、16是助力车
 * 17、18是SBS活动停车点
 * */
public class MarkerIconManager {

    /**
     * Type code passed for icons from the config-supplied URL list in preLoadMarker, where no
     * fixed marker kind applies.
     */
    public final static int DEFAULT_TYPE = 0;

    public final static int BIKE_SMALL_TYPE = 1;

    public final static int BIKE_LARGE_TYPE = 2;

    public final static int SCOOTER_SMALL_TYPE = 3;

    public final static int SCOOTER_LARGE_TYPE = 4;

    public final static int PARKING_SMALL_TYPE = 5;

    public final static int PARKING_LARGE_TYPE = 6;

    public final static int FAMILY_BIKE_SMALL_TYPE = 7;

    public final static int FAMILY_BIKE_LARGE_TYPE = 8;

    /**
     * Used only by preLoadCdb, whose URL comes from the caller rather than from
     * AppConfigCacheData.
     */
    public final static int CDB_SMALL_TYPE = 9;

    public final static int CDB_LARGE_TYPE = 10;

    public final static int GOLD_PARKING_SMALL_TYPE = 11;

    public final static int GOLD_PARKING_LARGE_TYPE = 12;

    public final static int SBST_PARKING_SMALL_TYPE = 13;

    public final static int SBST_PARKING_LARGE_TYPE = 14;

    public final static int EBIKE_SMALL_TYPE = 15;

    public final static int EBIKE_LARGE_TYPE = 16;

    public final static int SBS_PARKING_SMALL_TYPE = 17;

    public final static int SBS_PARKING_LARGE_TYPE = 18;


    /**
     * The single instance is created when this holder class is first loaded, which happens on the
     * first getInstance call, and class initialization runs only once.
     */
    private static class InstanceHolder {
        private final static MarkerIconManager instance = new MarkerIconManager();
        public static MarkerIconManager get(){
            return instance;
        }
    }

    private MarkerIconManager() {
    }

    /**
     * Returns the same instance on every call; the class keeps no fields, so every result depends
     * only on the cached config and the current density.
     */
    public static MarkerIconManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * @Title：  单车小icon
     * @method getBikeMarkerSmallUrl
     */
    public String getBikeMarkerSmallUrl() {
        // Like the other getters, this reads the config value at call time and keeps nothing here,
        // so later changes to the cached config show up on the next call.
        return getTargetUrl(AppConfigCacheData.newIstance().getBike());
    }

    /**
     * @Title：  单车大icon
     * @method getBikeMarkerLargeUrl
     */
    public String getBikeMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getBikeLarge());
    }

    /**
     * @Title：  scooter小icon
     * @method getScooterMarkerSmallUrl
     */
    public String getScooterMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getScooter());
    }

    /**
     * @Title：  scooter大icon
     * @method getScooterMarkerLargeUrl
     */
    public String getScooterMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getScooterLarge());
    }

    /**
     * @Title：  parking小icon
     * @method getParkingMarkerSmallUrl
     */
    public String getParkingMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getParking());
    }

    /**
     * @Title：  parking大icon
     * @method getParkingMarkerLargeUrl
     */
    public String getParkingMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getParkingLarge());
    }


    /**
     * @Title：  金牌parking小icon
     * @method getGoldParkingMarkerSmallUrl
     */
    public String getGoldParkingMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getGoldParking());
    }

    /**
     * @Title：  金牌parking大icon
     * @method getGoldParkingMarkerLargeUrl
     */
    public String getGoldParkingMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getGoldParkingLarge());
    }


    /**
     * @Title：  familybike小icon
     * @method getFamilyBikeMarkerSmallUrl
     */
    public String getFamilyBikeMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getFamilyBike());
    }

    /**
     * @Title：  familybike大icon
     * @method getFamilyBikeMarkerLargeUrl
     */
    public String getFamilyBikeMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getFamilyBikeLarge());
    }


    /**
     * @Title：  sbs地铁站小icon
     * @method getSbsRailParkingMarkerSmallUrl
     */
    public String getSbsRailParkingMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getSbsRailParking());
    }

    /**
     * @Title：  sbs地铁站大icon
     * @method getSbsRailParkingMarkerLargeUrl
     */
    public String getSbsRailParkingMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getSbsRailParkingLarge());
    }



    /**
     * @Title：  活动sbs小icon
     * @method getSbsParkingMarkerSmallUrl
     */
    public String getSbsParkingMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getSbsActivityParking());
    }

    /**
     * @Title：  活动sbs大icon
     * @method getSbsParkingMarkerLargeUrl
     */
    public String getSbsParkingMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getSbsActivityParkingLarge());
    }


    /**
     * @Title：  助力车小icon
     * @method getEBikeMarkerSmallUrl
     */
    public String getEBikeMarkerSmallUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getEBike());
    }

    /**
     * @Title：  助力车大icon
     * @method getEBikeMarkerLargeUrl
     */
    public String getEBikeMarkerLargeUrl() {
        return getTargetUrl(AppConfigCacheData.newIstance().getEBikeLarge());
    }



    /**
     * @param url:请求的图标url
     * @Title：  根据不同的屏幕密度获取地址
     * @method getTargetUrl
     */
    public String getTargetUrl( String url ) {
        // Stays empty only if no branch assigns it; each branch below overwrites it.
        String resultUrl = "";
        // The density is read on every call, so a URL built before the density is known can differ
        // from one built after.
        float density = RequestHeadsManager.getInstance().getDensity();
        // Worked values: density 1.0 returns url unchanged; 1.5 and 2.0 take the "@2x" branch; 2.5
        // and 3.0 take the "@3x" branch. A NaN density fails both tests and also ends in the "@3x"
        // branch.
        if( density < 1.5f ) {
            resultUrl = url;
        } else if( density >= 1.5f && density < 2.5f ) {
            resultUrl = MarkerIconDynamicConfig.integrationUrl(url, "@2x");
        } else {
            resultUrl = MarkerIconDynamicConfig.integrationUrl(url, "@3x");
        }
        return resultUrl;
    }

    /**
     * @Title： 加载大的marker图标地址
     * @method preLoadBigMarkerIcon
     */
    public void preLoadBigMarkerIcon( Context context ) {
        // With no context, nothing is requested from GlideUtil.
        if( context == null ) {
            return;
        }
        //小图标
        GlideUtil.getInstance().preLoadBigMarker( context, getBikeMarkerSmallUrl(), BIKE_SMALL_TYPE);
        // Each small URL is paired with its matching *_SMALL_TYPE code; the eight calls cover
        // every fixed marker kind except CDB.
        GlideUtil.getInstance().preLoadBigMarker( context, getScooterMarkerSmallUrl(), SCOOTER_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getParkingMarkerSmallUrl(), PARKING_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getFamilyBikeMarkerSmallUrl(), FAMILY_BIKE_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getGoldParkingMarkerSmallUrl(), GOLD_PARKING_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getSbsParkingMarkerSmallUrl(), SBS_PARKING_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getSbsRailParkingMarkerSmallUrl(), SBST_PARKING_SMALL_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getEBikeMarkerSmallUrl(), EBIKE_SMALL_TYPE);
        //大图标
        GlideUtil.getInstance().preLoadBigMarker( context, getBikeMarkerLargeUrl(), BIKE_LARGE_TYPE);
        // The large set uses the same eight kinds in the same order, each with its *_LARGE_TYPE
        // code.
        GlideUtil.getInstance().preLoadBigMarker( context, getScooterMarkerLargeUrl(), SCOOTER_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getParkingMarkerLargeUrl(), PARKING_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getFamilyBikeMarkerLargeUrl(), FAMILY_BIKE_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getGoldParkingMarkerLargeUrl(), GOLD_PARKING_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getSbsParkingMarkerLargeUrl(), SBS_PARKING_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getSbsRailParkingMarkerLargeUrl(), SBST_PARKING_LARGE_TYPE);
        GlideUtil.getInstance().preLoadBigMarker( context, getEBikeMarkerLargeUrl(), EBIKE_LARGE_TYPE);

    }

    /**
     * Both variants are preloaded from one base URL: the small one with the "-ual@2x" suffix and
     * the large one with the "-clk@2x" suffix.
     */
    public void preLoadCdb(String iconUrl, Context context){
        // A null or empty iconUrl skips both preloads.
        if(TextUtils.isEmpty(iconUrl)){
            return;
        }
        // These suffixes are fixed at "@2x" and do not go through getTargetUrl, so screen density
        // has no effect on CDB icons.
        String small = MarkerIconDynamicConfig.integrationUrl(iconUrl, "-ual@2x");
        GlideUtil.getInstance().preLoadCDBMarker( context, small, CDB_SMALL_TYPE);
        String large = MarkerIconDynamicConfig.integrationUrl(iconUrl, "-clk@2x");
        GlideUtil.getInstance().preLoadCDBMarker( context, large, CDB_LARGE_TYPE);
    }


    /**
     * @Title： 预加载配置下发的marker图标
     * @method preLoadDynamicMarkerIcon
     */
    public void preLoadDynamicMarkerIcon(Context context ) {
        if( context == null ) {
            return;
        }

        // The list comes from the cached app config; this method does not change it.
        ArrayList<String> urlList=AppConfigCacheData.newIstance().getIconsUrlList();

        // A missing or empty list means there are no dynamic icons, so the method returns without
        // any loads.
        if(urlList==null||urlList.isEmpty()){
            return;
        }

        // Entries are handled in list order, and a null or empty entry is skipped inside
        // preLoadMarker without ending the loop.
        for(int index=0;index<urlList.size();index++){
            String url=urlList.get(index);
            //加载marker 图标
            preLoadMarker(url,context);
        }
    }


    /**
     * @Title：预加载marker图标
     * @method preLoadMarker
     */
    private void preLoadMarker(String url, Context context){
        if(TextUtils.isEmpty(url)){
            return;
        }
        //原图
        String normalUrl = getTargetUrl(url);
        // The normal-size icon is the config URL with only the density suffix added.
        GlideUtil.getInstance().preLoadBigMarker( context, normalUrl, DEFAULT_TYPE);
        //大图
        String lareUrl= MarkerIconDynamicConfig.integrationUrl(url,"Large");
        lareUrl=getTargetUrl(lareUrl);
        // Both variants use DEFAULT_TYPE, so GlideUtil receives the same type code for the normal
        // and the large image.
        GlideUtil.getInstance().preLoadBigMarker( context, lareUrl, DEFAULT_TYPE);
    }


}
