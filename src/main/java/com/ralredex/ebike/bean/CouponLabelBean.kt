/*
 * Holder of a label text, an Int labelType and a checked flag, false by default.
 */
package com.ralredex.ebike.bean

class CouponLabelBean {
    var labelTypeText: String = ""
    var labelType: Int = 0
    var checked = false
}
