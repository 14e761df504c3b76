/*
 * Mutable location entry with coordinates, rent and return counts, and an expand flag that starts
 * false.
 */
package com.ralredex.lib_base.bean.cdb

class CdbJg {
    var id: Int = 0
    var name: String = ""
    var lat: Double = 0.0
    var lng: Double = 0.0
    var photo: String = ""
    var canRentNum = 0
    var canReturnNum: Int = 0
    var distance: Int = 0
    var address: String = ""
    var businessHours: String = ""
    var canRentType: Int = 0
    var canReturnType: Int = 0
    var status: Int = 0
    var expand = false
}
