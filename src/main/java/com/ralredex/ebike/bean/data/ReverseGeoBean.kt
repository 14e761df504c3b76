/*
 * Holds a single country code string, empty until set.
 */
package com.ralredex.ebike.bean.data

class ReverseGeoBean {
    var countryCode : String = ""
}
