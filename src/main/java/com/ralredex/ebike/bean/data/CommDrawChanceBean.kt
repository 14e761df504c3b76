/*
 * Carries a draw-chance event's image URLs, its ids, and the image width and height, each of which
 * starts at 0.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class CommDrawChanceBean {
    var eventImageUrl: String? = ""       // 背景图片地址
    var eventDetailUrl: String? = ""      // 点击事件的图片地址
    var id: Int = 0                      // 活动的ID
    var tripId: Long = 0                 // tripID
    var userId: Long = 0                 // userID

    var eventImageWidth = 0         //图片宽度

    var eventImageHeight = 0        //图片高度
}
