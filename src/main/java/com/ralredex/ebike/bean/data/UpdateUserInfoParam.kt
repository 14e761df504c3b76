/*
 * Mutable holder of profile fields built on BaseParam: nickname, sex, avatar, birthday and email,
 * each nullable and starting at an empty string or zero.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.parms.BaseParam

class UpdateUserInfoParam :BaseParam(){
    var nickname:String? = ""
    var sex:Int? = 0
    var avatar:String? = ""
    var birthday:String? = ""
    var email:String? = ""
}
