/*
 * Holds storeId and couponId integers, both of which default to 0.
 */
package com.ralredex.ebike.bean.data.parms

class PartnerStoreCouponSubParam : BaseParam() {

    //品牌馆ID
    var storeId = 0

    //优惠券ID
    var couponId = 0

}
