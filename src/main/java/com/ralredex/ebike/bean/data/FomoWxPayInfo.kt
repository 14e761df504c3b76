package com.ralredex.ebike.bean.data

import t3.c

class FomoWxPayInfo {
    var appid: String? = ""
    var partnerid: String? = ""
    var prepayid: String? = ""

    /**
     * package is a hard Kotlin keyword, hence the property name packagestr.
     */
    @c("package")
    var packagestr: String? = ""
    var noncestr: String? = ""
    var timestamp: String? = ""
    var sign: String? = ""

}
