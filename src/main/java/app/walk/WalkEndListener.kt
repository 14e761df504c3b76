package app.walk

/**
 * Answers of the end-walk dialog (EndWalkControl): end the walk, or carry on.
 */
interface WalkEndListener {
    fun onEndWalkRequested()
    fun onStepRefreshRequested()
}
