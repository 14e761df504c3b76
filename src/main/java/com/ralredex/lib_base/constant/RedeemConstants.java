/*
 * Point costs for redeeming coupons. The number in most names is the coupon's face value, not the
 * cost; for example, NEED_POINT_FIVE_HUNDRED is 250 and NEED_POINT_THIRTEEN_HUNDRED is 600.
 */
package com.ralredex.lib_base.constant;

public class RedeemConstants {
    public static final int NEED_POINT_FIFTY = 50;                     //需要扣除50
    /**
     * This shares the value 50 with NEED_POINT_FIFTY, so the two cannot both be case labels in one
     * switch, because Java rejects duplicate labels.
     */
    public static final int NEED_POINT_ONE_HUNDRED = 50;               //100元优惠卷50翼币
    public static final int NEED_POINT_TWO_HUNDRED = 75;               //200元优惠卷75翼币
    public static final int NEED_POINT_FIVE_HUNDRED = 250;             //500元优惠卷250翼币
    public static final int NEED_POINT_THIRTEEN_HUNDRED = 600;         // 1300元优惠卷600翼币
    public static final int NEED_POINT_ONE_THOUSAND = 1000;
    public static final int NEED_POINT_FIVE_THOUSAND = 2000;
}
