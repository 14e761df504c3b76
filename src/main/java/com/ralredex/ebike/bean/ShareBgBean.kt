/*
 * Share background option with two image resource ids and selected and camera flags.
 */
package com.ralredex.ebike.bean

class ShareBgBean {
    var smallIconRes:Int=0
    var bigIconRes:Int=0
    var slected:Boolean=false
    var camera :Boolean = false
}
