/*
 * Holds nullable cc and mobile strings, both empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class OtherChargeParam : BaseParam() {
    var cc: String? = ""
    var mobile: String? = ""
}
