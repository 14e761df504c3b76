/*
 * Holds a resource id, a url and a name, starting at zero and empty.
 */
package com.ralredex.ebike.bean.data.gold

class PrizeProductBean {
    var resourceId = 0
    var url: String = ""
    var name: String = ""
}
