/*
 * Mutable holder for one selectable vehicle model option with its id, spacing parameter and flags.
 */
package com.ralredex.ebike.bean.data.shop

class ModelBean {

    /*
    车型ID
     */
    var modelId = 0

    /*
    图标left边距
     */
    var param: String? = ""

    /*
    售罄
     */
    var soldOut = false

    /*
    选中
     */
    var selected = false
}
