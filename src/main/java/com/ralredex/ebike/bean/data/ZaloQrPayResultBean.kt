/*
 * Holds a trade number and a pay status; the status starts at -1 until it is assigned.
 */
package com.ralredex.ebike.bean.data

class ZaloQrPayResultBean {
    var tradeNo = ""
    var payStatus = -1
}
