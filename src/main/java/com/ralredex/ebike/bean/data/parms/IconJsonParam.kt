/*
 * Wraps a single nullable iconJson string that starts empty rather than null.
 */
package com.ralredex.ebike.bean.data.parms

class IconJsonParam : BaseParam() {
    var iconJson: String? = ""
}
