/*
 * Order source codes: gold orders are 2 and SBS orders are 4.
 */
package com.ralredex.lib_base.constant

class OrderSourceTypes {
    companion object {
        //gold订单
        const val ORDER_SOURCE_GOLD = 2

        //sbs订单
        const val ORDER_SOURCE_SBS = 4
    }
}
