package com.ralredex.ebike.bean.data

/** The coupon a store/user exchange produced; its id opens the coupon's detail. */
class CouponRedeemResultBean {
    var id: Int = 0
}
