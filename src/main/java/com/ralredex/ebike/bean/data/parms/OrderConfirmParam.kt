package com.ralredex.ebike.bean.data.parms

import com.ralredex.ebike.bean.data.shop.CartBean

class OrderConfirmParam() : BaseParam() {

    //shipping 0 快速本 1 当地自取
    var shipping: Int = -1

    /**
     * cartList starts as null; shipping and orderSource start at -1, which is outside their listed
     * values.
     */
    var cartList: ArrayList<CartBean>? = null

    var pointsCredit: Int = 0

    var yuuPoints: Int = 0

    // 首次 2 重复用户 3
    var orderSource: Int = -1

    //添加用户地址的ID 这项值只在当前的OrderSource等于3的时候才传
    var addressId: Long = 0

    //新用户第二单为3 第三单为4 默认-1
    var goldEventId: Int =-1
}
