/*
 * Mutable data holder for one ride record with times, locations, money amounts, carbon and calorie
 * figures, and integer codes for type and status. Scalars default to zero, false or an empty
 * string. Only the path wrapper can be null.
 */
package com.ralredex.ebike.bean.data.redesign

import com.ralredex.ebike.bean.data.walk.PathWrapBean

class AcRideBean {

    var id = 0L
    var tid = ""
    var tno = ""
    var duration = 0
    var unlockRecordId = 0
    var cc = ""
    var mobile = ""
    var finishType = 0
    var areaId = 0
    var startTime = 0L
    var endTime = 0L
    var payType = 0
    var gmtCreate = 0L
    var gmtModified = 0L
    var partnerId = 0
    var userId = 0L
    var needScanCode = false
    var status = 0
    var amount = 0.0
    var startLocation = ""
    var startParkingArea = ""
    var endLocation = ""
    var carbonSaving = 0.0
    var burnCalories = 0.0
    var startType = 0
    var endType = 0
    var distance = 0
    var discountAmount = 0.0
    var couponAmount = 0.0
    var punishAmount = 0.0
    var deviceGroup = 0
    var price = ""
    /**
     * Null by default, unlike the plain path string below, which starts empty.
     */
    var cusPathWrap: PathWrapBean? = null
    var discountType = 0
    var isTips = 0
    var chargeStrategy = 0
    var settlementTime = 0L
    var chargeTime = 0L
    var deviceProp = 0
    var client = 0
    var tpTime = 0
    /**
     * Defaults to -1, not 0 like the other numeric fields, so zero can still be a real value.
     */
    var routeId = -1
    var cusNoMoreFlag = false
    var hubLock = false

    var path = ""
    var point = 0

}
