/*
 * Gives callers one shared entry point for configuration without a compile-time dependency on
 * whatever implements ConfigService. Every method asks the component ServiceManager for the
 * current ConfigService, forwards its arguments unchanged and returns the result. When the lookup
 * yields null, getters return a fixed fallback and void methods do nothing, so a missing
 * implementation never causes a null dereference here. The class keeps no state and repeats the
 * lookup on each call, so an implementation registered later is used from then on.
 */
package com.ralredex.lib_base.service.config;

import android.app.Activity;
import android.content.Context;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

public class ConfigServiceManager {

    /**
     * The constructor is public, so instances other than the shared one can be made; since the
     * class has no fields, they all behave the same.
     */
    public ConfigServiceManager(){}

    /**
     * Holder idiom: the JVM initialises this nested class, and with it the shared instance, once
     * and thread-safely when it is first touched, normally through getInstance.
     */
    public static class InstanceHolder {
        public final static ConfigServiceManager instance = new ConfigServiceManager();

        public static ConfigServiceManager get(){
            return instance;
        }
    }

    public static ConfigServiceManager getInstance(){
        return InstanceHolder.get();
    }

    /**
     * Without an implementation the configuration counts as not initialised, so false is returned.
     */
    public boolean haveInitConfig(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.haveInitConfig();

    }

    public boolean isChinaVersion(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.isChinaVersion();
    }

    /**
     * Each key getter below returns an empty string, not null, when no implementation is found, so
     * callers can test with isEmpty but must not assume a usable key.
     */
    public String getGoogleKey(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getGoogleKey();
    }

    public String getHuaWeiMapKey(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getHuaWeiMapKey();
    }

    public String getTomTomMapKey(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getTomTomMapKey();
    }

    /**
     * Icon getters fall back to 0, which Android never assigns as a resource id, so a caller can
     * detect the missing case before loading the icon.
     */
    public int getTripStartIcon(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.getTripStartIcon();
    }

    public int getTripEndIcon(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.getTripEndIcon();
    }

    public boolean isRelease(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.isRelease();
    }

    public boolean isRiding(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.isRiding();
    }

    /**
     * Named haveLogin here but forwards to haveLogined; without an implementation the user is
     * treated as not logged in.
     */
    public boolean haveLogin(Context context){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.haveLogined(context);
    }

    public String getFamilyFenceKmlUrl(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getFamilyFenceKmlUrl();
    }

    public String getFenceKmlUrl(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getFenceKmlUrl();
    }

    /**
     * Unlike most boolean getters here, the fallback is true, so with no implementation a previous
     * device search is reported as finished.
     */
    public boolean lastSearchDevicesOver(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return true;
        }
        return configService.lastSearchDevicesOver();
    }

    /**
     * Silently ignored when no implementation exists, so a later lastSearchDevicesOver call then
     * returns true whatever isOver was.
     */
    public void setSearchDevicesOverStatus(boolean isOver){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return ;
        }
        configService.setSearchDevicesOverStatus(isOver);
    }

    /**
     * The only getter whose fallback is null rather than an empty value, so callers must
     * null-check before iterating; with no implementation, getSearchPlaces(ctx).size() throws
     * NullPointerException.
     */
    public ArrayList<SearchLocationInfo> getSearchPlaces(Context context){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return null;
        }
        return configService.getSearchPlaces(context);
    }

    /**
     * With no implementation the list is dropped, and a following getSearchPlaces returns null.
     */
    public void saveSearchPlaces(Context context, ArrayList<SearchLocationInfo> list){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return ;
        }
        configService.saveSearchPlaces(context, list);
    }


    /**
     * Falls back to true, the opposite of the false default of isChinaVersion.
     */
    public boolean isNeedToggleArea(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return true;
        }
        return configService.isNeedToggleArea();
    }

    public String countryCode(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.countryCode();
    }


    /**
     * Returns an empty string when no implementation is found; no locale lookup is done in this
     * class.
     */
    public String getAppLanguage(Context context){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getAppLanguage(context);
    }

    public void unInstallMap(Context context){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return ;
        }
        configService.unInstallMap(context);
    }

    /**
     * Falls back to 0; routeCheckInValidDistance uses the same fallback.
     */
    public int maxValidDistance(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.maxValidDistance();
    }
    /**
     * The fallback is 1, not 0, so a caller switching on this value still gets a nonzero type when
     * no implementation is present.
     */
    public int mapNavType(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 1;
        }
        return configService.mapNavType();
    }

    public String getLastCountryCode(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return "";
        }
        return configService.getLastCountryCode();
    }

    public int getCenterIconResource(){
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.getCenterIconResource();
    }

    /**
     * The fallback of 25 is returned without reading the Context; only an implementation uses the
     * Context.
     */
    public float getMapPadding(Context context) {
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 25;
        }
        return configService.getMapPadding(context);
    }

    /**
     * Returns the fixed value 720 when no implementation exists, and the Activity is then not
     * consulted.
     */
    public int getScreenWith(Activity activity) {
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 720;
        }
        return configService.getScreenWith(activity);
    }

    public boolean fenceKmlClickShowTip() {
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return false;
        }
        return configService.fenceKmlClickShowTip();
    }

    public int getRouteCheckInId(Context context) {
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.getRouteCheckInId(context);
    }

    public int routeCheckInValidDistance() {
        ConfigService configService = ServiceManager.get(ConfigService.class);
        if (configService==null){
            return 0;
        }
        return configService.routeCheckInValidDistance();
    }
}
