/*
 * Describes one event by name, time range, link, logo, status and owning shop id.
 */
package com.ralredex.lib_base.bean.cdb

class EventInfoBean {
    var eventName:String = ""
    var startTime:Long = 0
    var endTime:Long = 0
    var gmtCreate:Long = 0
    var gmtModified:Long = 0
    var id:Int=0
    var linkAddress:String=""
    var logo:String=""
    var status:Int=0
    var shopId:Int=0
    var details:String = ""
}
