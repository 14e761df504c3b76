/*
 * Holder in which only contentMsg is nullable, and it starts empty rather than null.
 */
package com.ralredex.ebike.bean

class HomeTopFixEnterBean {
    var type = 0
    var resId:Int = 0
    var name:String = ""
    var contentMsg:String? = ""
}
