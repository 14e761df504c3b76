/*
 * Models an outgoing HTTP request as a sealed hierarchy of immutable data classes, one per method,
 * with Post and Put also carrying a body. Each is created through a companion function that runs a
 * caller block on a mutable builder and then freezes headers and body into the data class; string
 * variants first turn the text into a Url. Extension functions derive modified copies afterwards,
 * and because the hierarchy is sealed their when expressions must list every subclass.
 */
package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset
import java.util.LinkedHashMap

sealed class Request {

    enum class Method { GET, POST, PUT, DELETE }

    abstract val method: Method
    abstract val url: Url

    /**
     * One value per header name; setting a name again replaces its value.
     */
    abstract val headers: Map<String, String>

    abstract val connectTimeout: Time?

    abstract val readTimeout: Time?

    abstract val charset: Charset

    interface Body {

        /**
         * As a data class, two Json bodies are equal when both value and type are equal.
         */
        data class Json<B : Any>(val value: B, val type: Class<B>) : Body
        /**
         * A plain class, so two Bytes bodies are equal only when they are the same object, not
         * when their arrays match.
         */
        class Bytes(val bytes: ByteArray, val contentType: String? = null) : Body

        data object Empty : Body
    }

    /**
     * Holds a single body; each call replaces the previous one, so the last call wins and making
     * no call leaves Empty.
     */
    class BodyBuilder {
        private var body: Body = Body.Empty

        fun <B : Any> json(value: B, type: Class<B>) = apply { body = Body.Json(value, type) }
        /**
         * B::class.java is the erased class, so a generic value such as List<Item> is passed with
         * plain List as its type.
         */
        inline fun <reified B : Any> json(value: B): BodyBuilder = json(value, B::class.java)
        fun bytes(bytes: ByteArray, contentType: String? = null) = apply { body = Body.Bytes(bytes, contentType) }
        fun empty() = apply { body = Body.Empty }

        internal fun build() = body
    }

    /**
     * Only Post and Put extend WithBody, so a request has a body exactly when it is WithBody.
     */
    sealed class WithBody : Request() {
        abstract val body: Body
    }

    /**
     * The internal constructor keeps direct construction inside this module; callers use the
     * companion functions.
     */
    data class Delete internal constructor(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset
    ) :
        Request() {
        /**
         * Declared in the class body, method is left out of the generated equals, hashCode,
         * toString and copy, as in the other subclasses.
         */
        override val method = Method.DELETE
    }

    data class Get internal constructor(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset
    ) :
        Request() {
        override val method = Method.GET
    }

    data class Post internal constructor(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body
    ) :
        WithBody() {
        override val method = Method.POST
    }

    data class Put internal constructor(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body
    ) :
        WithBody() {
        override val method = Method.PUT
    }

    class DeleteBuilder internal constructor(private val url: Url) {
        /**
         * LinkedHashMap keeps headers in insertion order; a repeated name keeps its first position
         * but takes the latest value, and headers(map) overwrites in the same way.
         */
        private val headers = LinkedHashMap<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        /**
         * toMap copies the headers, so the request does not share the builder's mutable map.
         */
        fun build() = Delete(url, this.headers.toMap(), connectTimeout, readTimeout, charset)
    }

