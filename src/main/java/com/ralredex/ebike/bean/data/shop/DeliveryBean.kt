package com.ralredex.ebike.bean.data.shop

/** The answer of shop/address/shipping/add: the new address's id (AddressEditVM reads it). */
class DeliveryBean {
    var id: Long = 0
}
