/*
 * Supplies the fixed configuration for the Malaysia app type: scooter and scooter pass features
 * on, ebike off, all three login options on, and coupons distinguished. As with the other
 * strategies, one instance lives in a nested holder class, created when that class initializes,
 * and newInstance returns it on every call. Values tied to the app type itself, such as currency,
 * symbol, partner id, country code and the real-name flag, come from AppTypeTag.Malaysia; the rest
 * are constants.
 */
package com.ralredex.ebike.strategy;

import com.ralredex.ebike.R;

public class MalaysiaAppTypeStrategy implements AppTypeStrategy {

    /**
     * Hands out the single holder instance; no new object is made per call.
     */
    public static MalaysiaAppTypeStrategy newInstance() {
        return MalaysiaAppTypeStrategyHolder.getInstance();
    }

    public static class MalaysiaAppTypeStrategyHolder {

        public static MalaysiaAppTypeStrategy instance = new MalaysiaAppTypeStrategy();

        public static MalaysiaAppTypeStrategy getInstance() {
            return instance;
        }
    }

    @Override
    public boolean eBikeFeature() {
        return false;
    }

    /**
     * Scooter pass and scooter features are on here, as in Thailand, while Anywheel and AtaYun
     * turn both off.
     */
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
        return "60";
    }

    /**
     * Payment method code 2, the same as Anywheel.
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
     * The auth name comes from AppTypeTag.Malaysia, the constant StrategyFactory matches before
     * returning this strategy.
     */
    @Override
    public String getAuthName() {
        return AppTypeTag.Malaysia.getAuthName();
    }

    @Override
    public String getAuth() {
        return "YOUR_AUTH_USER:YOUR_AUTH_SECRET";
    }

    @Override
    public String moneySymbol() {
        return AppTypeTag.Malaysia.getMonetarySymbols();
    }

    @Override
    public String moneyCurrency() {
        return AppTypeTag.Malaysia.getCurrency();
    }

    /**
     * Guide type 3, shared with Thailand; Anywheel and AtaYun return 1.
     */
    @Override
    public int guideType() {
        return 3;
    }

    @Override
    public int getPartnerId() {
        return AppTypeTag.Malaysia.getParintId();
    }

    @Override
    public String getCountryCode() {
        return AppTypeTag.Malaysia.getCountryCode();
    }

    @Override
    public boolean showFeedBackTitle() {
        return false;
    }

    @Override
    public boolean isNeedRealNameAuth() {
        return AppTypeTag.Malaysia.isNeedRealNameAuth();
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

    /**
     * Uses its own first guide page image, the resource ending in _ms, where Anywheel and AtaYun
     * share guide_page_one.
     */
    @Override
    public int getGuideChargeIcon() {
        return R.drawable.guide_page_one_ms;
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

    @Override
    public int getScanDeviceTipIcon() {
        return R.drawable.scan_qr_tip_icon_sg;
    }

    /**
     * Coupons are distinguished here and in Thailand, but not in Anywheel or AtaYun.
     */
    @Override
    public boolean distinguishCoupons() {
        return true;
    }

    @Override
    public int editTextType() {
        return 1;
    }

    /**
     * Family is on and charging for others off, the same pair as AtaYun.
     */
    @Override
    public boolean familyFeature() {
        return true;
    }

    @Override
    public boolean chargeForOthersFeature() {
        return false;
    }

    /**
     * Contact us is hidden, as in AtaYun.
     */
    @Override
    public boolean showContactUs() {
        return false;
    }

    /**
     * Redeem reward price 1, widened to 1.0; only Thailand's differs, at 10.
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
