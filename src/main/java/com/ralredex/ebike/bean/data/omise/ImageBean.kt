package com.ralredex.ebike.bean.data.omise

import t3.c

/**
 * Every field starts as "", 0 or false rather than null, so reads need no null checks.
 */
class ImageBean {
    var created_at: Long=0
    var download_uri: String=""
    var filename: String=""
    var id: String=""
    var livemode: Boolean=false
    var location: String=""
    @c("object")
    var objectT: String=""
}
