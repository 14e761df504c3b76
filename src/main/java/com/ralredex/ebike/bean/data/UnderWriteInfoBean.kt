package com.ralredex.ebike.bean.data

import t3.c

class UnderWriteInfoBean {
    /**
     * id, redeemNo and customer carry no annotation, unlike the other properties.
     */
    var id = 0

    //时间
    @c("redemptionTime")
    var underWriteTime: Long = 0

    //店员名
    @c("redeemer")
    var nickname = ""

    //店员icon
    @c("avatar")
    var clerkIcon = ""

    //优惠券名字
    @c("productName")
    var couponName = ""

    //兑换码
    var redeemNo = ""

    /**
     * 用户
     */
    var customer = ""
}
