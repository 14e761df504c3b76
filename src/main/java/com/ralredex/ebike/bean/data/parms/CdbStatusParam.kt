/*
 * Holds one orderId string, empty unless a caller assigns it.
 */
package com.ralredex.ebike.bean.data.parms

class CdbStatusParam : BaseParam() {
    var orderId: String? = ""
}
