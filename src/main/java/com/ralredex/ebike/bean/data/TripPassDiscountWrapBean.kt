/*
 * Holds two display strings: a pass free-time message and a pass name.
 */
package com.ralredex.ebike.bean.data

class TripPassDiscountWrapBean {
    var wrapPassFreeTimeMsg=""
    var wrapPassName=""
}
