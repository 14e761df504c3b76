/*
 * Adds a single nullable email string, empty by default, to BaseParam.
 */
package com.ralredex.ebike.bean.data.parms

class BindEmailParam:BaseParam() {
    var email: String? = ""
}
