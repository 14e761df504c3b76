/*
 * Mutable holder pairing a user id with that user's cart item count.
 */
package com.ralredex.ebike.bean.data.shop

class CartCountBean {

    var userId = 0L
    var cartCount = 0
}
