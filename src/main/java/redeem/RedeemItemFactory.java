/*
 * Reads the region and two money values from CityConfig once, then appends four
 * ChallengeRedeemData entries in a fixed order. Each entry takes its redeem type and small and
 * large icons from a three-way branch (Thailand, Vietnam, anything else). Its texts come from
 * string resources, formatted with the city values or a day count. Its redeemable flag compares
 * the user's points with that entry's cost.
 */
package redeem;

import android.content.Context;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;

import app.common.CityConfig;

import com.ralredex.ebike.strategy.AppTypeTag;

import app.util5.PriceFormatter;

import java.util.ArrayList;

/**
 * Builds the challenge redeem items: pass discount coupon, ride coupon,
 * 1-day pass and 3-day pass, with region-specific redeem types and icons.
 */
public class RedeemItemFactory {

    /**
     * Builds the complete redeem item list for display.
     *
     * @param items          Output list to populate.
     * @param userPoints     Current user challenge points.
     * @param isChallengeVol When true, every item can be redeemed regardless of points.
     * @param context        Context used to resolve strings.
     */
    public static void buildRedeemItems(ArrayList<com.ralredex.ebike.bean.data.ChallengeRedeemData> items,
                                        int userPoints,
                                        boolean isChallengeVol,
                                        Context context) {
        // The region id comes from CityConfig.getBeginTime() and is compared with each
        // AppTypeTag's getParintId(); any value that matches neither tag falls to the last branch.
        int parentId = CityConfig.getInstance().getBeginTime();
        com.ralredex.ebike.bean.data.ChallengeRedeemData pauseDis = new com.ralredex.ebike.bean.data.ChallengeRedeemData();
        // The city's max fee is formatted into all three pass discount texts, so the product,
        // coupon and success texts change together.
        double cityMaxFeeMoney = CityConfig.getInstance().getMaxFee();

        // 1. 通票折扣券
        if (parentId == AppTypeTag.Thailand.getParintId()) {
            // Redeem type codes differ per region for the same item (102, 161 or 7 here); a new
            // region needs its own branch in all four items or it gets the last branch's values.
            pauseDis.setRedeemType(102);
            pauseDis.setIconResource(R.drawable.any_deal_redeem_pass_coupon_10_64_64_th);
            pauseDis.setIconResourceLarge(R.drawable.any_deal_redeem_pass_coupon_10_122_122_th);
        } else if (parentId == AppTypeTag.Vietnam.getParintId()) {
            pauseDis.setRedeemType(161);
            pauseDis.setIconResource(R.drawable.any_deal_redeem_pass_coupon_10_64_64_vi);
            pauseDis.setIconResourceLarge(R.drawable.any_deal_redeem_pass_coupon_10_122_122_vi);
        } else {
            pauseDis.setRedeemType(7);
            pauseDis.setIconResource(R.drawable.any_deal_redeem_pass_coupon_1_64_64_sg);
            pauseDis.setIconResourceLarge(R.drawable.any_deal_redeem_pass_coupon_1_122_122_sg);
        }
        // PriceFormatter.formatMoneyPlain turns the fee into text before String.format fills the
        // resource's placeholder.
        pauseDis.setProductDes(String.format(
                context.getString(R.string.common_text_offpass),
                PriceFormatter.formatMoneyPlain(cityMaxFeeMoney)));
        pauseDis.setCouponDes(String.format(
                context.getString(R.string.common_text_enjoyoffpass),
                PriceFormatter.formatMoneyPlain(cityMaxFeeMoney)));
        pauseDis.setCouponTitle(context.getString(R.string.common_text_passdiscoun));
        // Cost and threshold are both 50 here; with userPoints at 60 this item is redeemable while
        // the 75-point ride coupon is not.
        pauseDis.setCanRedeem(isChallengeVol || userPoints >= 50);
        pauseDis.setUseLimt(context.getString(R.string.common_text_onlypass));
        // Both coupons stay valid for 30 days; the passes use their own day count (1 or 3)
        // instead.
        pauseDis.setValidDay(30);
        pauseDis.setRedeemSuccessTip(String.format(
                context.getString(R.string.common_text_repassdiscount),
                PriceFormatter.formatMoneyPlain(cityMaxFeeMoney)));
        // needPoints must stay equal to the threshold in setCanRedeem above, because the two are
        // separate literals.
        pauseDis.setNeedPoints(50);
        items.add(pauseDis);

        // 2. 骑行优惠券
        com.ralredex.ebike.bean.data.ChallengeRedeemData tripDis = new com.ralredex.ebike.bean.data.ChallengeRedeemData();
        if (parentId == AppTypeTag.Thailand.getParintId()) {
            tripDis.setRedeemType(101);
            tripDis.setIconResource(R.drawable.any_deal_redeem_ride_coupon_10_64_64_th);
            tripDis.setIconResourceLarge(R.drawable.any_deal_redeem_ride_coupon_10_122_122_th);
        } else if (parentId == AppTypeTag.Vietnam.getParintId()) {
            tripDis.setRedeemType(162);
            tripDis.setIconResource(R.drawable.any_deal_redeem_ride_coupon_10_64_64_vi);
            tripDis.setIconResourceLarge(R.drawable.any_deal_redeem_ride_coupon_10_122_122_vi);
        } else {
            tripDis.setRedeemType(1);
            tripDis.setIconResource(R.drawable.any_deal_redeem_ride_coupon_1_64_64_sg);
            tripDis.setIconResourceLarge(R.drawable.any_deal_redeem_ride_coupon_1_122_122_sg);
        }
        // Ride coupon threshold 75: userPoints at 74 gives false and at 75 gives true, since the
        // comparison is >=.
        tripDis.setCanRedeem(isChallengeVol || userPoints >= 75);
        tripDis.setNeedPoints(75);

        // The value read from getMinRideDistance is formatted as money and used in all three ride
        // coupon texts.
        double minRideMoney = CityConfig.getInstance().getMinRideDistance();
        tripDis.setProductDes(String.format(
                context.getString(R.string.common_text_xmasgiftrp),
                PriceFormatter.formatMoneyPlain(minRideMoney)));
        tripDis.setCouponDes(String.format(
                context.getString(R.string.common_text_enjoytripoff),
                PriceFormatter.formatMoneyPlain(minRideMoney)));
        tripDis.setCouponTitle(context.getString(R.string.common_text_ridecoup));
        tripDis.setUseLimt(context.getString(R.string.common_text_discountstrip));
        tripDis.setValidDay(30);
        tripDis.setRedeemSuccessTip(String.format(
                context.getString(R.string.common_text_reridecoupon),
                PriceFormatter.formatMoneyPlain(minRideMoney)));
        items.add(tripDis);

        // 3. 1天通票
        com.ralredex.ebike.bean.data.ChallengeRedeemData oneDay = new com.ralredex.ebike.bean.data.ChallengeRedeemData();
        // Setting canRedeem before the region branch does not change the result; the order of
        // these setters does not matter.
        oneDay.setCanRedeem(isChallengeVol || userPoints >= 250);
        if (parentId == AppTypeTag.Thailand.getParintId()) {
            oneDay.setRedeemType(105);
            oneDay.setIconResource(R.drawable.any_deal_redeem_pass_day_1_64_64_th);
            oneDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_1_122_122_th);
        } else if (parentId == AppTypeTag.Vietnam.getParintId()) {
            oneDay.setRedeemType(163);
            oneDay.setIconResource(R.drawable.any_deal_redeem_pass_day_1_64_64_vi);
            oneDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_1_122_122_vi);
        } else {
            oneDay.setRedeemType(5);
            oneDay.setIconResource(R.drawable.any_deal_redeem_pass_day_1_64_64_sg);
            oneDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_1_122_122_sg);
        }
        oneDay.setNeedPoints(250);
        // The day count goes in as the string "1" to the same resources the 3-day pass uses with
        // "3", so one template serves both passes.
        oneDay.setProductDes(String.format(context.getString(R.string.common_text_citypass), "1"));
        oneDay.setCouponDes(String.format(context.getString(R.string.common_text_enjoycitypass), "1"));
        oneDay.setCouponTitle(context.getString(R.string.common_text_passcard));
        oneDay.setUseLimt(context.getString(R.string.common_text_automaticact));
        // validDay equals the pass length: 1 day here and 3 for the next item.
        oneDay.setValidDay(1);
        oneDay.setRedeemSuccessTip(String.format(context.getString(R.string.common_text_passactivated), "1"));
        items.add(oneDay);

        // 4. 3天通票
        com.ralredex.ebike.bean.data.ChallengeRedeemData threeDay = new com.ralredex.ebike.bean.data.ChallengeRedeemData();
        // The 3-day pass costs 600, so a user with 250 to 599 points can redeem only the 1-day
        // pass.
        threeDay.setCanRedeem(isChallengeVol || userPoints >= 600);
        if (parentId == AppTypeTag.Thailand.getParintId()) {
            threeDay.setRedeemType(106);
            threeDay.setIconResource(R.drawable.any_deal_redeem_pass_day_3_64_64_th);
            threeDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_3_122_122_th);
        } else if (parentId == AppTypeTag.Vietnam.getParintId()) {
            threeDay.setRedeemType(164);
            threeDay.setIconResource(R.drawable.any_deal_redeem_pass_day_3_64_64_vi);
            threeDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_3_122_122_vi);
        } else {
            threeDay.setRedeemType(6);
            threeDay.setIconResource(R.drawable.any_deal_redeem_pass_day_3_64_64_sg);
            threeDay.setIconResourceLarge(R.drawable.any_deal_redeem_pass_day_3_122_122_sg);
        }
        threeDay.setNeedPoints(600);
        threeDay.setProductDes(String.format(context.getString(R.string.common_text_citypass), "3"));
        threeDay.setCouponDes(String.format(context.getString(R.string.common_text_enjoycitypass), "3"));
        threeDay.setCouponTitle(context.getString(R.string.common_text_passcard));
        threeDay.setUseLimt(context.getString(R.string.common_text_automaticact));
        threeDay.setValidDay(3);
        threeDay.setRedeemSuccessTip(String.format(context.getString(R.string.common_text_passactivated), "3"));
        // The list is only appended to and never cleared here, so calling this twice on one list
        // yields eight entries; callers clear it first if needed.
        items.add(threeDay);
    }
}
