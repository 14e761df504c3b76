/*
 * Holds integer jumpStore and score plus an orderId, all zero or empty initially.
 */
package com.ralredex.ebike.bean.data.parms

class CdbScoreAddParam : BaseParam() {
    var jumpStore: Int = 0
    var score: Int = 0
    var orderId: String? = ""
}
