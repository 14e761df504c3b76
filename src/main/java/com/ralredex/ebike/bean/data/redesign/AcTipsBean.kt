/*
 * Holds six per-category counters, all starting at zero.
 */
package com.ralredex.ebike.bean.data.redesign

class AcTipsBean {
    var cdbTipsCount = 0
    var ridingTipsCount = 0
    var rewardTipsCount = 0
    var walkTipsCount = 0
    var invoiceTipsCount = 0
    var unreadMsg = 0
}
