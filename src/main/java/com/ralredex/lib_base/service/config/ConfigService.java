/*
 * Defines the configuration contract that ConfigServiceManager looks up and forwards to. An
 * implementation supplies keys, icon resource ids, flags, search-place persistence, and screen and
 * map measurements.
 */
package com.ralredex.lib_base.service.config;

import android.app.Activity;
import android.content.Context;

import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

public interface ConfigService {
    boolean haveInitConfig();
    boolean isChinaVersion();
    String getGoogleKey();
    String getHuaWeiMapKey();
    int getTripStartIcon();
    int getTripEndIcon();
    boolean isRelease();
    boolean isRiding();
    boolean haveLogined(Context context);
    String getFamilyFenceKmlUrl();
    String getFenceKmlUrl();

    /**
     * lastSearchDevicesOver and setSearchDevicesOverStatus form a read/write pair, as do
     * getSearchPlaces and saveSearchPlaces; what persists between them is up to the
     * implementation.
     */
    boolean lastSearchDevicesOver();
    void setSearchDevicesOverStatus(boolean isOver);
    ArrayList<SearchLocationInfo> getSearchPlaces(Context context);
    void saveSearchPlaces(Context context,ArrayList<SearchLocationInfo> list);
    boolean isNeedToggleArea();
    String countryCode();
    String getAppLanguage(Context context);
    void unInstallMap(Context context);
    String getTomTomMapKey();
    int maxValidDistance();
    int mapNavType();
    String getLastCountryCode();
    int getCenterIconResource();
    float getMapPadding(Context context);
    int getScreenWith(Activity activity);
    boolean fenceKmlClickShowTip();
    int getRouteCheckInId(Context context);
    int routeCheckInValidDistance();
}
