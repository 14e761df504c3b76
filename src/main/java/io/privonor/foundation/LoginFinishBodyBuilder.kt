/*
 * Sets the POST body to the login-finish request, encoded as JSON with LoginFinishRequest as the
 * declared type.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginFinishRequest

internal class LoginFinishBodyBuilder(private val request: io.privonor.passkey.api.LoginFinishRequest) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, LoginFinishRequest::class.java)
    }
}
