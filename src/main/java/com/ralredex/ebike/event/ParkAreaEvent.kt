/*
 * Event holding whether a close succeeded, plus an optional source object.
 */
package com.ralredex.ebike.event

class ParkAreaEvent {

    var closeSuccess = false

    var source: Any? = null
}
