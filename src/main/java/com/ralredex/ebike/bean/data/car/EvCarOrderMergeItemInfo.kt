/*
 * One entry in a merged order list, carrying an orderType code, a status and product data both as
 * raw productJson and as nullable carProductInfo.
 */
package com.ralredex.ebike.bean.data.car

class EvCarOrderMergeItemInfo {
    var address = ""
    var bizTime : Long = 0
    var orderNo = ""
    var orderType = 0
    var status = 0
    var productJson =""
    var updateApi = ""
    var carProductInfo : EvCarInfo? = null

}
