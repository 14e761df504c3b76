/*
 * Mutable score record; id and gmtCreate are Longs, the other numbers Ints, all zero.
 */
package com.ralredex.ebike.bean.data

class CdbScoreBean {
    var id: Long = 0
    var score: Int = 0

    var jumpStore: Int = 0
    var gmtCreate: Long = 0L
    var orderId: String = ""
}
