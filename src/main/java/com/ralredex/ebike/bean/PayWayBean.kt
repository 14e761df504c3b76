/*
 * Open, mutable description of one payment option: balance, amount to pay, type code, icon, name,
 * texts and flags. Every flag starts false, so a new option is unchecked, disabled and shows no
 * extra tips until its fields are set.
 */
package com.ralredex.ebike.bean

open class PayWayBean {
    /**
     *可用余额
     */
    var accountAmount: Double = 0.0

    /**
     * 实际支付金额
     */
    var payAmount: Double = 0.0

    /**
     * 支付方式
     */
    var payType: Int = 0

    /**
     * 支付方式icon
     */
    var payWayIconResource: Int = 0

    /**
     * 标题
     */
    var payMethodName: String? = ""


    /**
     * 顶部文案
     */
    var topMsg: String? = ""

    /**
     * 底部文案
     */
    var bottomMsg: String? = ""

    /**
     * 是否选中
     */
    var checked = false

    /**
     * 是否可用
     */
    var enable = false

    /**
     * 是否展示新闻文案
     */
    var showNewsTip = false

    /**
     * 是否展示passRenew管理
     */
    var showPassRenewHelp = false
}
