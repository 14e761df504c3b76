/*
 * Holds a deposit amount, its status code and its last-modified time.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DepositBean {
    var deposit = 0.0
    var depositStatus = 0
    var gmtModified: Long = 0
}
