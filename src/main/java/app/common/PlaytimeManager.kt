/*
 * Drives the Playtime SDK. initPrivoNorSdk records the activity, callback and ids, builds options,
 * registers a catalog listener, applies the options, and reports the outcome as a Boolean through
 * ValidationCallback. showCatalog later reuses the stored activity and cached options, and opens
 * the catalog only when the SDK says it is initialised and has campaigns available. teardown
 * clears the stored activity, callback and ids, so later calls reach no callback and no activity.
 */
package app.common

import androidx.fragment.app.FragmentActivity
import io.privonor.sdk.Playtime
import io.privonor.sdk.PlaytimeCatalogLaunchListener
import io.privonor.sdk.PlaytimeCatalogListener
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeOptionsListener
import io.privonor.sdk.PlaytimeParams
import app.util5.Logger

/**
 * Holds the activity, callback and ids given to initPrivoNorSdk until teardown, for later showCatalog
 * calls.
 */
class PlaytimeManager {
    /**
     * Set in initPrivoNorSdk and nulled in teardown; every result path uses a safe call on it, so
     * a null callback just drops the result.
     */
    private var callback: ValidationCallback? = null
    private var activity: FragmentActivity? = null
    /**
     * Built once by createPlaytimeOptions and kept for the object's life; teardown does not clear
     * it.
     */
    private var playtimeOptions: PlaytimeOptions? = null
    private var userId: String = ""
    private var sdkHash: String = ""

    /**
     * Builds the options only while none are cached, so the ids passed on later calls are ignored
     * once a build has succeeded. It returns null if the builder throws, and the next call tries
     * again.
     */
    fun createPlaytimeOptions(userId: String, sdkHash: String): PlaytimeOptions? {
        if (playtimeOptions == null) {
            try {
                val params = PlaytimeParams.Builder()
                    .setUaNetwork("ExampleRide")
                    .setPlacement("Rewards Screen")
                    .build()
                playtimeOptions = PlaytimeOptions()
                    .setUserId(userId)
                    .setSDKHash(sdkHash)
                    .setParams(params)
            } catch (e: Exception) {
                Logger.logTagged("privonor", "cretePlaytimeOption ================> fail error=${e.message}")
                playtimeOptions = null
            }
        }
        return playtimeOptions
    }

    /**
     * Reads the SDK status synchronously. It returns false when the SDK is not initialised or the
     * status call throws; otherwise it returns the status's campaignsAvailable flag.
     */
    fun haveValidCampaigns(): Boolean {
        try {
            // 获取SDK状态
            var current = Playtime.getStatus()
            Logger.logTagged("privonor", "haveValidCampaigns ================> Current SDK Status: $current")
            // 检查SDK是否已初始化
            if (!current.isInitialized) {
                Logger.logTagged("privonor", "haveValidCampaigns ================> SDK is not initialized yet.")
                return false
            }

            val campaignsAvailable = current.details.campaignsAvailable
            Logger.logTagged("privonor", "haveValidCampaigns ================> campaignsAvailable=$campaignsAvailable")
            // 检查是否有可用的广告活动
            return campaignsAvailable
        } catch (e: Exception) {
            Logger.logTagged("privonor", "haveValidCampaigns ================> exp e=${e.message}")
            return false
        }
    }

    /**
     * A null userId is stored and sent as an empty string. The callback gets false at once when
     * options cannot be built or the SDK calls throw; otherwise it fires later from the options
     * listener.
     */
    fun initPrivoNorSdk(activity: FragmentActivity, userId: String?, sdkHash: String, callBack: ValidationCallback?) {
        this@PlaytimeManager.activity = activity
        this@PlaytimeManager.callback = callBack
        this@PlaytimeManager.userId = userId ?: ""
        this@PlaytimeManager.sdkHash = sdkHash
        val playtimeOptions = createPlaytimeOptions(userId ?: "", sdkHash)
        if (playtimeOptions != null) {
            try {
                //Use this method to be notified when the Catalog opens/closes
                Playtime.setCatalogListener(CatalogListener())
                // Initialize the SDK
                Playtime.setPlaytimeOptions(playtimeOptions, object : PlaytimeOptionsListener {
                    override fun onSuccess() {
                        Logger.logTagged("privonor", "setPlaytimeOptions ================>Initialize the SDK  onSuccess")
                        // On success the reported value is haveValidCampaigns(), so an initialised
                        // SDK with no campaigns still reports false.
                        callback?.onValidated(haveValidCampaigns())
                    }
                    override fun onError(error: String) {
                        Logger.logTagged("privonor", "setPlaytimeOptions ================> Initialize the SDK fail error=$error")
                        callback?.onValidated(false)
                    }
                })
            } catch (e: Exception) {
                Logger.logTagged("privonor", "initPrivoNorSdk ================> fail error = ${e.message}")
                callback?.onValidated(false)
            }
            // Returning here keeps the options-failure path below from firing the callback a
            // second time.
            return
        }
        Logger.logTagged("privonor", "initPrivoNorSdk cretePlaytimeOption ================> fail")
        callback?.onValidated(false)
    }

    fun teardown(activity: FragmentActivity) {
        this.activity = null
        this.callback = null
        this.userId = ""
        this.sdkHash = ""
        Playtime.teardown(activity)
    }

    /**
     * Checks haveValidCampaigns first. If that passes but no activity is stored, nothing is shown
     * and the callback is not called. Exceptions from the launch are only logged, with no
     * callback.
     */
    fun showCatalog() {
        if (haveValidCampaigns()) {
            try {
                // The options created when the SDK was initialised
                val playtimeOptions: PlaytimeOptions? = createPlaytimeOptions(userId, sdkHash)
                if (playtimeOptions == null) {
                    Logger.logTagged("privonor", "showPrivoNorCatalog cretePlaytimeOption ================> fail")
                    callback?.onValidated(false)
                } else if (activity != null) {
                    Playtime.showCatalog(activity!!, playtimeOptions, CatalogLaunchListener())
                }
            } catch (e: Exception) {
                Logger.logTagged("privonor", "showPrivoNorCatalog showCatalog ================> fail e=${e.message}")
            }
        } else {
            Logger.logTagged("privonor", "showPrivoNorCatalog ================> SDK is not initialized yet. or do not have valid campaigns")
            callback?.onValidated(false)
        }
    }

    /**
     * Only logs catalog open and close events with the catalog type string.
     */
    class CatalogListener : PlaytimeCatalogListener {
        override fun onCatalogOpened(type: String) {
            Logger.logTagged("privonor", "setCatalogListener ================> Catalog of type '$type' was opened")
        }

        override fun onCatalogClosed(type: String) {
            Logger.logTagged("privonor", "setCatalogListener ================> Catalog of type '$type' was closed")
        }
    }

    /**
     * Only logs a successful launch or the launch error message; it never calls the
     * ValidationCallback.
     */
    class CatalogLaunchListener : PlaytimeCatalogLaunchListener {
        override fun onCatalogLaunched() {
            Logger.logTagged("privonor", "showPrivoNorCatalog ================> onCatalogLaunched")
        }

        override fun onError(error: PlaytimeException) {
            Logger.logTagged("privonor", "showPrivoNorCatalog ================>error= ${error.message}")
        }
    }
}
