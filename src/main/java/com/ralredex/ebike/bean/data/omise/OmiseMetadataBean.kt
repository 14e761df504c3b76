/*
 * Holds the object nested in OmisePayInfo.metadata; missing keys keep their empty or zero
 * defaults.
 */
package com.ralredex.ebike.bean.data.omise

class OmiseMetadataBean {
    var cc: String=""
    var email: String=""
    var mobile: String=""
    var nonce: String=""
    var partnerId: Int=0
    var sign: String=""
    var type: Int=0
    var userId: Long=0
}
