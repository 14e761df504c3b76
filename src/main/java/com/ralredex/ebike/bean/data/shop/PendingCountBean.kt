/*
 * Mutable holder pairing a user id with that user's count of orders awaiting payment.
 */
package com.ralredex.ebike.bean.data.shop

class PendingCountBean {

    var userId = 0L
    var toBePaidOrderCount = 0
}
