package com.ralredex.ebike.global;

/**
 * Codes are not in order of meaning: 3 is random discount, 4 is a second free ride code, and 5 to
 * 9 are not defined here.
 */
public class DiscountTypeConstant {
    //不折扣
    public final static int NO_DISCOUNT = 0;
    //cycling coupon
    public final static int CYCLING_COUPONS = 1;
    //免费骑行
    public final static int FREE_RIDE = 2;
    //免费骑行
    public final static int FREE_RIDE_TWO = 4;
    public final static int RANDOM_DISCOUNT = 3;
    public final static int RIDE_CARD = 10;
    //骑行卡 和 优惠券结合
    public final static int RIDE_CARD_AND_COUPONS = 11;
    //骑行卡 与优惠券互斥
    public final static int EXCLUSIVE = 15;



}
