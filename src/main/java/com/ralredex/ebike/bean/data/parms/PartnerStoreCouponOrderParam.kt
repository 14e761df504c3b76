/*
 * Holds four integer fields, pointsCredit, storeId, couponId and yuuPoints, all defaulting to 0.
 */
package com.ralredex.ebike.bean.data.parms

class PartnerStoreCouponOrderParam : BaseParam() {
    var pointsCredit = 0
    var storeId = 0
    var couponId = 0
    var yuuPoints = 0

}
