/*
 * Handles a newly created passkey in order: it logs the passkey's UUID, saves the passkey data to
 * storage under the rcp key, and then updates the in-memory copy on the passkey holder.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyData

internal class PasskeyCreatedHandler(
    private val passkeyRepository: PasskeyDependencies
) : (PasskeyData) -> Unit {
    override fun invoke(passkeyData: PasskeyData) {
        logger.value
            .trace(message = "A new passkey was successfully created.")
            .withTag(LogTags.PASSKEY)
            .withData("RewardsConnectUUID" to passkeyData.uuid)
            .log()

        // Persist passkey data
        val passkeyHolder = passkeyRepository.passkeyHolder
        passkeyHolder.storage.trySetObject(
            "rcp",
            passkeyData,
            PasskeyData::class.java,
            false,
        )
        passkeyHolder.passkeyData = passkeyData
    }
}
