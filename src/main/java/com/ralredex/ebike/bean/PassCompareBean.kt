/*
 * Holds two pass-eligibility flags, both false by default, and a device name.
 */
package com.ralredex.ebike.bean

class PassCompareBean {
    var canUseBikePass = false
    var canUseSuperPass = false
    var deviceName: String? = ""
}
