/*
 * Mutable brand record of ids, text, images, flags and contact fields, all starting zero, false or
 * empty.
 */
package com.ralredex.ebike.bean.data

class BrandDesBean {
    var id: Int = 0
    var partnerId: Int = 0
    var brandName: String = ""
    var logo: String = ""
    var website: String = ""
    /**
     * imgList stays null until assigned, so readers must handle null as well as an empty list.
     */
    var imgList: List<String>? = null
    var conditions: String = ""
    var remark: String = ""
    var status: String = ""
    var showBrand: Boolean = false
    var superReward: Int = 0
    var background: String = ""

    var cc :String =""
    var contactNumber :String =""
    var facebook :String =""
    var instagram :String =""
    var tiktok :String =""
}
