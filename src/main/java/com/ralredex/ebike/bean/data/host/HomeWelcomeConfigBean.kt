/*
 * Logic-free mutable holder; nullable strings start empty and numeric fields start at zero.
 */
package com.ralredex.ebike.bean.data.host

class HomeWelcomeConfigBean {
    var content:String?  = ""
    var id:Long = 0L
    var language:Int = 0
    var link:String? = ""
    var linkContent:String? = ""
    var linkType:Int = 0
    var partnerId:Int = 0
    var remark:String? = ""
}
