/*
 * Wraps a single integer result, zero by default.
 */
package com.ralredex.ebike.bean.data

class PayOneDrawResult {
    var result : Int = 0
}
