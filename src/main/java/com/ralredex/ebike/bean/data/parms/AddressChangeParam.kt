/*
 * Pairs an addressId with an orderNo, both defaulting to zero or empty.
 */
package com.ralredex.ebike.bean.data.parms

class AddressChangeParam : BaseParam() {
    var addressId: Long = 0
    var orderNo: String? = ""
}
