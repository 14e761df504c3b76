/*
 * Holds a couponId, a nullable orderNo string and a size, all zero or empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class PartnerOwnCouponParam : BaseParam() {
    var couponId = 0
    var orderNo: String? = ""
    var size = 0
}
