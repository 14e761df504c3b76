/*
 * Postal and pick-up orders share values: 20 is both POSTAL_SHIPP_PENDING and PICK_UP_PENDING, and
 * 30 is both completed states. A switch can label each value only once, and the status alone
 * cannot tell the two flows apart.
 */
package com.ralredex.lib_base.constant;

/**
 * 购物列表的订单状态
 */
public class ShopOrderStatusConstants {
    public static final int ORDER_PENDING_PAY = 0;         //待付款
    public static final int PAYMENT_IN_PROGRESS = 5;         //支付中
    public static final int POSTAL_PENDING = 10;        //待发货
    public static final int POSTAL_SHIPP_PENDING = 20;    //待收货
    public static final int POSTAL_COMPLETE = 30;       //已完成
    public static final int PICK_UP_PENDING = 20;      //待取货
    public static final int PICK_UP_COMPLETE = 30;      //已完成
    public static final int ORDER_REFUND_IN_PROGRESS = -20;       //退款中
    public static final int ORDER_REFUND_SUCCESS = 40;     //已退款
    public static final int ORDER_CANCELED = -10;    //已取消
}