    class GetBuilder internal constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        fun build() = Get(url, this.headers.toMap(), connectTimeout, readTimeout, charset)
    }

    class PostBuilder internal constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        /**
         * Starts as Empty, so a POST built without a body call carries Body.Empty.
         */
        private val bodyBuilder = BodyBuilder()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        /**
         * Each body call configures the same BodyBuilder, so a later call replaces an earlier
         * body.
         */
        fun body(block: BodyBuilder.() -> Unit) = apply { bodyBuilder.apply(block) }

        fun build() =
            Post(url, this.headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    class PutBuilder internal constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        private val bodyBuilder = BodyBuilder()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        fun body(block: BodyBuilder.() -> Unit) = apply { bodyBuilder.apply(block) }

        fun build() = Put(url, this.headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    companion object {

        // <editor-fold default-state="collapsed" desc="Create from Url">
        fun delete(url: Url, block: DeleteBuilder.() -> Unit = {}) = DeleteBuilder(url).apply(block).build()

        fun get(url: Url, block: GetBuilder.() -> Unit = {}) = GetBuilder(url).apply(block).build()

        fun post(url: Url, block: PostBuilder.() -> Unit = {}) = PostBuilder(url).apply(block).build()

        /**
         * The JSON body is set before block runs, so a body call inside block replaces it, while
         * header or timeout settings add to it.
         */
        inline fun <reified B : Any> postJson(url: Url, body: B, noinline block: PostBuilder.() -> Unit = {}) =
            post(url) { body { json(body) }; block() }

        fun put(url: Url, block: PutBuilder.() -> Unit = {}) = PutBuilder(url).apply(block).build()

        inline fun <reified B : Any> putJson(url: Url, body: B, noinline block: PutBuilder.() -> Unit = {}) =
            put(url) { body { json(body) }; block() }

        // </editor-fold>

        // <editor-fold default-state="collapsed" desc="Create from string">

        // Absolute http(s) addresses become the base, anything else is treated as a path
        fun stringToUrl(s: String): Url =
            if (s.startsWith("http://") || s.startsWith("https://"))
                Url.builder().withBase(s).build() else Url.builder().withPath(s).build()


        /**
         * Each string overload converts through stringToUrl and then behaves exactly like its Url
         * counterpart.
         */
        fun delete(url: String, block: DeleteBuilder.() -> Unit = {}) = delete(stringToUrl(url), block)

        fun get(url: String, block: GetBuilder.() -> Unit = {}) = get(stringToUrl(url), block)

        fun post(url: String, block: PostBuilder.() -> Unit = {}) = post(stringToUrl(url), block)

        inline fun <reified B : Any> postJson(url: String, body: B, noinline block: PostBuilder.() -> Unit = {}) =
            postJson(stringToUrl(url), body, block)

        fun put(url: String, block: PutBuilder.() -> Unit = {}) = put(stringToUrl(url), block)

        inline fun <reified B : Any> putJson(url: String, body: B, noinline block: PutBuilder.() -> Unit = {}) =
            putJson(stringToUrl(url), body, block)
        // </editor-fold>
    }
}

/**
 * Adding an existing name replaces its value; for example, headers {Accept=a} plus (Accept, b)
 * give {Accept=b}. The result is typed as Request, so callers lose the subtype.
 */
fun Request.withHeader(name: String, value: String): Request =
  when (this) {
    is Request.Get -> copy(headers = headers + (name to value))
    is Request.Post -> copy(headers = headers + (name to value))
    is Request.Put -> copy(headers = headers + (name to value))
    is Request.Delete -> copy(headers = headers + (name to value))
  }

/**
 * Pairs apply left to right, so a later duplicate name wins over an earlier one and over the
 * existing header.
 */
fun Request.withHeaders(vararg pairs: Pair<String, String>): Request =
  when (this) {
    is Request.Get -> copy(headers = headers + pairs)
    is Request.Post -> copy(headers = headers + pairs)
    is Request.Put -> copy(headers = headers + pairs)
    is Request.Delete -> copy(headers = headers + pairs)
  }

/**
 * Omitted arguments default to the current values, so withTimeouts(read = t) keeps the connect
 * timeout, while passing null explicitly clears one.
 */
fun Request.withTimeouts(
  connect: Time? = connectTimeout,
  read: Time? = readTimeout
): Request =
  when (this) {
    is Request.Get -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Post -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Put -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Delete -> copy(connectTimeout = connect, readTimeout = read)
  }

fun Request.withCharset(charset: Charset): Request =
  when (this) {
    is Request.Get -> copy(charset = charset)
    is Request.Post -> copy(charset = charset)
    is Request.Put -> copy(charset = charset)
    is Request.Delete -> copy(charset = charset)
  }
