package session

/** A user session: its id, start time, source and the ISO time of its last interaction. */
class Session(
    val sessionId: String,
    val startTime: String,
    var source: SessionSource?,
    var lastInteractionTime: String,
)
