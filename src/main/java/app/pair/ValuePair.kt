package app.pair

/**
 * Two numbers read from one lock reply: first is the lock status, second the battery progress.
 */
class ValuePair {
    var first: Int = 0
    var second: Int = 0
}
