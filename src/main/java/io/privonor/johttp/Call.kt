/*
 * A request goes through the client's request steps in list order, is sent over an
 * HttpURLConnection, then goes through the response steps before its status is checked and its
 * body decoded. Failures at each stage become an HttpError subtype: Network, Timeout, Parse, Http
 * or Unknown. Set the callbacks and the retry policy before enqueue, since run reads them later on
 * the IO thread.
 */
package io.privonor.johttp

import io.privonor.utils.Time
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * One request of a [JoHttp] client and the class its answer decodes to. [enqueue] sends it on the
 * client's IO executor, retrying as its [RetryPolicy] says, and reports the decoded [Response] or
 * the [HttpError] to the callbacks set with [onSuccess] and [onFailure].
 */
class Call<T>(private val http: JoHttp, private val request: Request, private val type: Class<T>) {
    private var successCallback: ((Response<T>) -> Unit)? = null
    private var failureCallback: ((HttpError) -> Unit)? = null
    private var retryPolicy: RetryPolicy = RetryPolicy.None

    fun onSuccess(callback: (Response<T>) -> Unit): Call<T> = apply { successCallback = callback }

    fun onFailure(callback: (HttpError) -> Unit): Call<T> = apply { failureCallback = callback }

    fun withRetry(policy: RetryPolicy): Call<T> = apply { retryPolicy = policy }

    fun enqueue() {
        // Attempts are counted from 1, which the retry policy's checks and backoff receive.
        http.executor.io { run(1) }
    }

    private fun run(attempt: Int) {
        try {
            val response = execute()
            successCallback?.invoke(response)
        } catch (error: HttpError) {
            // For example, with maxAttempts 3, attempts 1 and 2 may be retried if shouldRetry
            // agrees, while a failure on attempt 3 goes straight to the failure callback.
            if (attempt < retryPolicy.maxAttempts && retryPolicy.shouldRetry(attempt, error)) {
                // The next attempt is queued with a delay instead of sleeping, so no IO thread is
                // held while waiting.
                http.executor.io(retryPolicy.backoff(attempt)) { run(attempt + 1) }
            } else {
                failureCallback?.invoke(error)
            }
        }
    }

    /** Sends the request on the calling thread and decodes the answer; a failure is thrown as [HttpError]. */
    fun execute(): Response<T> {
        var current = request
        // Each step receives the request as the previous step left it, so the order of the steps
        // decides which changes win.
        http.requestSteps.forEach {
            current = when (it) {
                is SyncRequestMode -> it.interceptor.intercept(current)
                is AsyncRequestMode -> await(it.timeout) { done, fail -> it.interceptor.intercept(current, done, fail) }
            }
        }
        var raw = send(current)
        http.responseSteps.forEach {
            raw = when (it) {
                is SyncResponseMode -> it.interceptor.intercept(raw)
                is AsyncResponseMode -> await(it.timeout) { done, fail -> it.interceptor.intercept(raw, done, fail) }
            }
        }
        // The status is checked only after the response steps, so a step can change the code that
        // decides success; any code outside 200–299, such as 304, fails with the raw body.
        if (raw.code !in 200..299) throw HttpError.Http(raw.code, raw.rawBody)
        return Response(raw.code, raw.headers, decode(raw.rawBody))
    }

    /** Waits up to [timeout] for an async step to call back; a step that fails or stays silent fails the call. */
    private fun <R> await(timeout: Time, step: ((R) -> Unit, (Exception) -> Unit) -> Unit): R {
        val result = CompletableFuture<R>()
        // A step may call back at once on this thread; the future is complete before get is
        // reached. A callback that comes after the timeout completes a future nobody reads.
        step({ result.complete(it) }, { result.completeExceptionally(it) })
        return try {
            result.get(timeout.toMillis(), TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            throw HttpError.Timeout(e)
        } catch (e: ExecutionException) {
            // Unwraps the step's own exception so it becomes the cause, not the
            // ExecutionException.
            throw HttpError.Unknown(e.cause ?: e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(body: String): T = try {
        when (type) {
            String::class.java -> body as T
            // Blank bodies are read as an empty object, so a 204 decodes only if the target type
            // needs no properties.
            Unit::class.java -> Unit as T
            else -> http.moshi.adapter(type).fromJson(body.ifBlank { "{}" }) as T
        }
    } catch (e: Exception) {
        throw HttpError.Parse(e)
    }

    private fun send(request: Request): RawResponse {
        // The client's base URL wins over the request's; with neither, an empty base is used.
        val address = (http.baseUrl ?: BaseUrl(request.url.base.orEmpty())).resolve(request.url)
        val connection = try {
            URL(address).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            throw HttpError.Network(e)
        }
        try {
            connection.requestMethod = request.method.name
            connection.connectTimeout = (request.connectTimeout ?: http.defaultTimeout).toMillis().toInt()
            connection.readTimeout = (request.readTimeout ?: http.defaultTimeout).toMillis().toInt()
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            if (request is Request.WithBody) writeBody(connection, request)
            val code = connection.responseCode
            // At status 400 or more the body comes from the error stream, so error answers keep
            // their text for HttpError.Http.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val charset = connection.parseCharset() ?: request.charset
            val body = decodeGzipStream(stream, connection.contentEncoding)?.use { it.readBytes().toString(charset) }.orEmpty()
            // HttpURLConnection files the status line under a null key; dropping it leaves only
            // real headers.
            val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.toList() }
            return RawResponse(code, headers, body)
        } catch (e: SocketTimeoutException) {
            throw HttpError.Timeout(e)
        } catch (e: IOException) {
            throw HttpError.Network(e)
        } catch (e: HttpError) {
            throw e
        } catch (e: Exception) {
            throw HttpError.Unknown(e)
        } finally {
            connection.disconnect()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun writeBody(connection: HttpURLConnection, request: Request.WithBody) {
        // Body kinds other than these two write nothing and leave doOutput off.
        val (bytes, contentType) = when (val body = request.body) {
            is Request.Body.Json<*> -> {
                val adapter = http.moshi.adapter(body.type as Class<Any>)
                adapter.toJson(body.value).toByteArray(request.charset) to "application/json; charset=${request.charset.name()}"
            }
            is Request.Body.Bytes -> body.bytes to body.contentType
            else -> return
        }
        connection.doOutput = true
        // A Content-Type the caller set, in any letter case, is kept.
        if (contentType != null && !request.headers.keys.any { it.equals("Content-Type", true) }) {
            connection.setRequestProperty("Content-Type", contentType)
        }
        connection.outputStream.use { it.write(bytes) }
    }
}
