/*
 * Wraps a nullable cart item list, declared val and null by default, with two flags.
 */
package com.ralredex.ebike.bean.data.shop

import java.util.ArrayList

class CartInfo {
    val cart: ArrayList<CartBean>? = null
    var isUpdateSellNum = false  //产品下单时，存在库存更新,需要更新加购数量
    var isDeleteSellOut = false  //产品下单时，存在产品信息变更,需要删除加购数据
}
