/*
 * Mutable address record implementing Serializable, so whole instances can pass through Java
 * serialization; every field has a default, none is nullable.
 */
package com.ralredex.ebike.bean.data.shop

import java.io.Serializable

class UserReceiveAddress : Serializable {
    var cc = ""
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var id: Long = 0
    var isDefault = false
    var mobile = ""
    var nickName = ""
    var partnerId = 0
    var status = false
    var userId: Long = 0

    var address = ""
    var selectFeature = false
    var contact = ""
    var tempSelected = false
}
