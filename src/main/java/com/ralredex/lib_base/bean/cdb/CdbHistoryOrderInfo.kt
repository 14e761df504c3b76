/*
 * Mutable record of one past order that keeps start and end shop, area, tid and tno values, with
 * amounts as Double and times as Long, all defaulting to zero or empty.
 */
package com.ralredex.lib_base.bean.cdb

class CdbHistoryOrderInfo {
    var key: String = ""
    var id: Int = 0
    var chargeStrategy: Int = 0
    var cc: String = ""
    var mobile: String = ""  //手机号
    var partnerId: Int = 0
    var startShopId: Int = 0
    var startAreaId: Int = 0
    /**
     * startTid through endTno are String, inferred from their empty defaults.
     */
    var startTid = ""
    var startTno = ""
    var endTid = ""
    var endTno = ""
    var type: Int = 0
    var userId: Long = 0
    var orderId: String = ""
    var amount: Double = 0.0
    var discountAmount: Double = 0.0
    var duration: Int = 0
    var punishAmount: Double = 0.0
    var point: Int = 0
    var discountType: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var endType: Int = 0
    var endShopId: Int = 0
    var endAreaId: Int = 0
}
