/*
 * Holds an identity type, identifier and creation time, with zero or empty defaults.
 */
package com.ralredex.ebike.bean.data

class ThirdPartyInfo {
    var identityType: Int = 0
    var identifier: String = ""
    var gmtCreate: Long = 0L
}
