/*
 * Nullable charge rule values, where null means the field was never set.
 */
package com.ralredex.lib_base.bean.cdb

class CdbChargeRule {
    var price: Double? = null
    var startingPrice: Double? = null
    var duration: Int? = null
    var maxChargeTime: Int? = null
    //最多消费
    var maxAmount: Double? = null
}
