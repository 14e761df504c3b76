/*
 * Holds a brandId, a pageNum that starts at 1, and a nullable keyWord string.
 */
package com.ralredex.ebike.bean.data.parms

class PartnerBrandParam : BaseParam() {
    var brandId = 0
    var pageNum = 1
    var keyWord: String? = ""
}
