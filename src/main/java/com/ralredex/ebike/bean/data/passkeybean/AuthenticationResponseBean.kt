/*
 * Holds the four string fields of a passkey assertion response, each empty by default.
 */
package com.ralredex.ebike.bean.data.passkeybean

class AuthenticationResponseBean {
    var clientDataJSON = ""
    var authenticatorData = ""
    var signature = ""
    var userHandle = ""
}
