/*
 * Mutable data holder for one record with amounts, times, shop and area ids, and integer type
 * codes. Every field defaults to zero or an empty string, so no field is ever null.
 */
package com.ralredex.ebike.bean.data.redesign

class AcPBankBean {
    var id = 0L

    var orderId = ""
    var photo = ""
    var point = 0

    var cc = ""
    var mobile = ""
    var key = ""
    var gmtCreate = 0L
    var gmtModified = 0L
    var partnerId = 0
    var userId = 0L
    var type = 0
    var amount = 0.0
    var punishAmount = 0.0
    var discountAmount = 0.0
    var discountType = 0
    var isTips = 0

    /**
     * The start fields are mirrored by the end fields below.
     */
    var startTime = 0L
    var startShopId = 0
    var startAreaId = 0
    var startTid = ""
    var startTno = ""

    var chargeStrategy = 0
    var duration = 0

    var endTime = 0L
    var endShopId = 0
    var endAreaId = 0
    var endTid = ""
    var endTno = ""
    var endType = 0
    var depositType = 0
}
