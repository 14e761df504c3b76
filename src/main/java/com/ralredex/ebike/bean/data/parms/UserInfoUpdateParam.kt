/*
 * Holds profile fields for an update: nickname, a nullable sex, avatar link, birthday and email,
 * which are empty or zero by default.
 */
package com.ralredex.ebike.bean.data.parms

import com.ralredex.ebike.mvvm.base.BaseViewModel

class UserInfoUpdateParam : BaseViewModel(){
    var nickname: String = ""
    var sex: Int? = 0
    //头像链接地址
    var avatar: String = ""
    //生日
    var birthday: String = ""
    //邮箱
    var email: String = ""
}
