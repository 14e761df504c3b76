/*
 * Holds an integer id plus nullable registration and authentication response JSON strings.
 */
package com.ralredex.ebike.bean.data.parms

class PassKeyParam : BaseParam() {
    var id = 0
    var registrationResponseJson: String? = ""
    var authenticationResponseJson: String? = ""
}
