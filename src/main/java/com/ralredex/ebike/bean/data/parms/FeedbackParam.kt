/*
 * Collects a nullable itemList, tripId, tno, tid, three image strings, userLocation and content;
 * recognized starts at -1.
 */
package com.ralredex.ebike.bean.data.parms

class FeedbackParam : BaseParam() {
    var itemList: ArrayList<String>? = null
    var tripId: Long = 0
    var tno: String? = ""
    var tid: String? = ""
    var img1: String? = ""
    var img2: String? = ""
    var img3: String? = ""
    var userLocation: String? = ""
    var content: String? = ""
    var recognized: Int = -1
}
