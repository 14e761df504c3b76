/*
 * Builds the Intent that opens the catalog activity, after a chain of checks: the SDK is
 * initialized, an activity can be resolved from the context, the call is on the main process, the
 * params are valid and no stored click issues exist. Each failed check throws a PlaytimeException
 * error before any event is sent. After the first impression goes out, a missing local catalog
 * file blocks the intent unless either config flag allows it. Otherwise activity tracking starts,
 * a success event is dispatched and the Intent is returned.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.DeviceInfoUtils
import java.io.File

internal class CatalogIntentProvider(
    private val catalogHolder: CatalogListenerHolder,
    private val context: Context,
    private val params: PlaytimeParams
) : () -> Intent {

    override fun invoke(): Intent {
        // This is resolved before the init check but only tested after it, so an uninitialized SDK
        // is reported first.
        val currentContext = DeviceInfoUtils.tryGetActivity(context)

        if (!InitState.sdkInitialized.get()) {
            LoggerHolder.logger.value.info("Cannot show catalog because the SDK is not initialized.")
                .withTag(LogTags.catalog)
                .log()
            throw PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
        }

        if (currentContext == null) {
            LoggerHolder.logger.value.info("Cannot retrieve the catalog intent because the context is null.")
                .withTag(LogTags.catalog)
                .log()
            throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
        }

        val isMainProcess = MainProcessChecker.isMainProcess()

        if (!isMainProcess) {
            LoggerHolder.logger.value.info("Cannot request catalog intent on the non-main process.")
                .withTag(LogTags.catalog)
                .log()
            throw PlaytimeException.Errors.GET_CATALOG_INTENT_NOT_RUN_IN_MAIN.throwable
        }

        // This runs after the process check, so parameter problems surface only on the main
        // process.
        NetworkFailure.checkParams(params)

        // Three stored strings, each defaulting to empty when absent, are handed to the click
        // validator.
        val listOfIssuesWithClick = arrayOf(
            RemoteConfig.sharedPreferenceRepository.value.storage.get("c", ""),
            RemoteConfig.sharedPreferenceRepository.value.storage.get("f", ""),
            RemoteConfig.sharedPreferenceRepository.value.storage.get("h", "")
        )

        if (ClickValidator.hasIssues(listOfIssuesWithClick))
            throw PlaytimeException.Errors.DEVICE_ERROR.throwable

        val offerwallUnavailable = RemoteConfig.sharedPreferenceRepository.value.storage.get("ba", false)
        val offerwallLoadingDisabled =
            RemoteConfig.sharedPreferenceRepository.value.storage.get("config_UseHostedBundle", false)
        // Runs before the availability check, so the first_impression has already gone out when
        // CATALOG_NOT_AVAILABLE is thrown.
        catalogHolder.sendFirstImpression(currentContext, params)

        // For example, a missing file with both flags false throws, while a missing file with
        // either flag true still returns an intent.
        if (!File("${currentContext.filesDir.absolutePath}/privonor/ow/index.html").exists()
            && !offerwallUnavailable
            && !offerwallLoadingDisabled
        ) {
            LoggerHolder.logger.value.info("Cannot show the catalog because it is not available.")
                .withTag(LogTags.catalog)
                .log()
            throw PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.throwable
        }

        // Only failures inside this block are wrapped in a new PlaytimeException; the earlier
        // checks throw their own errors unwrapped.
        return try {
            AppTracking.startAppActivityTracking(currentContext)

            val event = TrackingEvent(
                eventName = "offerwall_show_successful",
                channel = EventSource.PUBLISHER,
                playtimeParams = params
            )
            RemoteConfig.eventTracker.value.dispatchEvent(currentContext, event, null)

            // The suppress-campaign-cutoff extra carries the holder's current flag into the
            // activity.
            Intent(currentContext, PrivonorActivity::class.java).apply {
                putExtra(
                    "suppress-campaign-cutoff",
                    catalogHolder.suppressCampaignCutoff
                )
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Error creating catalog intent").withTag(LogTags.catalog).withError(e).log()
            LoggerHolder.logger.value.info("Could not create catalog Intent.").withTag(LogTags.catalog).log()
            throw PlaytimeException(e)
        }
    }
}
