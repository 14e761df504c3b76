package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.internal.StartupInitializer

/** Hears the outcome of the automatic start-up initialisation, which no caller waits for: it is logged. */
internal class InitCallback : PlaytimeInitialisationListener {
    override fun onInitialisationFinished() {
        LoggerHolder.logger.value.debug("Automatic initialisation finished").withTag(StartupInitializer.logTag).log()
    }

    override fun onInitialisationError(exception: PlaytimeException) {
        LoggerHolder.logger.value.warn("Automatic initialisation failed").withTag(StartupInitializer.logTag)
            .withError(exception).log()
    }
}
