/*
 * Checks whether a catalog can be shown, then starts PrivonorActivity for it. openCatalog runs its
 * checks in order: SDK initialised, non-null application context, params validation, a device
 * check on two stored strings, and local-or-hosted availability. The checks shown here throw
 * PlaytimeException subtypes on failure. A best-effort first_impression event goes out before the
 * availability check. Before the launch, the options are stored on the API client and activity
 * tracking starts.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.privonor.sdk.PlaytimeCatalogListener
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.DeviceInfoUtils
import java.io.File

internal class CatalogListenerHolder : CatalogDelegate {
    /**
     * Read each time openCatalog builds its Intent and copied into the "suppress-campaign-cutoff"
     * extra, so a change affects only later launches.
     */
    var suppressCampaignCutoff: Boolean = false

    var catalogListener: PlaytimeCatalogListener? = null
    private val statusLazy by lazy {
        (AppContextHolder
            .sharedPreferenceRepository
            .value as SharedPreferenceRepository)
            .apply {
                catalogSchemeStatus()
            }
    }

    private val configLazy by lazy {
        (AppContextHolder
            .sharedPreferenceRepository
            .value as SharedPreferenceRepository)
            .apply {
                checkAppVerified()
            }
    }

    fun sendFirstImpression(
        ctx: Context,
        params: PlaytimeParams
    ) {
        // An Exception from the dispatcher is swallowed here, so a failed impression does not
        // interrupt openCatalog.
        try {
            (AppContextHolder.eventDispatcher
                .value as PlaytimeEventDispatcher).dispatchEvent(
                ctx,
                PlaytimeEvent2(
                    "first_impression",
                    params = params),
                ExtraPayload(RequestMode.BASIC))
        } catch (e: Exception) {
            // ignored
        }
    }

    @Throws(PlaytimeException::class)
    override fun openCatalog(activity: Activity?, options: PlaytimeOptions) {
        // The context is derived from the possibly null activity. The initialisation check still
        // runs first, so an uninitialised SDK reports SDK_NOT_INITIALIZED even when the activity
        // is null.
        val ctx = DeviceInfoUtils.getApplicationContext(activity)
        if (!InitState.initialized.get()) {
            logger.info(
                "Cannot show catalog because the SDK is not initialized."
            ).withTag(LogTags.main).log()
            throw PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.invoke()
        }
        if (ctx == null) {
            logger.info(
                "Cannot retrieve the catalog intent because the context is null."
            ).withTag(LogTags.main).log()
            throw PlaytimeException.Errors
                .CONTEXT_IS_NULL
                .invoke()
        }

        ParamsProvider.validate(options.params)
        // Reads the stored strings "c" and "h", each falling back to an empty default, and throws
        // DEVICE_ERROR when ClickValidator rejects the pair.
        if (ClickValidator
                .isInvalid(
                    (AppContextHolder
                        .sharedPreferenceRepository
                        .value as SharedPreferenceRepository)
                        .getString("c", ""),
                    (AppContextHolder
                        .sharedPreferenceRepository
                        .value as SharedPreferenceRepository)
                        .getString("h", ""))
        ) {
            throw PlaytimeException.Errors.DEVICE_ERROR.invoke()
        }

        val catalogAvailable = (AppContextHolder
            .sharedPreferenceRepository
            .value as SharedPreferenceRepository)
            .getBoolean("ba", false)
        val useHostedBundle = (AppContextHolder
            .sharedPreferenceRepository
            .value as SharedPreferenceRepository)
            .getBoolean("config_UseHostedBundle", false)

        // Sent after the device check but before the availability check, so the impression is
        // recorded even when the next check then throws CATALOG_NOT_AVAILABLE.
        sendFirstImpression(ctx, options.params)

        val catalogPath =
            "${ctx.filesDir.absolutePath}${"/privonor/ow" + "/index.html"}"

        // The catalog is refused only when all three sources fail: no local index.html, "ba"
        // false, and config_UseHostedBundle false. Any one of them being present lets the launch
        // continue.
        val catalogFile = File(catalogPath)
        // catalog files not downloaded
        if (!catalogFile.exists() && !catalogAvailable && !useHostedBundle) {
            logger.info(
                "Cannot show the catalog because it is not available."
            ).withTag(LogTags.main).log()
            throw PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.invoke()
        }

        // Any exception from tracking, storing the options or starting the activity is logged
        // twice (warn with the error, then info) and rethrown wrapped in PlaytimeException.
        try {
            AppTracking.startAppActivityTracking(ctx)

            (AppContextHolder.apiClient()).catalogOptions = options
            // The Intent carries only the cutoff flag; the options reach the activity side through
            // the API client field set just above.
            val intent = Intent(ctx, PrivonorActivity::class.java)
            intent.putExtra("suppress-campaign-cutoff", suppressCampaignCutoff)

            // start the catalog activity
            activity!!.startActivity(intent)
        } catch (ex: Exception) {
            logger.warn(
                "Error launching catalog"
            ).withTag(LogTags.main).withError(ex).log()
            logger.info(
                "Could not create catalog Intent."
            ).withTag(LogTags.main).log()
            throw PlaytimeException(ex)
        }
    }
}
