/*
 * Carries tno and tid strings, both empty until a caller sets them.
 */
package com.ralredex.ebike.bean.data.parms

class FirstScanScooterParam : BaseParam(){
    var tno: String? = ""
    var tid: String? = ""
}
