/*
 * Adds a province_id reference to the province fields, with the JSON key mapped through Gson's
 * SerializedName.
 */
package com.ralredex.ebike.bean.data.address

import com.google.gson.annotations.SerializedName

open class ThDistrictBean : ThProvinceBean() {
    @SerializedName("province_id")
    var provinceId = 0
}
