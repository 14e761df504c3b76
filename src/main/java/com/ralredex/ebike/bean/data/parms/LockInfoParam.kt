/*
 * Holds tno and tid strings plus two display flags that both default to true.
 */
package com.ralredex.ebike.bean.data.parms

class LockInfoParam : BaseParam() {
    var tno: String? = ""
    var tid: String? = ""
    // 是否显示蓝牙信号强度
    var showBle = true
    // 是否显示价格
    var showPrice = true
}
