/*
 * Wraps a single integer status, zero by default.
 */
package com.ralredex.ebike.bean.data

class PayNowStatus {
    var status: Int = 0
}
