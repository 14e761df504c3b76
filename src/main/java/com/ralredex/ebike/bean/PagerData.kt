/*
 * Mutable holder that ties a pager position to a radio button, a button resource id, or an
 * indicator line. Each secondary constructor sets only some fields, and the rest keep their
 * defaults of 0 or null.
 */
package com.ralredex.ebike.bean

import android.widget.RadioButton
import com.ralredex.ebike.customview.IndicatorLine

class PagerData() {
    var rbId: Int = 0
    var pagerPosition: Int = 0
    var rb: RadioButton? = null
    var line: IndicatorLine? = null

    constructor(rb: RadioButton?, pagerPosition: Int) : this() {
        this.rb = rb
        this.pagerPosition = pagerPosition
    }

    constructor(rbId: Int, pagerPosition: Int) : this() {
        this.rbId = rbId
        this.pagerPosition = pagerPosition
    }

    constructor(rb: RadioButton?, rbId: Int, pagerPosition: Int) : this() {
        this.rb = rb
        this.rbId = rbId
        this.pagerPosition = pagerPosition
    }

    /**
     * This overload leaves rbId at 0, so code built with it has the rb view and line but no button
     * id.
     */
    constructor(rb: RadioButton?, line: IndicatorLine?, pagerPosition: Int) : this() {
        this.rb = rb
        this.pagerPosition = pagerPosition
        this.line = line
    }
}
