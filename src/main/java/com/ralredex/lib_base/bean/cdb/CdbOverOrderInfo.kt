/*
 * Mutable record of a finished order: charges, discount, rental and return locations, timestamps,
 * and nested pass, event, charge-rule and promo data.
 */
package com.ralredex.lib_base.bean.cdb

import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

class CdbOverOrderInfo {
    //订单Id
    var orderId:String = ""
    var type:Int=0
    var discountType = 0 //是否使用抵扣券(0-未使用，1-使用)
    var discountAmount = 0.0  //抵扣金额
    var amount = 0.0    //操作费用
    var startTime = 0L
    var endTime = 0L
    var duration = 0 //订单使用时长
    var userId:Long = 0
    var cc:String=""
    var mobile:String=""
    var key=""
    var price:String = ""//单价
    var startAreaId = 0 //租借分区id
    var startShopId = 0 //租借地点
    var startTid = ""
    var startTno = ""
    var endAreaId = 0 //归还分区id
    var endShopId = 0 //归还地点
    var endTid = ""
    var endTno = ""
    var endType = 0
    var id:Int =0
    /**
     * gmtCreate and gmtModified are Long fields that default to zero.
     */
    var gmtCreate:Long = 0
    var gmtModified:Long = 0
    var orderFreeTime:Int=0
    var chargeStrategy:Int = 0
    /**
     * These collections and nested objects default to null, so callers must null-check them before
     * use.
     */
    var events:List<EventInfoBean>?=null
    var reportIssue = false
    var partnerId:Int=0
    var punishAmount = 0.0
    var orderPassInfoList:List<CdbOrderPassInfo>? = null
    var point:Int = 0
    var charge:CdbChargeRule?=null
    var promoInfo:SuperPassPromptInfo?=null
}
