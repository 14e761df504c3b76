/*
 * Describes one selectable bank app by type, name, icon URL and checked state.
 */
package com.ralredex.ebike.bean.data

class PayLineSupportedBanksInfo {
    var bankType: String = ""
    var bankAppName: String = ""
    var bankIconUrl: String = ""
    var checked: Boolean = false
}
