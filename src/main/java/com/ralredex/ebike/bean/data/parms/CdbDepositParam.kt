/*
 * Carries one deposit amount as a Double, defaulting to 0.0.
 */
package com.ralredex.ebike.bean.data.parms

class CdbDepositParam : BaseParam() {
    var deposit: Double = 0.0
}
