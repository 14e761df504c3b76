/*
 * Stores one region's settings as a LitePal row, such as country code, currency, money symbol and
 * several int type codes. It is a plain holder with getters and setters and no checks of its own.
 * LitePal maps each field to a column, so renaming or retyping a field changes the stored schema.
 */
package com.ralredex.ebike.db;

import org.litepal.crud.LitePalSupport;

public class RegionConfigSup extends LitePalSupport {

    private int guideType;

    private String monetarySymbols;
    private int appType;

    private String countryCode;
    private String currency;
    private String authName;
    /**
     * The getter and setter drop the "is" prefix from this field's name, as isNeedRealNameAuth and
     * setNeedRealNameAuth.
     */
    private boolean isNeedRealNameAuth;
    private int parkingIntroType;
    private int parintId;

    public int getGuideType() {
        return guideType;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public String getMonetarySymbols() {
        return monetarySymbols;
    }

    public void setMonetarySymbols(String monetarySymbols) {
        this.monetarySymbols = monetarySymbols;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public boolean isNeedRealNameAuth() {
        return isNeedRealNameAuth;
    }

    public void setNeedRealNameAuth(boolean needRealNameAuth) {
        isNeedRealNameAuth = needRealNameAuth;
    }

    public int getParkingIntroType() {
        return parkingIntroType;
    }

    public void setParkingIntroType(int parkingIntroType) {
        this.parkingIntroType = parkingIntroType;
    }

    public int getParintId() {
        return parintId;
    }

    public void setParintId(int parintId) {
        this.parintId = parintId;
    }

    /**
     * Gives LitePal's own row id, which is set only after a save or a query.
     */
    public long getPrimaryKey() {
        return getBaseObjId();
    }
}
