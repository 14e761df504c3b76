/*
 * Pairs a pass type with its free time value.
 */
package com.ralredex.ebike.bean.data

class TripPassDiscountBean {
    var freeTime=0

    var passType=0
}
