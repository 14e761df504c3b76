package com.ralredex.lib_base.constant

class SmsTypes {
    /**
     * Codes skip 4 and 5, and the Facebook, Google and email codes continue from 6.
     */
    companion object {
        //注册手机
        const val SMS_TYPE_REGISTER = 0
        //手机验证码
        const val SMS_TYPE_PHONE = 1
        //忘记密码/密码修改
        const val SMS_TYPE_FIND_PW = 2
        //三方登录
        const val SMS_TYPE_THIRD = 3
        //FACEBOOK 登录
        const val SMS_TYPE_FACEBOOK = 6
        //GOOGLE 登录
        const val SMS_TYPE_GOOGLE = 7
        //邮箱登录
        const val SMS_TYPE_EMAIL = 8
    }
}
