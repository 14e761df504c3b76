/*
 * Holds the paged list nested in OmisePayInfo.refunds; data declares no element type.
 */
package com.ralredex.ebike.bean.data.omise

class OmiseRefundsBean {
    var data: List<*>?=null
    var from: Int=0
    var limit: Int=0
    var location: String=""
    var `object`: String=""
    var offset: Int=0
    var order: String=""
    var to: Long=0
    var total: Int=0
}
