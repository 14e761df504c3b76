package io.privonor.foundation

import android.content.Context

/**
 * A factory for creating the [KeyProvider] used as credential gateway.
 *
 * @see [KeyProvider]
 */
internal object CredentialGatewayFactory {
    /**
     * Creates a [KeyProvider] instance.
     *
     * @param appContext The application context passed to the provider.
     * @return A [LogWrappingKeyProvider] for [appContext].
     */
    fun create(appContext: Context): KeyProvider {
        // Builds a new LogWrappingKeyProvider on every call; nothing is cached.
        return LogKeyProvider(appContext)
    }
}
