/*
 * Mutable coordinate pair with a valid flag that starts false and coordinates that start at 0.0.
 */
package com.ralredex.lib_base.bean

class PlaceInfo {
    var valid = false
    var lat = 0.0
    var lng = 0.0
}
