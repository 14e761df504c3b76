/*
 * Groups the inputs for a passkey registration: the challenge, relying party, user, accepted key
 * parameters and credentials to exclude. The nested parts stay null when absent, while the
 * challenge defaults to an empty string.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.passkeybean.PKRegExcludeCredential
import com.ralredex.ebike.bean.data.passkeybean.PKRegPubKeyCredParam
import com.ralredex.ebike.bean.data.passkeybean.PKRegRp
import com.ralredex.ebike.bean.data.passkeybean.PKRegUser

class PassKeyRegisterBean {
    var challenge: String = ""
    var excludeCredentials: List<PKRegExcludeCredential>? = null
    var pubKeyCredParams:List<PKRegPubKeyCredParam>? = null
    var rp: PKRegRp? = null
    var user: PKRegUser? = null
}
