package com.ralredex.ebike.bean.data.passkeybean

/**
 * Field names follow the WebAuthn relying party entity, and both default to empty strings.
 */
class PKRegRp {
    var id = ""
    var name = ""
}
