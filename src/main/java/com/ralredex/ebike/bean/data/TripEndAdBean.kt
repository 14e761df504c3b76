/*
 * Describes one advert: name, image, link target and type, scroll time and link flag.
 */
package com.ralredex.ebike.bean.data

class TripEndAdBean {
    //ID
    var id: Long = 0
    var advertName = ""
    var img = ""
    var linkAddress = ""
    var linkType = 0
    var scrollTime = 0
    var partnerId = 0
    var gmtCreate: Long = 0
    var isLink = 0


}
