package app.walk

/**
 * Answers of the walk-paused dialog (EndWalkControl): close the walk, or continue it.
 */
interface WalkPauseListener {
    fun onEndWalkRequested()
    fun onStepRefreshRequested()
}
