/*
 * Mutable event holding a result flag, error code, location strings and assorted status values,
 * each with a default so senders set only what they need.
 */
package com.ralredex.ebike.event

class MessageEvent {
    var type = 0
    var success = false
    var errorCode = 0

    var tno: String? = ""
    var lat: String? = ""
    var lng: String? = ""
    var actionCode: Short = 0x0

    var isNewUser //新用户标识 默认是false
            = false
    var paySuccess = false

    var unOpenGiftCount = 0

    /**
     * Null rather than zero, so an unset value stays distinct from a real zero.
     */
    var csBattery: Double? = null
    var estimatedAvailable: Double? = null
    var userPhotoUrl: String? = ""
    var des: String? = ""
    var payResultMsg: String? = ""
    var haveNetwork = false
    var cdbOrder: String? = ""

    var motorResetResult = false
    var appealPb = 0

    var delayNotifyTime: Long = 0L

    var source: Any? = null
}
