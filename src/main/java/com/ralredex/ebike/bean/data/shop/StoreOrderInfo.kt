/*
 * Holder for one order number string, empty until assigned.
 */
package com.ralredex.ebike.bean.data.shop

class StoreOrderInfo {
    var orderNo = ""
}
