/*
 * Integer codes for the business a payment belongs to, from deposit top-up to partner coupon
 * purchase. The values run 1 to 3, then 5 to 8, then 100, so 4 is not assigned here and 100 stands
 * apart.
 */
package com.ralredex.lib_base.constant;

public class PayBusinessConstant {

    /**
     * 充值押金
     */
    public static final int PAY_DEPOSIT = 1;

    /**
     * 充值钱包
     */
    public static final int PAY_BALANCE = 2;

    /**
     * 充值年卡
     */
    public static final int PAY_RIDE_CARD = 3;

    /**
     * 支付行程
     */
    public static final int PAY_TRIP = 5;

    /**
     * 充值CDB保证金
     */
    public static final int PAY_CDB_DEPOSIT = 6;

    /**
     * 支付Shop商品
     */
    public static final int PAY_AW_SHOP_PRODUCT = 7;

    /**
     * 支付合作商户优惠卷
     */
    public static final int PAY_PARTNER_COUPON = 8;

    /**
     * 支付 泰国 box
     */
    public static final int PAY_TH_BOX = 100;
}
