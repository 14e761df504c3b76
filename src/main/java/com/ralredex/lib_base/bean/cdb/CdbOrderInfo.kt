/*
 * Holds only an order id, which defaults to an empty string.
 */
package com.ralredex.lib_base.bean.cdb

class CdbOrderInfo {
    //订单Id
     var orderId:String = ""
}
