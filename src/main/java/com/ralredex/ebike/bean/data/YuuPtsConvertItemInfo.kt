/*
 * One points-to-amount conversion option, with separate flags for being checked and being
 * checkable.
 */
package com.ralredex.ebike.bean.data

class YuuPtsConvertItemInfo {
    var points: Long = 0
    var amount = 0.0
    var isChecked = false
    var canChecked = false
}
