package app.event

/**
 * A message from the map to the route screen, posted on EventBus: code says what happened (9037
 * refresh the spot markers, 9038 a spot marker was tapped, 9039 draw the route's path) and content
 * carries the tapped spot's id.
 */
class MapEvent(val code: Int, val content: String? = null)
