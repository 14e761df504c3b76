/*
 * Holds the two string fields of a passkey registration response, clientDataJSON and
 * attestationObject, empty by default.
 */
package com.ralredex.ebike.bean.data.passkeybean

class RegistrationResponseBean {
    var clientDataJSON = ""
    var attestationObject = ""
}
