/*
 * Models the top-level payment record and links the card, metadata, refunds and source beans, each
 * nullable and left null when its key is absent. Scalar fields default to empty strings, zero or
 * false, so a missing key cannot be told apart from a real zero or blank value.
 */
package com.ralredex.ebike.bean.data.omise

class OmisePayInfo {
    var amount: Int=0
    var authorize_uri: String=""
    var authorized: Boolean=false
    var capturable: Boolean=false
    var capture: Boolean=false
    var card: OmiseCardBean?=null
    var created_at: Long=0
    var currency: String=""
    var customer: String=""
    var description: String=""
    var disputable: Boolean=false
    var expires_at: Long=0
    var failure_message: String=""
    var fee: Int=0
    var fee_vat: Int=0
    var funding_amount: Int=0
    var funding_currency: String=""
    var id: String=""
    var installment_terms: Int=0
    var interest: Int=0
    var interest_vat: Int=0
    var ip: String=""
    var livemode: Boolean=false
    var location: String=""
    var metadata: OmiseMetadataBean?=null
    var net: Int=0
    /**
     * Backticks let the keyword object serve as the field name matching the JSON key.
     */
    var `object`: String=""
    var paid: Boolean=false
    var refundable: Boolean=false
    var refunded_amount: Int=0
    var refunds: OmiseRefundsBean?=null
    var return_uri: String=""
    var reversed: Boolean=false
    var reversible: Boolean=false
    var source: OmiseSourceBean?=null
    var source_of_fund: String=""
    var status: String=""
    var zero_interest_installments: Boolean=false
}
