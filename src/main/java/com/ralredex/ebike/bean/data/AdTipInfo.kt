/*
 * Mutable tip record; displayMode defaults to -1, other numbers to zero.
 */
package com.ralredex.ebike.bean.data

class AdTipInfo {
    var id: Int = 0
    var imageUrl: String = ""
    var detailPage: String = ""
    var displayMode: Int = -1
    var imageWidth = 0
    var imageHeight = 0
}
