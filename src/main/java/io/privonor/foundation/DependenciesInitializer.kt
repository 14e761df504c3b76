package io.privonor.foundation

import io.privonor.johttp.JoHttp

/** Builds the passkey calls' client on first use: the SDK's client, its Moshi set up by [MoshiConfigurer]. */
internal class DependenciesInitializer(private val dependencies: Dependencies) : () -> JoHttp {
    override fun invoke(): JoHttp = dependencies.joHttp.enhanceMoshi(MoshiConfigurer)
}
