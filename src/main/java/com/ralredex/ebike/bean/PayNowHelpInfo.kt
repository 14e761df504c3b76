/*
 * Pairs an icon resource id, 0 by default, with tip text.
 */
package com.ralredex.ebike.bean

class PayNowHelpInfo {
    /**
     * 展示的图标资源
     */
    var numIcon: Int = 0

    /**
     * 展示的tip
     */
    var tip: String? = ""
}
