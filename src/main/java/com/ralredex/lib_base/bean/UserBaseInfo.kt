/*
 * Mutable user profile; birthday is a nullable list of ints that stays null until assigned.
 */
package com.ralredex.lib_base.bean

class UserBaseInfo {
    var uid: String = ""
    var email: String = ""
    var mobile: String = ""
    var cc: String = ""
    var nickname: String = ""
    var sex = 0
    var birthday: List<Int>? = null
}
