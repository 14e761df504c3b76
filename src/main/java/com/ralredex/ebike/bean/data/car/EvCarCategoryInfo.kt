/*
 * Groups three label lists for brand, price and type filters; any of the lists may be null.
 */
package com.ralredex.ebike.bean.data.car

class EvCarCategoryInfo {

    var brandList: List<EvCarCategoryLabelBean>? = null
    var priceList: List<EvCarCategoryLabelBean>? = null
    var typeList: List<EvCarCategoryLabelBean>? = null
}
