/*
 * Passkey sign-in options: challenge and rpId, with userVerification set to required by default.
 */
package com.ralredex.ebike.bean.data.passkeybean

class PassKeyAuthJsonWrap {
    var challenge = ""
    var rpId = ""
    var userVerification: String = "required"
}
