/*
 * Builds a post-builder callback that sets the request as the JSON body, then passes the builder
 * on to registrationService.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationFinishRequest

private val RegistrationFinishPost = { registrationService: NoOpPostBuilderAction, request: RegistrationFinishRequest ->
    { builder: Request.PostBuilder ->
        builder.body { json(request, RegistrationFinishRequest::class.java) }
        registrationService(builder)
    }
}
