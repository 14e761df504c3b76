/*
 * A POST-builder step that sets the login start request as the body and then applies the given
 * extra post configuration.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartPostAction(
    private val postBuilderConfigurer: EmptyPostBuilderAction2,
    private val request: LoginStartRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(PostBuilder: Request.PostBuilder) {
        PostBuilder.body(LoginStartBodyAction(
            loginStartRequest = request
        ))
        postBuilderConfigurer.invoke(PostBuilder)
    }
}
