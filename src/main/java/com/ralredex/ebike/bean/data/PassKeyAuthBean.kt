/*
 * Carries the challenge and relying-party id for a passkey sign-in.
 */
package com.ralredex.ebike.bean.data

class PassKeyAuthBean {
    var challenge: String = ""
    var rpId: String = ""
}
