/*
 * Supplies the fixed configuration for the Thailand app type, the only one of the four strategies
 * StrategyFactory can return with ebike, scooter, scooter pass and bicycle pass all turned on. It
 * also uses images whose names end in _th for the guide page, scan tip, one bicycle pass overview
 * icon and both redeem reward icons. Like the others, it holds one instance in a nested holder
 * class that newInstance returns, and takes tag-bound values from AppTypeTag.Thailand.
 */
package com.ralredex.ebike.strategy;

import com.ralredex.ebike.R;

public class ThailandAppTypeStrategy implements AppTypeStrategy {

    /**
     * Returns the shared holder instance; callers never get a fresh object.
     */
    public static ThailandAppTypeStrategy newInstance() {
        return ThailandAppTypeStrategyHolder.getInstance();
    }

    public static class ThailandAppTypeStrategyHolder {

        public static ThailandAppTypeStrategy instance = new ThailandAppTypeStrategy();

        public static ThailandAppTypeStrategy getInstance() {
            return instance;
        }
    }


    /**
     * Ebike is on only in this strategy among the four the factory selects.
     */
    @Override
    public boolean eBikeFeature() {
        return true;
    }

    @Override
    public boolean scooterPassFeature() {
        return true;
    }

    @Override
    public boolean scooterFeature() {
        return true;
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

    @Override
    public String getAreaCode() {
        return "66";
    }

    /**
     * Payment method code 3 and deposit pay way 2 are both unique to this strategy among the four.
     */
    @Override
    public int getPayMethod() {
        return 3;
    }

    @Override
    public int getCdbDepositPayWay() {
        return 2;
    }

    /**
     * The auth name comes from AppTypeTag.Thailand, the constant StrategyFactory compares with
     * before returning this strategy.
     */
    @Override
    public String getAuthName() {
        return AppTypeTag.Thailand.getAuthName();
    }

    @Override
    public String getAuth() {
        return "YOUR_AUTH_USER:YOUR_AUTH_SECRET";
    }

    @Override
    public String moneySymbol() {
        return AppTypeTag.Thailand.getMonetarySymbols(); 
    }

    @Override
    public String moneyCurrency() {
        return AppTypeTag.Thailand.getCurrency(); 
    }

    @Override
    public int guideType() {
        return 3;
    }

    @Override
    public int getPartnerId() {
        return AppTypeTag.Thailand.getParintId();
    }

    @Override
    public String getCountryCode() {
        return AppTypeTag.Thailand.getCountryCode();
    }

    /**
     * The feedback title is shown only here; the other three strategies return false.
     */
    @Override
    public boolean showFeedBackTitle() {
        return true;
    }

    @Override
    public boolean isNeedRealNameAuth() {
        return  AppTypeTag.Thailand.isNeedRealNameAuth();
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
        return R.drawable.guide_page_one_th;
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
        // The third bicycle pass icon is swapped for the _th variant; the other three bicycle pass
        // icons match the rest.
        return R.drawable.ride_card_pay_time_th;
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

    @Override
    public int getScanDeviceTipIcon() {
        // Its own scan tip image, where the other strategies share the _sg one.
        return R.drawable.scan_qr_tip_icon_th;
    }

    @Override
    public boolean distinguishCoupons() {
        return true;
    }

    @Override
    public int editTextType() {
        return 1;
    }

    /**
     * Family feature is off here, though charging for others and contact us are on.
     */
    @Override
    public boolean familyFeature() {
        return false;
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
     * Redeem reward price 10, against 1 in the other three strategies; the two reward icons below
     * also switch to _th images.
     */
    @Override
    public double getRedeemRewardPrice() {
        return 10;
    }

    @Override
    public int getRedeemRewardOneIcon() {
        return R.drawable.challenge_redeem_one_icon_th;
    }

    @Override
    public int getRedeemRewardTwoIcon() {
        return R.drawable.challenge_redeem_two_icon_th;
    }
}
