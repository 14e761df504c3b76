/*
 * Declares the per-app-type configuration: feature switches, locale values such as area code,
 * currency and country code, numeric mode codes for payment, guide and input, and drawable
 * resource ids for map markers, guide, scan tip, pass overview and redeem reward images. Each
 * implementation in this package answers with constants or with values read from its own
 * AppTypeTag constant, and StrategyFactory decides which one is returned.
 */
package com.ralredex.ebike.strategy;

public interface AppTypeStrategy {
    /**
     * 是否支持ebike
     */
    boolean eBikeFeature();

    /**
     * 是否支持滑板车通行证
     */
    boolean scooterPassFeature();

    /**
     * 是否支持滑板车相关功能
     */
    boolean scooterFeature();

    /**
     * 是否支持facebook登录
     */
    boolean facebookLoginFeature();

    /**
     * 是否支持google登录
     */
    boolean googleLoginFeature();

    /**
     * 是否支持手机号登录
     */
    boolean phoneNumLoginFeature();

    boolean bicyclePassFeature();

    String getAreaCode();

    int getPayMethod();

    /**
     * 保证金的支付方式
     */
    int getCdbDepositPayWay();

    String getAuthName();

    String getAuth();

    String moneySymbol();

    int guideType();

    String moneyCurrency();

    int getPartnerId();

    String getCountryCode();

    boolean showFeedBackTitle();

    boolean isNeedRealNameAuth();

    /**
     * In every implementation shown, the int icon methods return R.drawable resource ids, not
     * counts or codes.
     */
    int getBikeMarkerBigIcon();

    int getBikeMarkerSmallIcon();

    int getParkMarkerSmallIcon();

    int getScooterMarkerSmallIcon();

    int getGuideChargeIcon();

    int bicyclePassOverViewIconOne();

    int bicyclePassOverViewIconTwo();

    int bicyclePassOverViewIconThree();

    int bicyclePassOverViewIconFour();

    int scooterPassOverViewIconOne();

    int scooterPassOverViewIconTwo();

    int scooterPassOverViewIconThree();

    int scooterPassOverViewIconFour();

    int getScanDeviceTipIcon();

    boolean distinguishCoupons();

    int editTextType();

    boolean familyFeature();

    boolean chargeForOthersFeature();

    boolean showContactUs();

    double getRedeemRewardPrice();

    int getRedeemRewardOneIcon();

    int getRedeemRewardTwoIcon();
}
