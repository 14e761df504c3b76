/*
 * Base payment request fields shared by the pay parameter subclasses, extending BaseParam; the
 * class is open so subclasses can add their own fields.
 */
package com.ralredex.ebike.bean.data.pay

import com.ralredex.ebike.bean.data.parms.BaseParam

open class BasePayParam : BaseParam() {
    var type : Int = 0
    var couponId : Long = 0
    var amount : Double = 0.00
    var additional : String = ""

    /**
     * Optional nested mobile and cc strings; stays null unless a caller sets it.
     */
    var other : Other ?= null

    class Other {
        var mobile: String = ""
        var cc : String = ""
    }
}
