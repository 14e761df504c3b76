/*
 * Pairs a view page string with its redeem info text.
 */
package com.ralredex.ebike.bean.data

class RedeemUsualBean {
    var viewPage: String = ""
    var redeemInfo: String = ""
}
