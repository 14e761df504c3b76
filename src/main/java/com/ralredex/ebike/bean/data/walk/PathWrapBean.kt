/*
 * Groups a route's nullable start point, end point and list of screen points.
 */
package com.ralredex.ebike.bean.data.walk

import com.ralredex.ebike.bean.LocationPoint

class PathWrapBean {
    var startPoint: LocationPoint? = null
    var endPoint: LocationPoint? = null
    var screenPointList:List<LocationPoint>? = null

}
