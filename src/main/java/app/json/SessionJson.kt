package app.json

import org.json.JSONObject
import session.SessionSource

/** The source's parameters as JSON, or null when there is no source. */
fun SessionSource?.toJson(): JSONObject? = this?.let { JSONObject(it.parameters) }
