/*
 * Int codes that label each kind of redemption, passed around as plain numbers. Each _TH code is
 * its base code plus 100: REDEEM_RIDE_COUPON 1 pairs with 101, REDEEM_PASS_7_DAY 4 with 104, and
 * so on up to REDEEM_TOTE_BAG 8 with 108. REDEEM_ALL_PASS_COUPON 7 has no such pair. Codes 111,
 * 121 and 122 sit in the same range without being pairs, so a value above 100 does not by itself
 * mark a _TH variant.
 */
package com.ralredex.lib_base.constant;

public class RedeemTypes {
    /**
     * 兑换代码获取用车券
     */
    public static final int REDEEM_RIDE_COUPON = 1;
    /**
     * 兑换代码获取新手用车券
     */
    public static final int REDEEM_RIDE_COUPON_TH = 101;
    /**
     * 兑换代码获取用车通卡(1日时长)
     */
    public static final int REDEEM_PASS_COUPON = 2;
    /**
     * 兑换代码获取新手用车通卡(1日时长)
     */
    public static final int REDEEM_PASS_COUPON_TH = 102;
    /**
     * 兑换代码获取1日用车通卡
     */
    public static final int REDEEM_PASS_1_DAY = 3;
    /**
     * 兑换代码获取新手1日用车通卡
     */
    public static final int REDEEM_PASS_1_DAY_TH = 103;
    /**
     * 兑换代码获取7日用车通卡
     */
    public static final int REDEEM_PASS_7_DAY = 4;
    /**
     * 兑换代码获取新手7日用车通卡
     */
    public static final int REDEEM_PASS_7_DAY_TH = 104;
    /**
     * "Web端"兑换代码 -》1日用车通卡
     */
    public static final int REDEEM_PASS_1_DAY_NEW = 5;
    /**
     * Follows the plus-100 rule: 5 + 100 = 105.
     */
    public static final int REDEEM_PASS_1_DAY_NEW_TH = 105;
    /**
     * "Web端"兑换代码 -》用车通卡
     */
    public static final int REDEEM_PASS_3_DAY = 6;
    public static final int REDEEM_PASS_3_DAY_TH = 106;
    /**
     * "Web端"兑换代码 -》所有车卷
     */
    public static final int REDEEM_ALL_PASS_COUPON = 7;
    /**
     * “Web端”兑换代码 ->购物袋
     */
    public static final int REDEEM_TOTE_BAG = 8;
    public static final int REDEEM_TOTE_BAG_TH = 108;

    /**
     * “Web端”第三方 兑换代码->优惠券
     */
    public static final int REDEEM_THIRD_PARTY_COUPON = 111;

    /**
     * 积分 兑换 抵用券
     */
    public static final int AW_SHOP_USE_POINTS = 121;

    /**
     * 积分 兑换 抵用券退积分
     */
    public static final int AW_SHOP_REFUND_POINTS = 122;
}
