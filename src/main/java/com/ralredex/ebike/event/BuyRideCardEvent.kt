/*
 * Plain holder for a coupon id, coupon amount and action code.
 */
package com.ralredex.ebike.event

class BuyRideCardEvent {
    var couponId = 0
    var couponAmount = 0.0
    var actionCode:Short = 0x0
}
