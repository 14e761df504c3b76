/*
 * Passkey registration authenticator options, defaulting to platform attachment with resident key
 * and user verification required.
 */
package com.ralredex.ebike.bean.data.passkeybean

class PKRegAuthenticatorSelection {
    var authenticatorAttachment: String = "platform"
    var residentKey: String = "required"
    var userVerification: String = "required"
}
