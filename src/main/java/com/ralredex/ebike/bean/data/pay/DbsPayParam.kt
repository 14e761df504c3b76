/*
 * BasePayParam subtype whose only extra field is yuuPoints, zero by default.
 */
package com.ralredex.ebike.bean.data.pay

class DbsPayParam: BasePayParam() {
    var yuuPoints : Int = 0
}
