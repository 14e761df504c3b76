/*
 * Holds the object nested in OmisePayInfo.source; scannable_code stays null unless the JSON
 * carries it.
 */
package com.ralredex.ebike.bean.data.omise

class OmiseSourceBean {
    var amount: Int=0
    var created_at: Long=0
    var currency: String=""
    var flow: String=""
    var id: String=""
    var installment_term: Int=0
    var livemode: Boolean=false
    var location: String=""
    var mobile_number: String=""
    /**
     * Backtick name matches the JSON key object.
     */
    var `object`: String=""
    var phone_number: String=""
    var scannable_code: ScannableCodeBean?=null
    var type: String=""
    var zero_interest_installments: Boolean=false
}
