/*
 * Mutable shipment record whose Long fields all default to 0L.
 */
package com.ralredex.ebike.bean.data.shop

class ShippingInfo {
    var arrivedTime = 0L
    var express = ""
    var expressNo = ""
    var gmtCreate = 0L
    var id = 0L
}
