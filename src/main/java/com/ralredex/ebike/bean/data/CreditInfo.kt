/*
 * Records a points entry with its type, text, trip, user and creation time.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class CreditInfo {

    var gmtCreate: Long = 0
    var id = 0
    var point = 0
    var tripId: Long = 0
    var type = 0
    var userId: Long = 0

    var typeText: String? = ""
}
