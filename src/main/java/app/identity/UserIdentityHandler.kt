/*
 * Keeps the stored map of user identifiers in step with incoming identity values, reading and
 * writing through the repository that SdkManager supplies on each call. trackUserAttribute turns
 * an attribute into a one-entry map and passes it to updateIdentity2. That method drops blank
 * entries, then either stores a first map or merges changed values into the stored one, runs the
 * caller's tracking lambda, tells CoreNotifier and asks ReportsManager for a batch. On the store
 * and merge paths, batchData2 runs before the stored identifiers change and
 * batchDataWithEmptyPoint with USER_IDENTIFIER_SET_OR_UPDATE runs after. handleAlias follows the
 * same batch, store, batch order to swap the "uid" entry. updateIdentity2, handleAlias and
 * copyUidFromRemoteConfig catch any Throwable and log it instead of rethrowing.
 */
package app.identity

import android.content.Context
import app.core.sdk.SdkManager
import app.logger.data.Field
import app.model.Attribute
import app.model.AttributeType
import com.moengage.core.internal.model.SdkInstance
import app.notifier.CoreNotifier
import app.sync.ReportsManager
import app.sync.SyncTriggerPoint
import app.utils.attributeType
import app.utils.identifierKeyMapping
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Holds no state besides the SdkInstance, and the repository is looked up anew in every method
 * that uses it.
 */
internal class UserIdentityHandler(private val sdkInstance: SdkInstance) {

    private val tag = "Core_UserIdentityHandler"

    /**
     * Writes "uid" into the identifier map only when "uid" is a configured identifier, a non-empty
     * unique id is stored and the map has no "uid" yet; if any check fails, it returns without
     * writing.
     */
    fun copyUidFromRemoteConfig(context: Context) {
        try {
            sdkInstance.logger.log { "$tag onRemoteConfigUpdate() : " }
            if (sdkInstance.config.identityConfig.identifiers.isEmpty()) {
                sdkInstance.logger.log { "$tag onRemoteConfigUpdate() : No identifiers to update." }
                return
            }

            if (!sdkInstance.config.identityConfig.identifiers.contains("uid")) {
                sdkInstance.logger.log {
                    "$tag onRemoteConfigUpdate() : uid is not an identifier, nothing to copy."
                }
                return
            }

            val repository =
                SdkManager.storageRepository(context, sdkInstance)

            val userUid = repository.getUniqueId()
            if (userUid.isNullOrEmpty()) {
                sdkInstance.logger.log {
                    "$tag onRemoteConfigUpdate() : USER_ATTRIBUTE_UNIQUE_ID is null or blank, nothing to copy"
                }
                return
            }

            // A missing map counts as empty, so the write then creates a map holding only uid.
            val identifiers = repository.getIdentifiers() ?: emptyMap()
            if (identifiers.containsKey("uid")) {
                sdkInstance.logger.log {
                    "$tag onRemoteConfigUpdate() : uid already present in stored identifiers, nothing to copy."
                }
                return
            }

            // Existing entries are kept, so {email=a} with unique id 42 becomes {email=a, uid=42}.
            val updatedIdentifiers = identifiers.toMutableMap().apply {
                put("uid", userUid.toString())
            }

            repository.storeIdentifiers(updatedIdentifiers)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag onRemoteConfigUpdate() : " }
        }
    }

    /**
     * The key is replaced by its identifierKeyMapping entry when one exists, and the value is
     * turned into a string; for example, a mapped key k with value 5 gives {mapped-k=5}.
     */
    fun trackUserAttribute(context: Context, attribute: Attribute, trackAttribute: () -> Unit) {
        sdkInstance.logger.log { "$tag onUserAttributeTracked() : $attribute" }
        val userUniqueId = identifierKeyMapping[attribute.key] ?: attribute.key
        val incomingIdentifier = mapOf(userUniqueId to attribute.value.toString())
        updateIdentity2(context, incomingIdentifier, trackAttribute)
    }

