/*
 * Carries the cc and mobile strings, both empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class CheckMobileParam: BaseParam() {
    var cc: String? = ""
    var mobile: String? = ""
}
