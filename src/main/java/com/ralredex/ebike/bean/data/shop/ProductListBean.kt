/*
 * Mutable holder of five product fields, defaulting to empty or zero.
 */
package com.ralredex.ebike.bean.data.shop

class ProductListBean {
    var colorName = ""
    var img = ""
    var model = ""
    var name = ""
    var price = 0.0
}
