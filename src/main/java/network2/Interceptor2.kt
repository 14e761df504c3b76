package network2

import app.net.request.ResponseHolder

/** One step of a RestClient request chain: it handles the request and hands on through the chain. */
interface Interceptor2 {
    fun intercept(chain: Chain): ResponseHolder
}
