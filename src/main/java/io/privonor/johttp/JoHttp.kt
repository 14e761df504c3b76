/*
 * Holds an immutable HTTP client setup: executor, Moshi, ordered request and response interceptor
 * steps, timeouts, curl logging and an optional base URL. The internal Builder collects these
 * once. After that, each with call or enhanceMoshi returns a new JoHttp through copy and leaves
 * the receiver unchanged, so a shared base instance can be specialised per use. request wraps a
 * Request into a Call typed by the reified result class.
 */
package io.privonor.johttp

import io.privonor.executor.JoExecutorScope
import com.squareup.moshi.Moshi
import io.privonor.utils.Time
import io.privonor.utils.debug
import io.privonor.utils.seconds

class JoHttp private constructor(
  internal val executor: JoExecutorScope,
  internal val moshi: Moshi,
  internal val requestSteps: List<RequestMode>,
  internal val responseSteps: List<ResponseMode>,
  internal val asyncInterceptorDefaultTimeout: Time,
  internal val defaultTimeout: Time ,
  internal val curlLoggingEnabled: Boolean,
  val baseUrl: BaseUrl?
) {

  /**
   * T::class.java is the erased class, so for a generic result such as List<Item> only List is
   * passed.
   */
  inline fun <reified T> request(request: Request): Call<T> = Call(this, request, T::class.java)

  /**
   * Only the copy gets the rebuilt Moshi; this instance keeps its original one.
   */
  fun enhanceMoshi(configure: Moshi.Builder.() -> Unit): JoHttp {
    // newBuilder starts from this Moshi's adapters, so configure only adds to them.
    val newBuilder = moshi.newBuilder().apply(configure)
    return copy(moshi = newBuilder.build())
  }

  /**
   * The new step goes at the end of a fresh list, so steps keep registration order and the
   * receiver's list is untouched.
   */
  fun withRequestInterceptor(interceptor: RequestInterceptor): JoHttp =
    copy(requestSteps = requestSteps + SyncRequestMode(interceptor))

  fun withResponseInterceptor(interceptor: ResponseInterceptor): JoHttp =
    copy(responseSteps = responseSteps + SyncResponseMode(interceptor))

  /**
   * An omitted timeout takes this instance's asyncInterceptorDefaultTimeout at the moment of the
   * call.
   */
  fun withAsyncRequestInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncRequestInterceptor
  ): JoHttp =
    copy(requestSteps = requestSteps + AsyncRequestMode(timeout, interceptor))

  fun withAsyncResponseInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncResponseInterceptor
  ): JoHttp =
    copy(responseSteps = responseSteps + AsyncResponseMode(timeout, interceptor))

  private fun copy(
    executor: JoExecutorScope = this.executor,
    moshi: Moshi = this.moshi,
    requestSteps: List<RequestMode> = this.requestSteps,
    responseSteps: List<ResponseMode> = this.responseSteps,
    defaultTimeout: Time = this.defaultTimeout,
    asyncInterceptorDefaultTimeout: Time = this.asyncInterceptorDefaultTimeout,
    curlLoggingEnabled: Boolean = this.curlLoggingEnabled,
    baseUrl: BaseUrl? = this.baseUrl,
  ) = JoHttp(
    executor,
    moshi,
    requestSteps,
    responseSteps,
    asyncInterceptorDefaultTimeout,
    defaultTimeout,
    curlLoggingEnabled,
    baseUrl
  )

  internal class Builder(
    private val executor: JoExecutorScope,
    private val moshi: Moshi

  ) {
    private var baseUrl: BaseUrl? = null
    private val requestSteps = mutableListOf<RequestMode>()
    private val responseSteps = mutableListOf<ResponseMode>()

    // Async interceptors get 5 seconds unless given a timeout; defaultTimeout starts at 30
    // seconds.
    private var asyncInterceptorsDefaultTimeout: Time = seconds(5L)
    private var defaultTimeout: Time = seconds(30L)
    // Starts from the debug flag unless curlLoggingEnabled overrides it.
    private var curlLoggingEnabled: Boolean = debug

    fun baseUrl(url: String) = apply {
      baseUrl = BaseUrl(url)
    }

    fun baseUrl(base: BaseUrl) = apply { baseUrl = base }

    // toList copies the step lists, so later add calls on this Builder do not change an already
    // built JoHttp.
    fun build() = JoHttp(
      executor,
      moshi,
      requestSteps.toList(),
      responseSteps.toList(),
      asyncInterceptorsDefaultTimeout,
      defaultTimeout,
      curlLoggingEnabled,
      baseUrl
    )

    fun addRequestInterceptor(interceptor: RequestInterceptor): Builder =
      apply { requestSteps.add(SyncRequestMode(interceptor)) }

    fun addResponseInterceptor(interceptor: ResponseInterceptor): Builder =
      apply { responseSteps.add(SyncResponseMode(interceptor)) }

    // The default timeout is read when each async interceptor is added, so
    // asyncInterceptorDefaultTimeout must be called before the add calls it should affect.
    fun addAsyncRequestInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncRequestInterceptor
    ): Builder =
      apply { requestSteps.add(AsyncRequestMode(timeout, interceptor)) }

    fun addAsyncResponseInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncResponseInterceptor
    ): Builder =
      apply { responseSteps.add(AsyncResponseMode(timeout, interceptor)) }

    fun asyncInterceptorDefaultTimeout(time: Time) =
      apply { asyncInterceptorsDefaultTimeout = time }

    fun curlLoggingEnabled(enabled: Boolean) = apply { curlLoggingEnabled = enabled }

    fun defaultTimeout(time: Time) = apply { defaultTimeout = time }
  }
}
