/*
 * Wraps a single nullable tid string that starts empty rather than null.
 */
package com.ralredex.ebike.bean.data.parms

class RestoreFactoryParam: BaseParam() {
    var tid: String? = ""
}
