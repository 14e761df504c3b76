package app.json

import app.params.ParamValues
import kotlinx.serialization.json.JsonElement

/**
 * Collects request parameters as a [Map] of [String] names to JSON values.
 *
 */
class RequestParams {

  // Map of string param names and their json values.
  val values: MutableMap<String, JsonElement> = mutableMapOf()

  /**
   * Add a json value to the request parameters.
   *
   * @param key Name of the param.
   * @param value Json value of the param.
   *
   */
  fun put(key: String, value: JsonElement) {
    // Exclude blank keys.
    if (key.isBlank()) return

    // Add json element to request parameters.
    values[key] = value
  }

  /**
   * Add a [String] to the request parameters.
   *
   * @param key Name of the param.
   * @param value String value of the param.
   *
   * @return [RequestParams] for call chaining.
   *
   */
  fun putString(key: String, value: String): RequestParams {
    // Convert the string to a json value and add it to request parameters.
    put(key, ParamValues.toJson(value))

    // Return object to call chain.
    return this
  }

}
