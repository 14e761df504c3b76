/*
 * Post configuration for registration start. It sets the JSON body from the request, then applies
 * the no-op configuration, so only the body is set.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

internal class RegistrationPostConfig(
    private val postConfig: NoOpPostConfig,
    private val request: RegistrationStartRequest
) : (Request.PostBuilder) -> Unit {

    override fun invoke(builder: Request.PostBuilder) {
        builder.body(RegistrationBodyBuilder(request))
        postConfig(builder)
    }
}
