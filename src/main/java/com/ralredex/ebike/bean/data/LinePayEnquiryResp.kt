/*
 * Trade number plus payStatus, which starts at -1 rather than zero.
 */
package com.ralredex.ebike.bean.data

class LinePayEnquiryResp {
    var tradeNo: String? = ""
    var payStatus = -1
}
