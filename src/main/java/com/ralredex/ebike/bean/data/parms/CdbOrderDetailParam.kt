/*
 * Wraps a single nullable orderId string on top of BaseParam.
 */
package com.ralredex.ebike.bean.data.parms

class CdbOrderDetailParam : BaseParam() {
    var orderId: String? = ""
}
