/*
 * One booking order entry; product data arrives both as the raw productJson string and as a
 * nullable carProductInfo.
 */
package com.ralredex.ebike.bean.data.car

class EvCarBookOrderItemInfo {
    var applyNo = ""
    var productJson = ""
    var orderStatus = 0
    var address = ""
    var applyTime :Long = 0
    var gmtCreate :Long = 0
    var carProductInfo: EvCarInfo? = null
    var applyUpdateApi: String =""

}
