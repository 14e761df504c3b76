/*
 * Supplies the fixed configuration for the AnywheelApp app type: feature switches, locale and
 * payment codes, and drawable ids used for markers, guide and pass screens. One shared instance is
 * created when the nested holder class is first initialized, and newInstance hands that same
 * object out on every call. Currency, symbol, partner id, country code and the real-name flag are
 * read from AppTypeTag.AnywheelApp rather than repeated here; the remaining answers are literal
 * constants.
 */
package com.ralredex.ebike.strategy;

import com.ralredex.ebike.R;

public class AnywheelAppTypeStrategy implements AppTypeStrategy {

    /**
     * Despite its name, this creates nothing: each call returns the holder's single instance, so
     * repeated calls yield the same object.
     */
    public static AnywheelAppTypeStrategy newInstance() {
        return AnywheelAppTypeStrategyHolder.getInstance();
    }

    public static class AnywheelAppTypeStrategyHolder {

        public static AnywheelAppTypeStrategy instance = new AnywheelAppTypeStrategy();

        public static AnywheelAppTypeStrategy getInstance() {
            return instance;
        }
    }

    @Override
    public boolean eBikeFeature() {
        return false;
    }

    @Override
    public boolean scooterPassFeature() {
        return false;
    }

    @Override
    public boolean scooterFeature() {
        return false;
    }

    @Override
    public boolean facebookLoginFeature() {
        return true;
    }

    @Override
    public boolean googleLoginFeature() {
        return true;
    }

    @Override
    public boolean phoneNumLoginFeature() {
        return true;
    }

    @Override
    public boolean bicyclePassFeature() {
        return true;
    }

    /**
     * A bare digit string with no plus sign.
     */
    @Override
    public String getAreaCode() {
        return "65";
    }

    /**
     * Same payment method code as the Malaysia strategy; AtaYun and Thailand return different
     * codes.
     */
    @Override
    public int getPayMethod() {
        return 2;
    }

    @Override
    public int getCdbDepositPayWay() {
        return 1;
    }

    /**
     * Read from AppTypeTag.AnywheelApp, the same constant StrategyFactory compares against before
     * it returns this strategy.
     */
    @Override
    public String getAuthName() {
        return AppTypeTag.AnywheelApp.getAuthName();
    }

    @Override
    public String getAuth() {
        return "YOUR_AUTH_USER:YOUR_AUTH_SECRET";
    }

    @Override
    public String moneySymbol() {
        return AppTypeTag.AnywheelApp.getMonetarySymbols();
    }

    @Override
    public int guideType() {
        return 1;
    }

    @Override
    public String moneyCurrency() {
        return AppTypeTag.AnywheelApp.getCurrency();
    }

    @Override
    public int getPartnerId() {
        return AppTypeTag.AnywheelApp.getParintId();
    }

    @Override
    public String getCountryCode() {
        return AppTypeTag.AnywheelApp.getCountryCode();
    }

    @Override
    public boolean showFeedBackTitle() {
        return false;
    }

    @Override
    public boolean isNeedRealNameAuth() {
        return AppTypeTag.AnywheelApp.isNeedRealNameAuth();
    }

    @Override
    public int getBikeMarkerBigIcon() {
        return R.drawable.content_mark_bike_icon_big;
    }

    @Override
    public int getBikeMarkerSmallIcon() {
        return R.drawable.content_mark_bike_icon_small;
    }

    @Override
    public int getParkMarkerSmallIcon() {
        return R.drawable.content_park_area_icon;
    }

    @Override
    public int getScooterMarkerSmallIcon() {
        return R.drawable.content_mark_scoot_icon_small;
    }

    @Override
    public int getGuideChargeIcon() {
        return R.drawable.guide_page_one;
    }

    @Override
    public int bicyclePassOverViewIconOne() {
        return R.drawable.ride_card_ride_count_limit;
    }

    @Override
    public int bicyclePassOverViewIconTwo() {
        return R.drawable.ride_card_free_time_common_icon;
    }

    @Override
    public int bicyclePassOverViewIconThree() {
        return R.drawable.ride_card_pay_time;
    }

    @Override
    public int bicyclePassOverViewIconFour() {
        return R.drawable.ride_card_use_range;
    }

    @Override
    public int scooterPassOverViewIconOne() {
        return R.drawable.unlock_fee_icon;
    }

    @Override
    public int scooterPassOverViewIconTwo() {
        return R.drawable.unlock_unlimt_trips_icon;
    }

    @Override
    public int scooterPassOverViewIconThree() {
        return R.drawable.unlock_available_scoot_icon;
    }

    @Override
    public int scooterPassOverViewIconFour() {
        return R.drawable.unlock_charge_icon;
    }

    /**
     * Shares the scan tip image with the AtaYun and Malaysia strategies; only Thailand uses its
     * own.
     */
    @Override
    public int getScanDeviceTipIcon() {
        return R.drawable.scan_qr_tip_icon_sg;
    }

    @Override
    public boolean distinguishCoupons() {
        return false;
    }

    /**
     * Returns 2, while the AtaYun, Malaysia and Thailand strategies all return 1, so any caller
     * branching on this code treats this app type apart from those three.
     */
    @Override
    public int editTextType() {
        return 2;
    }

    @Override
    public boolean familyFeature() {
        return true;
    }

    @Override
    public boolean chargeForOthersFeature() {
        return true;
    }

    @Override
    public boolean showContactUs() {
        return true;
    }

    /**
     * Returned as a double; AtaYun and Malaysia return 1 as well, written as an int literal that
     * widens to 1.0, while Thailand returns 10.
     */
    @Override
    public double getRedeemRewardPrice() {
        return 1.0;
    }

    @Override
    public int getRedeemRewardOneIcon() {
        return R.drawable.challenge_redeem_one_icon;
    }

    @Override
    public int getRedeemRewardTwoIcon() {
        return R.drawable.challenge_redeem_two_icon;
    }
}
