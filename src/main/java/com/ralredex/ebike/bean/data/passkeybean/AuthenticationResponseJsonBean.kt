/*
 * Wraps an AuthenticationResponseBean with id, type and rawId; response stays null until a caller
 * sets it.
 */
package com.ralredex.ebike.bean.data.passkeybean

class AuthenticationResponseJsonBean {
    var response: AuthenticationResponseBean ?= null
    var id = ""
    var type = ""
    var rawId = ""
}
