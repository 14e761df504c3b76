/*
 * Mutable banner record; every field starts at zero or an empty string.
 */
package com.ralredex.ebike.bean.data

class AdBannerInfo {
    var id: Int = 0
    var type: Int = 0
    var content: String = ""
    var link: String = ""
    var gmtEnd: Long = 0
}
