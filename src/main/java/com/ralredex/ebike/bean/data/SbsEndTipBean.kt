/*
 * Plain holder for prompt status, route strings, a URL and a status.
 */
package com.ralredex.ebike.bean.data

class SbsEndTipBean {
    var promptStatus: Int = 0
    var routes: List<String>? = null
    var url: String = ""
    var status: Int = 0
}
