/*
 * Mutable holder for a cart line update: its id, new quantity and stock.
 */
package com.ralredex.ebike.bean.data.shop

class CartUpdateBean {
    var id = 0L
    var num = 0

    //商品库存（除匹配数量）
    var stock = 0
}
