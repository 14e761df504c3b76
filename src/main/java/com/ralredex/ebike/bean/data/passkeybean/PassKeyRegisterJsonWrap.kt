/*
 * Top-level passkey registration options combining authenticator selection, excluded credentials,
 * algorithm list, rp and user; every nested part starts null and challenge starts empty.
 */
package com.ralredex.ebike.bean.data.passkeybean

class PassKeyRegisterJsonWrap {
    var authenticatorSelection: PKRegAuthenticatorSelection ?= null
    var excludeCredentials: List<PKRegExcludeCredential>?= null
    var pubKeyCredParams: List<PKRegPubKeyCredParam>?= null
    var rp: PKRegRp?= null
    var user: PKRegUser?= null
    var challenge = ""
}
