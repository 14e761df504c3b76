package io.privonor.johttp

import io.privonor.utils.Time
import java.util.concurrent.TimeUnit

/** Changes a request before it is sent (a header, the URL...). */
fun interface RequestInterceptor {
    fun intercept(request: Request): Request
}

/** Looks at or changes an answer before it is decoded. */
fun interface ResponseInterceptor {
    fun intercept(response: RawResponse): RawResponse
}

/** A request step that completes later, through one of its two callbacks. */
fun interface AsyncRequestInterceptor {
    fun intercept(request: Request, onComplete: (Request) -> Unit, onError: (Exception) -> Unit)
}

/** An answer step that completes later, through one of its two callbacks. */
fun interface AsyncResponseInterceptor {
    fun intercept(response: RawResponse, onComplete: (RawResponse) -> Unit, onError: (Exception) -> Unit)
}

/** How one step of a [JoHttp] client treats the request: at once, or waiting up to a timeout. */
sealed class RequestMode

/** How one step of a [JoHttp] client treats the answer: at once, or waiting up to a timeout. */
sealed class ResponseMode

/** Waits 1 s, 2 s, 4 s ... before the next attempt. */
internal object DefaultBackoff : (Int) -> Time {
    override fun invoke(attempt: Int): Time = Time(1000L shl (attempt - 1).coerceIn(0, 10), TimeUnit.MILLISECONDS)
}
