package app.params

import app.json.RequestParams
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONObject

/** Turns request values into the JSON elements that request bodies are built of. */
object ParamValues {

    fun toJson(value: String): JsonElement = JsonPrimitive(value)

    /** The query parameters as one JSON object. */
    fun fromQueryParams(params: RequestParams): JsonObject = JsonObject(params.values)

    fun fromJsonObject(json: JSONObject): JsonElement = Json.parseToJsonElement(json.toString())
}
