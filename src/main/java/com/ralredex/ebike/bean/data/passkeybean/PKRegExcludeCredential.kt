package com.ralredex.ebike.bean.data.passkeybean

/**
 * A credential the account already holds (WebAuthn credential descriptor): its type and its id.
 */
class PKRegExcludeCredential {
    var type = ""
    var id = ""
}
