/*
 * Adapts a no-argument LogFileMerger to a response callback; the response itself is ignored and
 * the merger is run.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

internal class ResponseCallbackAdapter(private val callback: LogFileMerger) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        callback.invoke()
    }
}
