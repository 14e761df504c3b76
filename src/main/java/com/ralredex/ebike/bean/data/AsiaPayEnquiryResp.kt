/*
 * Mutable enquiry result; payStatus starts at -1, the strings start empty.
 */
package com.ralredex.ebike.bean.data

class AsiaPayEnquiryResp {
    var tradeNo = ""
    var payRef = ""
    var payStatus = -1
}
