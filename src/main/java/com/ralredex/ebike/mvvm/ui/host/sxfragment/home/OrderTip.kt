/*
 * Mutable holder for one active order that buildOrderTips fills for the home-screen tip list.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

class OrderTip {
    var type: String? = ""
    var text: String? = ""
    var startTime: Long = 0
    var isRunning: Boolean = false
    var tpTime: Int = 0
    var duration: Int = 0
    var pauseDuration: Int = 0
}
