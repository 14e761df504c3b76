/*
 * Wraps a RegistrationResponseBean with id, type and rawId; response stays null until a caller
 * sets it.
 */
package com.ralredex.ebike.bean.data.passkeybean

class RegistrationResponseJsonBean {
    var response: RegistrationResponseBean ?= null
    var id = ""
    var type = ""
    var rawId = ""
}
