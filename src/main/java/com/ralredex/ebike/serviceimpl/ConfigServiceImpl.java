/*
 * Implements the ConfigService contract, as the single instance registered through the component
 * framework's annotation. Almost every answer is read live from a shared singleton store (city
 * config, app config, preferences, trip cache, user session) or is a fixed drawable, dimension or
 * constant. The only state kept here is the application context. The recent-search list is stored
 * and loaded under one preference key, so saveSearchPlaces and getSearchPlaces work as a pair.
 */
package com.ralredex.ebike.serviceimpl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.ebike.R;
import com.ralredex.lib_base.bean.SearchLocationInfo;
import com.ralredex.ebike.appstrategy.AppStrategyFactory;
import com.ralredex.ebike.global.StaticCanstant;

import app.settings.RegionConfigHelper;

import app.util.Logger;
import app.util.ToastHelper;

import app.common.UserSession;
import app.common.StatusChecker;
import app.common.CityConfig;

import java.util.ArrayList;

import com.ralredex.lib_base.service.config.ConfigService;

import app.storage2.PrefsStore;
import app.storage2.PrefsStore2;

import app.config.AppConfigStore;
import app.storage2.TripCache;
import network.AppInfo;

import reflect.TypeRef;

@ServiceAnno(singleTon = true, value = ConfigService.class)
public class ConfigServiceImpl implements ConfigService {

    /**
     * Application context captured at construction; methods that take their own Context parameter
     * shadow this field and use the argument instead.
     */
    private Context context;

    /**
     * Receives the Application, so the held context lives as long as the process and not as long
     * as any single screen.
     */
    public ConfigServiceImpl(@NonNull Application app) {
        this.context = app;
        Logger.getInstance().log("service", "创建了 ConfigService 服务");
    }

    @Override
    public String countryCode() {
        return CityConfig.getInstance().getCountryCode();
    }

    @Override
    public boolean fenceKmlClickShowTip() {
        return CityConfig.getInstance().isFenceTipShown();
    }

    @Override
    public String getAppLanguage(Context context) {
        return PrefsStore.getInstance().getSpLanguage(context);
    }

    public int getCenterIconResource() {
        return R.drawable.content_center_location_icon;
    }

    @Override
    public String getFamilyFenceKmlUrl() {
        return AppConfigStore.getInstance().getFamilyFenceKml();
    }

    @Override
    public String getFenceKmlUrl() {
        return AppConfigStore.getInstance().getFenceKml();
    }

    @Override
    public String getGoogleKey() {
        return "YOUR_GOOGLE_MAPS_API_KEY";
    }

    @Override
    public float getMapPadding(Context context) {
        // getDimension returns the dp_25 resource converted to pixels for the current display
        // density, so the padding differs between devices.
        return context.getResources().getDimension(R.dimen.dp_25);
    }

    @Override
    public int getRouteCheckInId(Context context) {
        return TripCache.getInstance().getRouteId(context);
    }

    @Override
    public int getScreenWith(Activity activity) {
        return AppInfo.getScreenWidth(activity);
    }

    @Override
    public ArrayList<SearchLocationInfo> getSearchPlaces(Context context) {
        // The anonymous TypeRef subclass keeps the full generic type
        // ArrayList<SearchLocationInfo>, which erasure would otherwise drop, so the store knows
        // the element type. The key must match the one used in saveSearchPlaces.
        return PrefsStore2.getInstance().getList(context, "search_location_cache", new TypeRef<ArrayList<SearchLocationInfo>>() {
        });
    }

    @Override
    public int getTripEndIcon() {
        return R.drawable.content_end_point;
    }

    @Override
    public int getTripStartIcon() {
        return R.drawable.content_start_point;
    }

    public boolean lastSearchDevicesOver() {
        return true;
    }

    @Override
    public boolean haveInitConfig() {
        return CityConfig.getInstance().hasConfig();
    }

    @Override
    public boolean haveLogined(Context context) {
        // Logged in means the session holds a non-empty token; TextUtils.isEmpty treats null and
        // "" alike, so either gives false.
        return !TextUtils.isEmpty(UserSession.getInstance().getToken());
    }

    public boolean isNeedToggleArea() {
        return true;
    }

    @Override
    public boolean isChinaVersion() {
        // Builds a fresh factory on each call and asks the strategy chosen by
        // StaticCanstant.APP_TYPE.
        return AppStrategyFactory.newInstance().getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion();
    }

    @Override
    public boolean isRelease() {
        return true;
    }

    @Override
    public boolean isRiding() {
        return StatusChecker.isStatusDefault();
    }

    @Override
    public int mapNavType() {
        return 1;
    }

    @Override
    public String getLastCountryCode() {
        return RegionConfigHelper.getCountryCode();
    }

    @Override
    public int maxValidDistance() {
        return AppConfigStore.getInstance().getMaxDistance();
    }

    @Override
    public int routeCheckInValidDistance() {
        return AppConfigStore.getInstance().getExploreCheckinDistance();
    }

    @Override
    public void saveSearchPlaces(Context context, ArrayList<SearchLocationInfo> locations) {
        // Writes under the same key that getSearchPlaces reads, so a rename must change both
        // methods.
        PrefsStore2.getInstance().putList(context, "search_location_cache", locations);
    }

    public void setSearchDevicesOverStatus(boolean isOver) {

    }

    @Override
    public void unInstallMap(Context context) {
        // The message text is looked up through the caller's context, not the stored application
        // context.
        ToastHelper.getInstance().showToast(context.getString(R.string.common_text_installmapapp));
    }

    public String getHuaWeiMapKey() {
        return "YOUR_HUAWEI_MAP_API_KEY";
    }

    public String getTomTomMapKey() {
        return "YOUR_TOMTOM_API_KEY";
    }
}
