/*
 * Shared string keys for CDB order ID, payment type, PayNow order ID and QR data, payment amount,
 * free rental and arrival from order history. Each constant's value is the key itself, so changing
 * a string breaks any reader that still uses the old one.
 */
package com.ralredex.ebike.protablebattery.constant;

public class StringConstants {
    //弹出页面的订单ID
    public static final String CDB_ORDER_ID = "cdb_order_id";
    //支付方式
    public static final String PAY_TYPE = "pay_type";
    //PayNow订单号
    public static final String PAYNOW_ORDER_ID = "order_id";
    //PayNow二维码数据
    public static final String PAYNOW_QR_CODE_DATA = "qr_code_data";
    //支付金额
    public static final String PAY_AMOUNT = "pay_amount";
    //免费租借
    public static final String PAY_FREE = "pay_free";
    //从CDB订单历史跳转过来
    public static final String CDB_ORDER_FROM_HISTORY = "from_history";

}
