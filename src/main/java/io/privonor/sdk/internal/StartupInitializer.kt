/*
 * Runs at app start through AndroidX App Startup: it stores the context in AppContextHolder,
 * registers the app-state notifier if it is an ActivityAppStateNotifier, then reads two manifest
 * meta-data flags to decide whether a PlaytimeInitializer, wrapped in a NetworkCallbackRegistrar,
 * is handed to the IO executor.
 */
package io.privonor.sdk.internal

import android.content.Context
import androidx.startup.Initializer
import io.privonor.core.net.ActivityAppStateNotifier
import io.privonor.core.net.AppContextHolder
import io.privonor.core.net.ExecutorProvider
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.LogTags
import io.privonor.core.net.NetworkCallbackRegistrar
import io.privonor.core.net.PlaytimeInitializer

class StartupInitializer : Initializer<Any> {
    companion object {
        val logTag = LogTags.startup
    }

    override fun create(context: Context): Any {
        LoggerHolder.logger.value.debug("StartupInitializer called").withTag(logTag).log()
        AppContextHolder.init(context)
        AppContextHolder.appStateNotifier.value.let { notifier ->
            if (notifier is ActivityAppStateNotifier) {
                notifier.register()
            }
        }
        val manifestHolder = AppContextHolder.manifestHolder.value
        // With no meta-data bundle or no such key, auto init defaults to true and the warm-up
        // switch to false, so an app that sets neither gets the warm-up; setting
        // DISABLE_SDK_WARM_UP to true alone is enough to skip it.
        val autoInitEnabled = manifestHolder.manifestParser.metaDataLazy.value
            ?.getBoolean("io.privonor.Playtime.AUTO_INIT_ENABLED", true) ?: true
        val firstReqEnabled = manifestHolder.manifestParser.metaDataLazy.value
            ?.getBoolean("io.privonor.Playtime.DISABLE_SDK_WARM_UP", false) ?: false
        // Warm up the SDK on the IO executor unless auto init is off or warm-up is disabled
        if (autoInitEnabled && !firstReqEnabled) {
            PlaytimeInitializer(
                this,
                context
            ).let { playtimeInitializer ->
                (NetworkCallbackRegistrar(playtimeInitializer)).let {
                    ExecutorProvider.executorScope.value.io(it)
                }
            }
        }
        return Unit
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
