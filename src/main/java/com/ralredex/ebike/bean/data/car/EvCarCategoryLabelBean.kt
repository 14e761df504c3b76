/*
 * One selectable filter label; the same class holds brand, price range or vehicle type fields, and
 * checked tracks selection.
 */
package com.ralredex.ebike.bean.data.car

class EvCarCategoryLabelBean {

    //保存标签类型:type:品牌、minPrice-maxPrice:价格、typeName:车型
    var labelTypeTemp = 0
    var id = 0
    var name = ""

    // 价格区间
    var minPrice = -1.0
    var maxPrice = -1.0

    // 车型
    var typeName = ""
    var checked = false
}
