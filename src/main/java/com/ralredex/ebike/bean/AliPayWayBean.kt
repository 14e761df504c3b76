/*
 * Subclass of PayWayBean that adds one string field, source, empty by default.
 */
package com.ralredex.ebike.bean

class AliPayWayBean: PayWayBean() {
    var source = ""
}
