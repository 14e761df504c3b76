/*
 * Holder of two strings, code and summary, both empty by default.
 */
package com.ralredex.ebike.bean

class CheckoutResultInfo {
    var code = ""
    var summary = ""
}
