/*
 * Builds the reward catalogue for redeeming challenge points by appending five ChallengeRedeemData
 * entries to the caller's list in a fixed order: pass discount, ride coupon, one ride pass, three
 * ride passes and a physical product. isThRegion is checked once, and the result selects icons and
 * redeem type codes and, for the product, its description and cost. Each entry's canRedeem comes
 * from comparing totlePoint with that entry's own needPoints, unless canAll forces every entry to
 * true.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import android.content.Context;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.util.ArrayList;

public class RedeemHelp {

    /**
     * True when the configured partner id equals the Thailand tag's parint id; every
     * region-dependent choice in wrapRedeemReward rests on this one check.
     */
    public static boolean isThRegion() {
        return RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId();
    }

    /**
     * Appends rather than replaces, so the list should be empty on entry or entries will repeat;
     * context is needed to load the description strings. Example with canAll false and totlePoint
     * 300: the 50, 75 and 250 entries are redeemable, and the 600 entry and the product are not.
     */
    public static void wrapRedeemReward(ArrayList<ChallengeRedeemData> datas, int totlePoint, boolean canAll, Context context) {
        boolean thRegion = isThRegion();
        // Read once and reused as the prefix of both price descriptions.
        String moneySign = RegionConfigManager.getInstance().getMoneySymbol();

        //通票折扣
        ChallengeRedeemData data3 = new ChallengeRedeemData();
        // The same configured reward price also feeds the ride coupon description below, so both
        // entries show one amount.
        String rewardPriceString = KeepDecimalPoint.remain2(RegionConfigManager.getInstance().getRedeemRewardPrice());
        if (thRegion) {
            data3.setIconResource(R.drawable.challenge_redeem_two_icon_th);
            data3.setIconResourceLarge(R.drawable.challenge_redeem_two_large_icon_th);
            data3.setRedeemType(102);
            data3.setProductDes(String.format(context.getString(R.string.common_text_passdiscount),
                    moneySign + rewardPriceString));
        } else {
            data3.setIconResource(R.drawable.challenge_redeem_all_pass_icon);
            data3.setIconResourceLarge(R.drawable.challenge_redeem_all_pass_large_icon);
            data3.setRedeemType(7);
            data3.setProductDes(String.format(context.getString(R.string.common_text_passdiscount),
                    moneySign + rewardPriceString));
        }

        // canAll overrides the points check for every entry; otherwise an entry is redeemable when
        // totlePoint is at least its needPoints, so equality counts.
        if (canAll) {
            data3.setCanRedeem(true);
        } else {
            data3.setCanRedeem((totlePoint >= 50));
        }
        // This 50 must stay in step with the comparison above, because the two values are written
        // separately.
        data3.setNeedPoints(50);
        datas.add(data3);


        //骑行优惠券
        ChallengeRedeemData data1 = new ChallengeRedeemData();
        if (thRegion) {
            data1.setIconResource(R.drawable.challenge_redeem_one_icon_th);
            data1.setIconResourceLarge(R.drawable.challenge_redeem_one_large_icon_th);
            data1.setRedeemType(101);

        } else {
            data1.setIconResource(R.drawable.challenge_redeem_one_icon);
            data1.setIconResourceLarge(R.drawable.challenge_redeem_one_large_icon);
            data1.setRedeemType(1);

        }

        if (canAll) {
            data1.setCanRedeem(true);
        } else {
            data1.setCanRedeem((totlePoint >= 75));
        }
        data1.setNeedPoints(75);
        data1.setProductDes(String.format(context.getString(R.string.common_text_ridecoupon),
                moneySign + KeepDecimalPoint.remain2(RegionConfigManager.getInstance().getRedeemRewardPrice())));
        datas.add(data1);

        //兑换一次骑行通票
        ChallengeRedeemData data5 = new ChallengeRedeemData();
        data5.setIconResource(R.drawable.challenge_redeem_three_icon);
        data5.setIconResourceLarge(R.drawable.challenge_redeem_three_large_icon);
        if (canAll) {
            data5.setCanRedeem(true);
        } else {
            data5.setCanRedeem((totlePoint >= 250));
        }
        if (thRegion) {
            data5.setRedeemType(105);
        } else {
            data5.setRedeemType(5);
        }
        data5.setNeedPoints(250);
        // The count is passed as a String into the ride pass format string: "1" here and "3" for
        // the next entry.
        data5.setProductDes(String.format(context.getString(R.string.common_text_redempass), 1 + ""));
        datas.add(data5);


        //兑换三次骑行通票
        ChallengeRedeemData data6 = new ChallengeRedeemData();
        data6.setIconResource(R.drawable.challenge_redeem_five_icon);
        data6.setIconResourceLarge(R.drawable.challenge_redeem_five_large_icon);
        if (canAll) {
            data6.setCanRedeem(true);
        } else {
            data6.setCanRedeem((totlePoint >= 600));
        }
        if (thRegion) {
            data6.setRedeemType(106);
        } else {
            data6.setRedeemType(6);
        }
        data6.setNeedPoints(600);
        data6.setProductDes(String.format(context.getString(R.string.common_text_redempass), 3 + ""));
        datas.add(data6);


        ChallengeRedeemData data7 = new ChallengeRedeemData();
        // Placeholder only; both branches set the real cost, and that one value drives both
        // needPoints and the canRedeem check.
        int needPoints = 0;
        if (thRegion) {
            data7.setIconResource(R.drawable.challenge_redeem_bag_th);
            data7.setIconResourceLarge(R.drawable.challenge_redeem_bag_th);
            data7.setProductDes(context.getString(R.string.common_text_ecofriendly));

            data7.setRedeemType(108);
            needPoints = 1000;
        } else {
            data7.setIconResource(R.drawable.challenge_redeem_bag);
            data7.setIconResourceLarge(R.drawable.challenge_redeem_bag);
            data7.setProductDes(context.getString(R.string.common_text_crtote));

            data7.setRedeemType(8);
            needPoints = 2000;
        }

        data7.setNeedPoints(needPoints);
        // Only this last entry sets the product flag.
        data7.setProductFlag(true);

        if (canAll) {
            data7.setCanRedeem(true);
        } else {
            data7.setCanRedeem(totlePoint >= needPoints);
        }
        datas.add(data7);

    }
}
