/*
 * Caches region settings taken from an AppTypeTag in a single RegionConfigSup record and reads the
 * last country code and auth name back from it. Saving copies the tag's fields through
 * applyAppTypeTag, either into a new record that is inserted or into the fetched one that is
 * updated.
 */
package com.ralredex.ebike.helps;

import com.ralredex.ebike.db.DbHelps;
import com.ralredex.ebike.db.RegionConfigSup;
import com.ralredex.ebike.strategy.AppTypeTag;

public class RegionHelp {

    /**
     * 将 AppTypeTag 的字段写入 RegionConfigSup
     */
    public static RegionConfigSup applyAppTypeTag(AppTypeTag appTypeTag,RegionConfigSup saveSup){
        // Mutates saveSup in place and returns that same object, so the result can be handed
        // straight to insert or update. Fields not listed here keep their earlier values. Neither
        // argument is null-checked.
        saveSup.setAppType(appTypeTag.getAppType());
        saveSup.setAuthName(appTypeTag.getAuthName());
        saveSup.setCountryCode(appTypeTag.getCountryCode());
        saveSup.setCurrency(appTypeTag.getCurrency());
        saveSup.setGuideType(appTypeTag.getGuideType());
        saveSup.setMonetarySymbols(appTypeTag.getMonetarySymbols());
        saveSup.setParintId(appTypeTag.getParintId());
        saveSup.setParkingIntroType(appTypeTag.getParkingIntroType());
        saveSup.setNeedRealNameAuth(appTypeTag.isNeedRealNameAuth());
        return saveSup;
    }

    /**
     * 上次请求注册的国家码
     */
    public static String getLastCountryCodeFromDb(){
        String countryCode = "";
        // Any exception from creating DbHelps or querying is swallowed, and the empty string is
        // returned as if nothing were stored.
        try {
            DbHelps dbHelps = new DbHelps();
            RegionConfigSup configSup = dbHelps.queryRegionConfig();
            if (configSup != null){
                countryCode = configSup.getCountryCode();
            }
        }catch (Exception e){
        }

        return countryCode;
    }

    /**
     * 上次成功请求注册后的 auth name
     */
    public static String getLastAuthNameFromDb(){
        String authName = "";
        // Unlike the country-code reader, this one has no try block, so query exceptions reach the
        // caller.
        DbHelps dbHelps = new DbHelps();
        RegionConfigSup configSup = dbHelps.queryRegionConfig();
        if (configSup != null){
            authName = configSup.getAuthName();
        }
        return authName;
    }

    /**
     * 保存 region 配置信息
     */
    public static void saveRegionConfigToLocal(AppTypeTag appTypeTag){
        // A null tag stores nothing and leaves the previous region config in place.
        if (appTypeTag == null){
            return;
        }
        DbHelps dbHelps = new DbHelps();
        RegionConfigSup configSup = dbHelps.queryRegionConfig();
        if (configSup == null){
            RegionConfigSup saveSup = new RegionConfigSup();
            dbHelps.insertRegionConfig(applyAppTypeTag(appTypeTag,saveSup));
        }else {
            dbHelps.updateRegionConfig(applyAppTypeTag(appTypeTag,configSup));
        }
    }
}
