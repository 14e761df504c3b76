/*
 * Payment parameter strings, each nullable and starting empty.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class FomoWxPayInfo {
    var appid: String? = ""
    var partnerid: String? = ""
    var prepayid: String? = ""

    /**
     * Mapped through SerializedName because package is a Kotlin keyword and cannot be a plain
     * property name.
     */
    @SerializedName("package")
    var packagestr: String? = ""
    var noncestr: String? = ""
    var timestamp: String? = ""
    var sign: String? = ""

}
