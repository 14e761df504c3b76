package event

/** A map message for the home screen: the gold-parking rule texts, or a message to show. */
class MapEvent(val title: String? = null, val content: String? = null, val button: String? = null, val message: String? = null)
