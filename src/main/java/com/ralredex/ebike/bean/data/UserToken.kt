/*
 * Serializable pair of a token string and a UserInfo; the user stays null until it is set.
 */
package com.ralredex.ebike.bean.data

import java.io.Serializable

class UserToken : Serializable {
    var token: String? = ""
    var user: UserInfo? = null
}
