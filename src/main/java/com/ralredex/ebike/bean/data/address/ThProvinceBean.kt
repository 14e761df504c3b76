/*
 * Base address record with id, code and two names; Gson maps the JSON keys name_in_thai and
 * name_in_english onto nameTh and nameEn, and the district and sub-district beans extend it.
 */
package com.ralredex.ebike.bean.data.address

import com.google.gson.annotations.SerializedName

open class ThProvinceBean {
    var id = 0
    var code = 0

    @SerializedName("name_in_thai")
    var nameTh = ""

    @SerializedName("name_in_english")
    var nameEn = ""

}
