/*
 * Logic-free mutable holder shaped like HomeAdBean, with title and detail in place of description;
 * strings start empty, numbers at zero.
 */
package com.ralredex.ebike.bean.data.host

class HomeForYouBean {
    var androidVersion:String? = ""
    var detail:String? = ""
    var gmtEnd:Long = 0L
    var gmtStart:Long = 0L
    var id:Long = 0L
    var img:String? = ""
    var iosVersion:String? = ""
    var language:Int = 0
    var link:String? = ""
    var linkType:Int = 0
    var partnerId:Int = 0
    var status:Int = 0
    var title:String? = ""
    var type:Int = 0
    var video:String? = ""
}
