/*
 * Builds a read-only snapshot of an app's store details from a JSON object. Each key is read with
 * org.json's opt methods, so absent keys yield empty strings, 0 or false rather than errors.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class AppDetails {
    val platform: String
    val androidVersion: Int
    val rating: String
    val numOfRatings: String
    val size: String
    val installs: String
    val ageRating: String
    val category: String
    val hasInAppPurchases: Boolean
    var categoryTranslations: List<CategoryTranslation>

    @Throws(JSONException::class)
    constructor(appDetailsJSON: JSONObject?) {

        if (appDetailsJSON != null) {
            platform = appDetailsJSON.optString("Platform")
            androidVersion = appDetailsJSON.optInt("AndroidVersion")
            rating = appDetailsJSON.optString("Rating")
            numOfRatings = appDetailsJSON.optString("NumOfRatings")
            size = appDetailsJSON.optString("Size")
            installs = appDetailsJSON.optString("Installs")
            ageRating = appDetailsJSON.optString("AgeRating")
            category = appDetailsJSON.optString("Category")
            hasInAppPurchases = appDetailsJSON.optBoolean("HasInAppPurchases")
            val translations = appDetailsJSON.optJSONArray("CategoryTranslations")
            // A missing "CategoryTranslations" array gives an empty list; an element that is not a
            // JSON object makes getJSONObject throw JSONException.
            categoryTranslations = translations?.let {
                List(translations.length()) { i ->
                    CategoryTranslation(translations.getJSONObject(i))
                }
            } ?: emptyList()
        } else {
            // A null object is rejected with IllegalArgumentException, not the JSONException the
            // constructor declares.
            throw IllegalArgumentException("Null Json Object")
        }
    }

}
