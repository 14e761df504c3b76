/*
 * Exchanges a Google Pay token for an Omise token through one shared instance. The Omise client is
 * built lazily on the first request, from the public key in AppConfigStore. Each requestToken call
 * replaces the stored callback, and each result calls onRequestFinish first, then onTokenCreated
 * or onRequestFailed.
 */
package com.ralredex.ebike.mvp.order

import co.omise.android.api.Client
import co.omise.android.api.Request
import co.omise.android.api.RequestListener
import co.omise.android.models.Token
import co.omise.android.models.TokenizationParam
import app.config.AppConfigStore

class OmiseGooglePayHelp private constructor() {

    companion object {
        fun getInstance() = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder: OmiseGooglePayHelp = OmiseGooglePayHelp()
    }

    /**
     * The key is read only once, when the first request creates the client; changes to it later
     * are not picked up.
     */
    private val clientLazy: Lazy<Client> = lazy { Client(AppConfigStore.getInstance().omisePublicKey) }
    private val client: Client get() = clientLazy.value

    var callback: OmiseCallback? = null
        private set

    fun clearCallback() {
        this.callback = null
    }

    fun requestToken(googleToken: String, callback: OmiseCallback) {
        this.callback = callback

        this.callback ?: return

        this.callback!!.onRequestStart()

        val params = TokenizationParam("googlepay", googleToken)
        val request: Request<Token> =
            Token.CreateTokenRequestBuilder(
                param = params
            ).build()

        client.send(request, object : RequestListener<Token> {

            override fun onRequestSucceed(model: Token) {
                // Reads the field, not the argument: if a second request starts before this one
                // returns, both results go to the newer callback, and after clearCallback neither
                // is delivered.
                this@OmiseGooglePayHelp.callback ?: return

                this@OmiseGooglePayHelp.callback!!.onRequestFinish()
                this@OmiseGooglePayHelp.callback!!.onTokenCreated(model)
            }

            override fun onRequestFailed(throwable: Throwable) {
                this@OmiseGooglePayHelp.callback ?: return

                this@OmiseGooglePayHelp.callback!!.onRequestFinish()
                this@OmiseGooglePayHelp.callback!!.onRequestFailed(throwable)
            }

        })
    }
}
