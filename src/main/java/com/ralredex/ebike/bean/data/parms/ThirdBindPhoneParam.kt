/*
 * Carries third-party id and access tokens with a country code, mobile and code.
 */
package com.ralredex.ebike.bean.data.parms

class ThirdBindPhoneParam : BaseParam(){
    var idToken: String = ""
    var accessToken: String = ""
    var cc : String = ""
    var mobile : String = ""
    var code : String =""
}
