/*
 * Mutable payment response made only of strings, each defaulting to empty.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class AsiaPayResp {
    var appid: String = ""
    var noncestr: String = ""
    /**
     * Gson maps this field to the JSON key package, since package is a Kotlin keyword.
     */
    @SerializedName("package")
    var packagename: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var timestamp: String = ""
    var sign: String = ""
    var signtype: String = ""
    var successUrl :String =""
    var cancelUrl :String =""
    var failUrl :String =""
}
