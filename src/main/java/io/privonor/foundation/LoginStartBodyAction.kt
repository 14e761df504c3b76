/*
 * A body-builder step that writes the stored login start request as a JSON body, using its class
 * as the type.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartBodyAction(
    private val loginStartRequest: LoginStartRequest
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(BodyBuilder: Request.BodyBuilder) {
        BodyBuilder.json(loginStartRequest, LoginStartRequest::class.java)
    }
}
