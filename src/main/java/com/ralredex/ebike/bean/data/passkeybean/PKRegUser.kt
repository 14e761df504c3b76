/*
 * User fields for passkey registration: name, displayName and id, all empty strings by default.
 */
package com.ralredex.ebike.bean.data.passkeybean

class PKRegUser {
    var name = ""
    var displayName = ""
    var id = ""
}
