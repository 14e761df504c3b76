/*
 * Supplies the fixed configuration for the AtaYun app type, in the same shape as the other
 * strategies but with a narrower feature set: phone number login only, no scooter or ebike
 * features, and family support without charging for others or a contact entry. A single instance
 * is built in the nested holder class and newInstance returns it every time. Tag-specific strings
 * and ids are delegated to AppTypeTag.AtaYun; everything else is a literal.
 */
package com.ralredex.ebike.strategy;

import com.ralredex.ebike.R;

public class AtaYunAppTypeStrategy implements AppTypeStrategy {

    public static class AtaYunAppTypeStrategyHolder {

        public static AtaYunAppTypeStrategy instance = new AtaYunAppTypeStrategy();

        public static AtaYunAppTypeStrategy getInstance() {
            return instance;
        }
    }

    /**
     * Returns the holder's shared instance rather than constructing one, so repeated calls yield
     * the same object.
     */
    public static AtaYunAppTypeStrategy newInstance(){
        return AtaYunAppTypeStrategyHolder.getInstance();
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

    /**
     * Facebook and Google login are both off, leaving phone number login as the only login switch
     * this strategy enables.
     */
    @Override
    public boolean facebookLoginFeature() {
        return false;
    }

    @Override
    public boolean googleLoginFeature() {
        return false;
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
        return "86";
    }

    /**
     * Payment method code 1, which none of the Anywheel, Malaysia or Thailand strategies return.
     */
    @Override
    public int getPayMethod() {
        return 1;
    }

    /**
     * Deposit pay way code 3; Anywheel and Malaysia return 1 and Thailand returns 2.
     */
    @Override
    public int getCdbDepositPayWay() {
        return 3;
    }

    @Override
    public String getAuthName() {
        return AppTypeTag.AtaYun.getAuthName();
    }

    @Override
    public String getAuth() {
        return "YOUR_AUTH_USER:YOUR_AUTH_SECRET";
    }

    @Override
    public String moneySymbol() {
        return AppTypeTag.AtaYun.getMonetarySymbols();
    }

    @Override
    public String moneyCurrency() {
        return AppTypeTag.AtaYun.getCurrency();
    }

    /**
     * Same guide type code as Anywheel; Malaysia and Thailand both return 3.
     */
    @Override
    public int guideType() {
        return 1;
    }

    @Override
    public int getPartnerId() {
        return AppTypeTag.AtaYun.getParintId();
    }

    @Override
    public String getCountryCode() {
        return AppTypeTag.AtaYun.getCountryCode();
    }

    @Override
    public boolean showFeedBackTitle() {
        return false;
    }

    /**
     * Whether real name authentication is required is decided by AppTypeTag.AtaYun, not fixed
     * here.
     */
    @Override
    public boolean isNeedRealNameAuth() {
        return AppTypeTag.AtaYun.isNeedRealNameAuth();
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
     * Reuses the scan tip image whose resource name ends in _sg, as Anywheel and Malaysia do.
     */
    @Override
    public int getScanDeviceTipIcon() {
        return R.drawable.scan_qr_tip_icon_sg;
    }

    @Override
    public boolean distinguishCoupons() {
        return false;
    }

    @Override
    public int editTextType() {
        return 1;
    }

    @Override
    public boolean familyFeature() {
        return true;
    }

    /**
     * Charging for others and the contact us entry are both off, unlike the Anywheel and Thailand
     * strategies.
     */
    @Override
    public boolean chargeForOthersFeature() {
        return false;
    }

    @Override
    public boolean showContactUs() {
        return false;
    }

    /**
     * The int literal 1 widens to the double 1.0, matching Anywheel and Malaysia.
     */
    @Override
    public double getRedeemRewardPrice() {
        return 1;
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
