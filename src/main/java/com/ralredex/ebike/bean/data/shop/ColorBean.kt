/*
 * Mutable holder for one selectable colour option, with its id, display values and sold-out and
 * selected flags.
 */
package com.ralredex.ebike.bean.data.shop

class ColorBean {

    /*
   颜色id
    */
    var colorId = 0

    /*
    颜色css代码
     */
    var colorRGB = "#70000000"

    /*
    颜色图片Url
     */
    var colorUrl: String? = ""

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
