package com.ralredex.ebike.bean

/** A point of a drawn path: x and y (longitude and latitude, or screen pixels). */
class LocationPoint {
    var x: Double = 0.0
    var y: Double = 0.0
}
