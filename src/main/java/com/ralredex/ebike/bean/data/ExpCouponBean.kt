/*
 * Mutable holder for a user id, a count and a flag, defaulting to zero or false.
 */
package com.ralredex.ebike.bean.data

class ExpCouponBean {
    var userId = 0L
    var expireSoonCount = 0
    var shopNewProduct = false
}
