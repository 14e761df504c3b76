package com.ralredex.ebike.bean.data.parms

/**
 * Description: 商城参入参数
 */

class StoreParam : BaseParam() {

    //积分奖励
    var pointsCredit = 0

    //单位id
    var partnerStoreId = 0

    //优惠券id
    var couponId = 0

    //分页参数
    var pageNum = 0





}
