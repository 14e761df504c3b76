package io.privonor.johttp

import io.privonor.utils.Time

data class AsyncRequestMode(val timeout: Time) : RequestMode() {
    override fun toString(): String = "Async(interceptor=null, timeout=$timeout)"
}
