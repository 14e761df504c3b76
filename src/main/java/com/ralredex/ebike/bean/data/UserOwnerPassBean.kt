/*
 * Serializable pass entry with a type, an auto flag, an expiry time and a saved amount; UserInfo
 * holds a list of these.
 */
package com.ralredex.ebike.bean.data

import java.io.Serializable

class UserOwnerPassBean : Serializable {
    var passType = 0
    var auto = false
    var expireTime:Long = 0
    var savedAmount = 0.00
}
