// Stand-in for the engagement SDK's core entry point (com.moengage.core.MoEngage), which no registry
// serves: it keeps the configuration, registers the default SDK instance and, as the SDK does on app
// open, syncs the instance's cards.
package com.moengage.core

import android.app.Application
import com.moengage.cards.core.MoECardHelper
import com.moengage.cards.core.model.enums.SyncType
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.internal.SdkInstanceManager

class MoEngage private constructor(val builder: Builder) {

    class Builder(val application: Application, val appId: String, val dataCenter: DataCenter) {
        var notificationConfig: NotificationConfig? = null
            private set
        var fcmConfig: FcmConfig = FcmConfig.defaultConfig()
            private set

        fun configureNotificationMetaData(config: NotificationConfig) = apply { notificationConfig = config }
        fun configureFcm(config: FcmConfig) = apply { fcmConfig = config }
        fun build() = MoEngage(this)
    }

    companion object {
        /** Registers the default instance for the configured app id. */
        @JvmStatic
        fun initialiseDefaultInstance(moEngage: MoEngage) {
            require(moEngage.builder.appId.isNotBlank()) { "App id cannot be blank" }
            val application = moEngage.builder.application
            SdkInstanceManager.initialiseDefault(application, moEngage.builder.appId)
            MoECardHelper.syncCards(application, moEngage.builder.appId, SyncType.APP_OPEN, null)
        }
    }
}

/** The data centre an account lives in. */
enum class DataCenter { DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3, DATA_CENTER_4, DATA_CENTER_5 }
