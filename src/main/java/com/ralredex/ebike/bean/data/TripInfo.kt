/*
 * Holds one ride record: rider, start and end times, distance, duration, charges, discounts,
 * penalty, locations and device details. Times are Long values, money amounts are Doubles, and
 * most fields start at zero or an empty string.
 */
package com.ralredex.ebike.bean.data

class TripInfo {

    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var id: Long = 0
    var userId: Long = 0
    var partnerId = 0
    var tid: String = ""
    var amount = 0.0
    var burnCalories = 0.0
    var carbonSaving = 0.0
    var client = 0
    var deviceGroup = 0
    var discountAmount = 0.0
    var discountType = 0
    var distance = 0
    var duration = 0
    var endTime: Long = 0
    var endType = 0
    var finishType = 0
    var hubLock = false
    var payType = 0
    var point = 0
    var punishAmount = 0.0
    var startTime: Long = 0
    var startType = 0
    var status = 0
    var tno: String = ""
    var unlockRecordId = 0
    var chargeStrategy = 0

    //国家区号
    var cc = ""

    //手机号码
    var mobile = ""

    //行程开始坐标
    var startLocation = ""

    //行程结束坐标
    var endLocation = ""

    //收费标准
    var price = ""

    /**
     * Starts at -1 rather than 0, unlike the other numeric fields here, so an unset route differs
     * from a route id of zero.
     */
    var routeId = -1

    /*
    *   车锁的用途(设备属性)
    * */
    var deviceProp = 0
}
