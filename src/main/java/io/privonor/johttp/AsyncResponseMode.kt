package io.privonor.johttp

import io.privonor.utils.Time

data class AsyncResponseMode(val timeout: Time) : ResponseMode() {
    override fun toString(): String = "Async(interceptor=null, timeout=$timeout)"
}
