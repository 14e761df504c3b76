/*
 * Full detail record for one vehicle offer: price and fee figures, descriptive and promotion text,
 * images and several strings named for apply, drive, detail and contact APIs; only imgList may be
 * null, and every other field defaults to empty or zero.
 */
package com.ralredex.ebike.bean.data.car

class EvCarDetailBean {

    var applyApi = ""
    var applyEndPrice = 0.0
    var applyPrice = 0.0
    var applyUpdateApi = ""
    var driveApi = ""
    var driveUpdateApi = ""

    var detailApi = ""
    var contactApi = ""
    var content = ""
    var id: Long = 0
    var img = ""
    var imgList: ArrayList<String>? = null
    var monthlyFee = 0.0
    var name = ""
    var refundFee = 0.0
    var showPrice = 0.0
    var typeName = ""
    var promLabel = ""
    var promDetails: String = ""
    var promImg = ""
}
