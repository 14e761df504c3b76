/*
 * Holder for a single order number string, empty by default.
 */
package com.ralredex.ebike.bean.data.shop

class ShopOrderInfo {
    var orderNo = ""
}
