/*
 * Reads a category name and its language from a JSON object, using empty strings for absent keys;
 * a null object throws IllegalArgumentException.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

class CategoryTranslation(categoryTranslationJSON: JSONObject?) {
    val name: String
    val language: String

    init {
        if (categoryTranslationJSON != null) {
            name = categoryTranslationJSON.optString("Name")
            language = categoryTranslationJSON.optString("Language")
        } else throw IllegalArgumentException("Null Json Object")
    }
}
