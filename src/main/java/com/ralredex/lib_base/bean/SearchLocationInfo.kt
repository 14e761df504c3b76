/*
 * Serializable search result; distanceMeters stays null when unset, unlike the zero-defaulted
 * coordinates.
 */
package com.ralredex.lib_base.bean

import java.io.Serializable

class SearchLocationInfo : Serializable {
    var primaryText: String = ""
    var secondaryText: String = ""
    var distanceMeters: Int? = null
    var lat = 0.0
    var lng = 0.0
    var placeId = ""
}
