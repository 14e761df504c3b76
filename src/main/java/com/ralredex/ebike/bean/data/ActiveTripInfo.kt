package com.ralredex.ebike.bean.data

/** The rider's active (or unfinished) trip: its id, read to load the trip and its lock. */
class ActiveTripInfo {
    var id: Long = 0
}