    /**
     * Takes one of these paths: no valid entries (only tracking runs), no stored map (the incoming
     * entries become the stored map), a changed value (stored and incoming entries are merged,
     * with incoming values winning), or nothing changed (only tracking runs).
     */
    fun updateIdentity2(
        context: Context,
        incomingIdentity: Map<String, String>,
        trackAttribute: () -> Unit
    ) {
        try {
            sdkInstance.logger.log { "$tag updateIdentifier() : incoming identifiers: $incomingIdentity" }
            val repository =
                SdkManager.storageRepository(context, sdkInstance)
            val existingIdentifiers = repository.getIdentifiers()
            sdkInstance.logger.log(
                4,
                logData = { serializeStoredIdentifiers(existingIdentifiers) }
            ) {
                "$tag updateIdentifier() : stored identifiers:$existingIdentifiers"
            }

            // Entries with a blank key or a blank value are dropped; {uid=, email=a} leaves
            // {email=a}.
            val identifiersWithValidKeys = incomingIdentity.filter { it.key.isNotBlank() }
            val validIdentifiers = identifiersWithValidKeys.filter { it.value.isNotBlank() }

            if (validIdentifiers.isEmpty()) {
                sdkInstance.logger.log { "$tag updateIdentifier() : No identifiers to update." }

                trackAttribute()
                return
            }

            // First-time path: the filtered incoming map is stored whole, and a "uid" entry in it
            // is also saved as the unique id.
            if (existingIdentifiers == null) {
                sdkInstance.logger.log { "$tag updateIdentifier() : No identifiers set earlier." }

                val instance = ReportsManager

                // Runs while the repository still holds no identifiers, since storeIdentifiers
                // comes after it.
                instance.batchData2(context, sdkInstance)

                repository.storeIdentifiers(validIdentifiers)

                val userUid = validIdentifiers["uid"]
                if (userUid != null) {
                    repository.storeUniqueId(userUid)
                }

                trackAttribute()

                CoreNotifier.setUserIdentities(
                    sdkInstance,
                    validIdentifiers
                )

                instance.batchDataWithEmptyPoint(
                    context,
                    sdkInstance,
                    SyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                    true
                )
                return
            }

            // Update only when at least one incoming identifier differs from the stored value.
            if (validIdentifiers.isNotEmpty()) {
                // Looks for the first incoming entry whose key is missing from storage or whose
                // value differs from the stored one.
                for (entry in validIdentifiers) {
                    if (existingIdentifiers[entry.key] != entry.value) {
                        if (existingIdentifiers == validIdentifiers) {
                            return
                        }

                        sdkInstance.logger.log {
                            "$tag updateIdentity() : Identity will batch existing data and update identity."
                        }

                        val instance = ReportsManager

                        instance.batchData2(context, sdkInstance)

                        // The previous map is removed before the merged one is stored. Stored keys
                        // that the incoming map lacks survive: stored {uid=1, email=a} plus
                        // incoming {uid=2} gives {uid=2, email=a}.
                        repository.removeIdentifiers(
                            existingIdentifiers
                        )

                        val updatedIdentifiers = existingIdentifiers.toMutableMap().apply {
                            putAll(validIdentifiers)
                        }.toMap()

                        sdkInstance.logger.log(
                            4,
                            logData = { serializeUpdatedIdentifiers(updatedIdentifiers) }
                        ) {
                            "$tag updateIdentifier() : update identifiers:$updatedIdentifiers"
                        }

                        sdkInstance.logger.log {
                            "$tag updateIdentifier() : Merged identifiers: $updatedIdentifiers"
                        }

                        repository.storeIdentifiers(updatedIdentifiers)

                        val userUid = validIdentifiers["uid"]
                        if (userUid != null) {
                            repository.storeUniqueId(userUid)
                        }

                        trackAttribute()

                        // Receives both the merged map and the map that was stored before this
                        // call.
                        CoreNotifier.notifyIdentitiesUpdated(
                            sdkInstance, updatedIdentifiers, existingIdentifiers
                        )

                        instance.batchDataWithEmptyPoint(
                            context,
                            sdkInstance,
                            SyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                            true
                        )
                        return
                    }
                }
            }

            // Reached when every valid incoming value equals its stored value, so the attribute is
            // tracked but nothing is stored, notified or batched.
            trackAttribute()

            sdkInstance.logger.log {
                "$tag updateIdentity() : All the set identities are already present, nothing to process"
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag updateIdentifier() : " }
        }
    }

    /**
     * Encodes the merged map as JSON text for the extra log data in the merge step.
     */
    private fun serializeUpdatedIdentifiers(identifiers: Map<String, String>) =
        listOf(
            Field(
                "updatedIdentifiers",
                Json.encodeToString(
                    MapSerializer(
                        String.serializer(),
                        String.serializer()
                    ),
                    identifiers
                )
            )
        )

    /**
     * Uses a nullable serializer, so a missing stored map is encoded as JSON null.
     */
    private fun serializeStoredIdentifiers(identifiers: Map<String, String>?) =
        listOf(
            Field(
                "storedIdentifiers",
                Json.encodeToString(
                    MapSerializer(
                        String.serializer(),
                        String.serializer()
                    ).nullable, identifiers
                )
            )
        )

    /**
     * True only for string-valued attributes whose key, after identifierKeyMapping translation, is
     * one of the configured identifiers.
     */
    fun isIdentifierAttribute(attribute: Attribute): Boolean {
        if (attribute.value.attributeType() != AttributeType.STRING) return false

        val attributeKey = identifierKeyMapping[attribute.key] ?: attribute.key
        return sdkInstance.config.identityConfig.identifiers.contains(
            attributeKey
        )
    }

    /**
     * Swaps uid for the alias. With stored {email=a, uid=1}, currentUid 1 and alias 2, it stores
     * {email=a, uid=2}, removes {email=a, uid=1} and saves 2 as the unique id. Batching runs once
     * before the store and once after the swap.
     */
    fun handleAlias(context: Context, currentUid: String, alias: String) {
        try {
            sdkInstance.logger.log { "$tag onAliasTracked() : Current UID: $currentUid, Alias: $alias" }
            val repository =
                SdkManager.storageRepository(context, sdkInstance)
            val instance = ReportsManager

            instance.batchData2(context, sdkInstance)

            val identifiers =
                repository.getIdentifiers() ?: emptyMap()

            val updatedIdentifiers = identifiers.toMutableMap().apply {
                put("uid", alias)
            }.toMap()

            sdkInstance.logger.log { "$tag onAliasTracked() : Updated Identifiers: $updatedIdentifiers" }

            repository.storeIdentifiers(updatedIdentifiers)

            val previousIdentifiers = identifiers.toMutableMap().apply {
                put("uid", currentUid)
            }.toMap()

            sdkInstance.logger.log { "$tag onAliasTracked() : Previous Identifiers: $previousIdentifiers" }

            repository.removeIdentifiers(previousIdentifiers)
            repository.storeUniqueId(alias)

            instance.batchDataWithEmptyPoint(
                context,
                sdkInstance,
                SyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                true
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag onAliasTracked() : " }
        }
    }
}
