package com.ralredex.lib_base.bean.kmlbean

/**
 * Colors default to 0 and outline width to 2 until a style sets them.
 */
class KmlStyle {
    var styleId : String = ""//style id ，用于绑定placemarks
    var outLineWidth : Float = 2f//外边框宽度
    var fillColor = 0//多边形填充色
    var outLineColor = 0//多边形外边框填充色
    var fill : Boolean = true//是否填充颜色
    var outlineShow : Boolean = true;//是否显示外边框
}
