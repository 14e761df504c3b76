/*
 * Configures the login-finish POST by attaching the JSON request body, then applies the given
 * configurer, whose shown code leaves the builder unchanged.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal class LoginFinishPostConfigurer(
    private val noOpConfigurer: NoOpPostBuilderConfigurer,
    private val request: io.privonor.passkey.api.LoginFinishRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(LoginFinishBodyBuilder(request))
        noOpConfigurer.invoke(builder)
    }
}
