/*
 * Body step for a POST that serializes the registration start request as JSON, passing its class
 * explicitly.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

internal class RegistrationBodyBuilder(
    private val request: RegistrationStartRequest
) : (Request.BodyBuilder) -> Unit {

    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, RegistrationStartRequest::class.java)
    }

}
