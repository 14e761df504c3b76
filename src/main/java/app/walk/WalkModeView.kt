package app.walk

/**
 * The walk page as ModeControl drives it: the ticking time, distance and speed of the walk in
 * progress, the last location fix, and the finished walk's detail.
 */
interface WalkModeView {
    fun onWalkIdle()
    fun onWalkNotified()
    fun onTimeUpdated(time: String)
    fun onSpeedUpdated(speed: String)
    fun onLocationUpdated(locaion: String)
    fun onDistanceUpdated(dis: Double)
    fun onTripDetailLoaded(detailJson: String)
}
