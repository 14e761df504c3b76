/*
 * Mutable button record pairing text fields with Site numbers.
 */
package com.ralredex.ebike.bean.data

class ButtonInfo {
    var id: Int = 0
    var partnerId: Int = 0
    var showScrWord: Int = 0
    var scr: String = ""
    /**
     * Every Site field defaults to 1, while the other numbers default to 0.
     */
    var scrSite: Int = 1
    var tu: String = ""
    var tuSite: Int = 1
    var ri: String = ""
    var riSite: Int = 1
    var faq: String = ""
    var faqSite: Int = 1
    var gmtEnd: Long = 0
}
