/*
 * Mutable holder for a nearby spot's coordinates, type and two image strings.
 */
package com.ralredex.lib_base.bean.data

class NearByScenicBean {
    var id: Long = 0L
    var lat = 0.0
    var lng = 0.0
    var type: Int = 0
    var spotThumbnail: String = ""
    var scanImg: String = ""
}
