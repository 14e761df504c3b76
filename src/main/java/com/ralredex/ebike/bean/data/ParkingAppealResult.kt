/*
 * Holds a parking appeal's numeric status and the text of its outcome.
 */
package com.ralredex.ebike.bean.data

class ParkingAppealResult {
    var status: Int = 0
    var processResult: String = ""
}
