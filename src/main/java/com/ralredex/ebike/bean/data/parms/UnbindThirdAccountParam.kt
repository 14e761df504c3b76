/*
 * Wraps one integer identityType, which is zero by default.
 */
package com.ralredex.ebike.bean.data.parms

class UnbindThirdAccountParam : BaseParam() {
    var identityType: Int = 0
}
