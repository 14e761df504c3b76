package com.ralredex.lib_base.bean.kmlbean

/**
 * Placemark read from KML; styleId matches a KmlStyle with the same styleId.
 */
class KmlPlaceMark {
    var geometryType : String? = ""//类型
    var styleId : String? = ""//外层文件引用id ，用于查找相关style样式设置
    var latLngList : List<SxLatLng>? = null//点集
}
