/*
 * Wraps a single nullable chargeId string that starts empty rather than null.
 */
package com.ralredex.ebike.bean.data.parms

class OmisePayQueryParam : BaseParam() {

    var chargeId: String? = ""
}
