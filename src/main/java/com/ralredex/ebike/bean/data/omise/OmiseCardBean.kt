/*
 * Holds card details nested in OmisePayInfo.card; each field starts at an empty, zero or false
 * default, so a missing JSON key reads as blank.
 */
package com.ralredex.ebike.bean.data.omise

import com.google.gson.annotations.SerializedName

class OmiseCardBean {
    var bank: String=""
    var brand: String=""
    var country: String=""
    var created_at: Long=0
    var expiration_month: Int=0
    var expiration_year: Int=0
    var financing: String=""
    var fingerprint: String=""
    var id: String=""
    var last_digits: String=""
    var livemode: Boolean=false
    var location: String=""
    var name: String=""
    /**
     * Renames the keyword key object to objectT for JSON binding.
     */
    @SerializedName("object")
    var objectT: String=""
    var security_code_check: Boolean=false
}
