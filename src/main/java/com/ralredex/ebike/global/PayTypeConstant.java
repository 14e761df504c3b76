package com.ralredex.ebike.global;

/**
 * 0 means not paid and -1 means free through a coupon or discount. Only values above 0 are payment
 * methods.
 */
public class PayTypeConstant {
    //0 没有支付 || > 0 才能支付
    public final static int DID_NOT_PAY = 0;
    //使用优惠券 || 折扣,不需要支付
    public final static int FREE = -1;
    //stripe 支付
    public final static int STRIPE_PAY = 1;
    //微信支付
    public final static int WX_PAY = 2;
    //支付宝支付
    public final static int AL_PAY = 3;
    //余额支付
    public final static int BALANCE_PAY = 15;

    /**
     * CHECKOUT_PAY 支付类型
     */
    public final static int CHECKOUT_PAY = 30;

    /**
     * PAY NOW 支付方式
     */
    public final static int PAYNOW_PAY = 31;

}
