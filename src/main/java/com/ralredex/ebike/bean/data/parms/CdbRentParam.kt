/*
 * Holds a cdbAgreement flag, false by default, and the cdbTno string.
 */
package com.ralredex.ebike.bean.data.parms

class CdbRentParam : BaseParam() {
    var cdbAgreement: Boolean = false
    var cdbTno: String? = ""
}
