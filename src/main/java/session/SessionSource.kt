package session

/** Where a session came from: the source parameters (utm and the like) of the opening link. */
data class SessionSource(val parameters: Map<String, String> = emptyMap())
