/*
 * Carries a required SDK unique id, two optional ids, and optional current and previous identity
 * maps.
 */
package app.batch

class SdkIdentifiers(
    val userAttributeUniqueId: String?,
    val partnerIntegrationUniqueId: String?,
    val sdkUniqueId: String,
    val identity: Map<String, String>?,
    val previousIdentity: Map<String, String>?
)
