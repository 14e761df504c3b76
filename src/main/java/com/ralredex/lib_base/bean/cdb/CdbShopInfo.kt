/*
 * Mutable shop record: coordinates, rent and return counts, photos, social handles, notes, hours
 * and an optional event list.
 */
package com.ralredex.lib_base.bean.cdb

class CdbShopInfo{
    var id : Long = 0
    var name = ""
    var address = ""
    var model = ""
    var lat = 0.0
    var lng = 0.0
    var photo = ""
    var canRentNum = 0
    var canReturnNum = 0
    /**
     * Null unless assigned, unlike photo, which defaults to an empty string.
     */
    var photoList:List<String>? = null
    var businessHours = ""
    var content = ""
    var status = 0
    var currentShopIdTemp=""
    var cdbOrderId:String = ""
    var facebook:String =""
    var instagram:String = ""
    var tiktok:String = ""
    var note:String="" //备注
    var events:List<EventInfoBean>?=null //活动
    var orderFreeTime:Int=0
}
