/*
 * Mutable order detail nesting an optional CdbChargeRule; unlike CdbHistoryOrderInfo it has no end
 * fields and keeps price as a String.
 */
package com.ralredex.lib_base.bean.cdb

class CdbOrderDetail {
    var key: String = ""
    var id: Int = 0
    var chargeStrategy: Int = 0
    var orderId: String = ""
    var cc: String = ""
    var mobile: String = ""
    var partnerId: Int = 0
    var startShopId: Int = 0
    var startAreaId: Int = 0
    var startTid: String = ""
    var startTno: String = ""
    var type: Int = 0
    var userId: Long = 0
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    /**
     * Stays null until set, so readers must null-check it before using any rule value.
     */
    var charge: CdbChargeRule? = null
    var orderFreeTime = 0
    var maxOrderTime = 0
    var price: String = ""
}
