/*
 * Holds limit minutes and price strings for each of three vehicle kinds.
 */
package com.ralredex.ebike.bean.data

class PassRule {
    var limitMin: Int = 0
    var scooterLimitMin: Int = 0
    var xTraBicycleLimitMin: Int = 0
    var bicyclePrice: String = ""
    var scooterPrice: String = ""
    var xTraBicyclePrice: String = ""
}
