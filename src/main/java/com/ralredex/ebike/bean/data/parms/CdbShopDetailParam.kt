/*
 * Pairs a shopId with a calBatteryNum flag that starts false.
 */
package com.ralredex.ebike.bean.data.parms

class CdbShopDetailParam : BaseParam() {
    var calBatteryNum: Boolean = false
    var shopId: String? = ""
}
