package app.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * A simple class helper for [JSONObject] JSON.
 *
 * @see json
 *
 * @see JSONObject
 *
 */
@Deprecated("JsonBuilder is deprecated.")
class JsonBuilder @JvmOverloads constructor(json: JSONObject? = null) {

  /**
   * A null argument starts a new empty object. A given object is kept as the same reference, so
   * every put also changes the caller's object.
   */
  val json: JSONObject = json ?: JSONObject()

  /** Boolean value for key. */
  fun putBoolean(key: String, value: Boolean) = apply { json.put(key, value) }

  /** Int value for key. */
  fun putInt(key: String, value: Int) = apply { json.put(key, value) }

  /** JSON array for key. */
  fun putArray(key: String, value: JSONArray) = apply { json.put(key, value) }

  /** JSON object for key. */
  fun putObject(key: String, value: JSONObject) = apply { json.put(key, value) }

  /** Long value for key. */
  fun putLong(key: String, value: Long) = apply { json.put(key, value) }

  /** String for key. */
  fun putString(key: String, value: String?) = apply { json.put(key, value) }

}
