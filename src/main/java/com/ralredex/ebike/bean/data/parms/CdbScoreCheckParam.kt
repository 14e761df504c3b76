/*
 * Carries just an orderId, the same single field CdbStatusParam holds.
 */
package com.ralredex.ebike.bean.data.parms

class CdbScoreCheckParam : BaseParam() {
    var orderId: String? = ""
}
