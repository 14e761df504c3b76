/*
 * Holds the details of one payment transaction as mutable properties: amounts, fee and tax
 * figures, completion time, type, and the payer's country code and mobile number. Every property
 * starts at zero or an empty string, so an unset value cannot be told apart from a real zero or
 * blank.
 */
package com.ralredex.ebike.bean.data

class TransactionDetailBean {

    /**
     * 交易金额
     */
    var amount: Double = 0.0
    /**
     * 退款金额
     */
    var refundAmount: Double = 0.0
    /**
     * 原交易金额
     */
    var originalAmount: Double = 0.0
    /**
     * 交易完成时间
     */
    var paymentTime: Long = 0
    /**
     * 费率
     */
    var fee: Double = 0.0
    /**
     * 费金额
     */
    var feeAmount: Double = 0.0
    /**
     * 手续费总金额
     */
    var feeAmountSum: Double = 0.0
    /**
     * 税率
     */
    var vat: Double = 0.0
    /**
     * 税费
     */
    var vatAmount: Double = 0.0
    /**
     * 交易类型
     */
    var type: Int = 0


    /**
     * 交易号
     */
    var tradeNo: String = ""

    /**
     * 国家
     */
    var country: String = ""
    /**
     * 交易来源
     */
    var source: String = ""
    /**
     * 分期信息
     */
    var financing: String = ""
    /**
     * 最后四位
     */
    var lastDigits: String = ""
    /**
     * 国家区号
     */
    var cc: String = ""
    /**
     * 手机号码
     */
    var mobile: String = ""

    /**
     * 订单来源
     */
    var from: Int = 0

    /**
     * Kept beside the numeric from code, but nothing here keeps the two in step.
     */
    var fromText: String = ""


}
