/*
 * Mutable holder of address fields; it inherits BaseParam's shared flags and tokens.
 */
package com.ralredex.ebike.bean.data.parms

class AddressAddParam : BaseParam() {
    var addressDefault: Boolean = false
    var addressId: Long = 0
    var cc: String? = ""
    var mobile: String? = ""
    var address: String? = ""
    var contact: String? = ""
    var nickName: String? = ""
}
