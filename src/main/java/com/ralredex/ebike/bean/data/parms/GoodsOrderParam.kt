/*
 * Holds orderNo and content strings plus a reason code starting at -1.
 */
package com.ralredex.ebike.bean.data.parms

class GoodsOrderParam: BaseParam() {
    var orderNo: String? = ""
    var reason: Int = -1
    var content: String? = ""
}
