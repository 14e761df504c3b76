package com.ralredex.ebike.bean.data.parms

/**
 * 优惠券兑换
 */
class PartnerStoreCouponRedeemParam : BaseParam() {

    //品牌馆ID
    var storeId = 0

    //优惠券ID
    var couponId = 0

}
