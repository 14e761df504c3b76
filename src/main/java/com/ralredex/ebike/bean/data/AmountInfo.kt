/*
 * Pairs a Double amount with an isChecked flag, initially 0.0 and false.
 */
package com.ralredex.ebike.bean.data

class AmountInfo {
    var amount: Double = 0.0
    var isChecked: Boolean = false
}
