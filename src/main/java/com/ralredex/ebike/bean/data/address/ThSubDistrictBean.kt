/*
 * Deepest level of the address chain: it inherits the province and district fields and adds
 * district_id and zip_code through Gson keys, coordinates as strings and a selection flag.
 */
package com.ralredex.ebike.bean.data.address

import com.google.gson.annotations.SerializedName

class ThSubDistrictBean : ThDistrictBean() {

    @SerializedName("district_id")
    var districtId = 0

    @SerializedName("zip_code")
    var zipCode = 0

    var latitude = ""
    var longitude = ""
    var selected = false
}
