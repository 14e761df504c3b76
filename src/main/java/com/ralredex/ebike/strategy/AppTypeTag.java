package com.ralredex.ebike.strategy;

/**
 * The regions (partners) the app serves, with what RegionHelp stores for each and what the
 * strategies read: authName is the region name that RegionConfigManager.saveAppTypeTag and
 * StrategyFactory take, parintId the partner id the server knows it by, appType the
 * AppStrategyFactory type (3 AtaYun, 2 the others).
 */
public enum AppTypeTag {
    AnywheelApp(2, "anywheel", 1, "SG", "SGD", "S$", 1, 1, false),
    AtaYun(3, "atayun", 2, "CN", "CNY", "¥", 1, 1, true),
    Thailand(2, "thailand", 3, "TH", "THB", "฿", 3, 2, false),
    Vietnam(2, "vietnam", 4, "VN", "VND", "₫", 3, 2, false),
    Malaysia(2, "malaysia", 5, "MY", "MYR", "RM", 3, 2, false);

    private final int appType;
    private final String authName;
    private final int parintId;
    private final String countryCode;
    private final String currency;
    private final String monetarySymbols;
    private final int guideType;
    private final int parkingIntroType;
    private final boolean needRealNameAuth;

    AppTypeTag(int appType, String authName, int parintId, String countryCode, String currency,
               String monetarySymbols, int guideType, int parkingIntroType, boolean needRealNameAuth) {
        this.appType = appType;
        this.authName = authName;
        this.parintId = parintId;
        this.countryCode = countryCode;
        this.currency = currency;
        this.monetarySymbols = monetarySymbols;
        this.guideType = guideType;
        this.parkingIntroType = parkingIntroType;
        this.needRealNameAuth = needRealNameAuth;
    }

    public int getAppType() { return appType; }

    public String getAuthName() { return authName; }

    public int getParintId() { return parintId; }

    public String getCountryCode() { return countryCode; }

    public String getCurrency() { return currency; }

    public String getMonetarySymbols() { return monetarySymbols; }

    public int getGuideType() { return guideType; }

    public int getParkingIntroType() { return parkingIntroType; }

    public boolean isNeedRealNameAuth() { return needRealNameAuth; }

    /** The region of an auth name (case-insensitive); an unknown name throws IllegalArgumentException. */
    public static AppTypeTag fromAuthName(String authName) {
        for (AppTypeTag tag : values()) {
            if (tag.authName.equalsIgnoreCase(authName)) return tag;
        }
        throw new IllegalArgumentException("unknown authName " + authName);
    }

    /** The region of a partner id; an unknown id throws IllegalArgumentException. */
    public static AppTypeTag fromPartnerId(int partnerId) {
        for (AppTypeTag tag : values()) {
            if (tag.parintId == partnerId) return tag;
        }
        throw new IllegalArgumentException("unknown partnerId " + partnerId);
    }
}
