/*
 * Feedback request fields added on top of BaseParam; unset values stay as empty strings, zero or
 * -1.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.parms.BaseParam

class FeedbackParams : BaseParam() {
    var from = -1
    var content: String? = ""
    var otherContent: String? = ""
    var orderId: String? = ""
    var tripId = 0L
    var img1: String? = ""
    var img2: String? = ""
    var img3: String? = ""
    /**
     * Starts as null, unlike the string fields, which start empty.
     */
    var itemList:ArrayList<String>? = null
}
