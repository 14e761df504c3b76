/*
 * Mutable address record; every field starts empty or zero until assigned.
 */
package com.ralredex.ebike.bean.data.shop

class ShippingAddressBean {
    var address = ""
    var cc = ""
    var contact = ""
    var id: Long = 0
    var mobile = ""
}
