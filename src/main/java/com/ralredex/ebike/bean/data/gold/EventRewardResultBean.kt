/*
 * Holds one reward result: event and order identifiers, names, times, counts, product ids and an
 * optional list of products.
 */
package com.ralredex.ebike.bean.data.gold

import com.ralredex.ebike.bean.data.shop.ProductInfoBean

class EventRewardResultBean {
    var id = 0
    var eventId = 0
    var userId: Long = 0
    var orderNo: String = ""
    var chanceNum = 0
    var name: String = ""
    var name2: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var challengePoint = 0
    var awardTime: Long = 0
    var getResult = 0
    /**
     * products is nullable and starts as null, so readers must handle a missing list as a separate
     * case from an empty one.
     */
    var products: List<ProductInfoBean>? = null
    var type = 0
    var productId1 = 0
    var productId2 = 0
    var rewardNum = 0
    var expireTime: Long = 0
    var redemptionTime: Long = 0
}
