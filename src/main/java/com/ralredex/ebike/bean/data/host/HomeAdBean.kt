/*
 * Logic-free mutable holder; its nullable strings start empty and every numeric field starts at
 * zero, so unset values read blank, not null.
 */
package com.ralredex.ebike.bean.data.host

class HomeAdBean {
    var link:String? = ""
    var androidVersion:String? = ""
    var description:String? = ""
    var gmtEnd:Long = 0L
    var gmtStart:Long = 0L
    var id:Long = 0L
    var img:String? = ""
    var iosVersion:String? = ""
    var language:Int = 0
    var linkType:Int = 0
    var partnerId:Int = 0
    var status:Int = 0
    var type:Int = 0
    var video:String? = ""
}
