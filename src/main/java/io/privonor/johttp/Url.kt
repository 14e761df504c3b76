/*
 * Builds and prints a URL from an optional base, a path, query parameters and a charset for
 * encoding the query. Builder normalizes slashes as values are set and copies the query map on
 * build. toString joins the base and path, then appends the encoded query. It returns an empty
 * string when both base and path are blank.
 */
package io.privonor.johttp

import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

public class Url private constructor(public val base: String?, public val path: String, queryParams: Map<String, String?>, public val charset: Charset) {

    public val queryParams: Map<String, String?> = queryParams

    internal fun encodedBaseAndPath(effectiveBase: String): String =
        effectiveBase.trimEnd { it == '/' } + if (path.isBlank()) "" else if (path.startsWith('/')) path else "/$path"

    /**
     * Form-encodes keys and values in map order. For example, {q="a b", f=null} in UTF-8 gives
     * "?q=a+b&f=", because a null value keeps its key with an empty value.
     */
    internal fun encodedQuery(): String = if (queryParams.isEmpty()) ""
    else "?" + queryParams.entries.joinToString(separator = "&") {
        "${URLEncoder.encode(it.key, charset.name())}=${it.value?.let { value -> URLEncoder.encode(value, charset.name()) } ?: ""}"
    }

    override fun toString(): String {
        // A null or blank base becomes "", so the path is printed alone; for example, path "/x"
        // gives "/x".
        val base = base?.ifBlank { "" } ?: ""
        val encodedBaseAndPath = encodedBaseAndPath(base)
        // When base and path are both blank, the query is dropped too.
        if (encodedBaseAndPath.isBlank()) {
            return ""
        } else {
            return encodedBaseAndPath + encodedQuery()
        }
    }

    public class Builder() {
        private var base: String? = null
        private var path: String = ""
        private val queryParams: MutableMap<String, String?> = mutableMapOf()
        private var charset: Charset = StandardCharsets.UTF_8
        /**
         * Trailing slashes are removed so that joining with a path leaves a single slash.
         */
        public fun withBase(base: String?): Builder = apply { this.base = base?.trimEnd { it == '/' } }
        /**
         * Forces a leading slash, so an empty argument becomes "/".
         */
        public fun withPath(path: String): Builder = apply { this.path = if (path.startsWith('/')) path else "/$path" }
        /**
         * Example: path "/a/" with extra "/b/" gives "/a/b"; on an empty path the same call gives
         * "/b".
         */
        public fun appendPath(extra: String): Builder = apply { this.path = (this.path.ifBlank { "/" }.trimEnd { it == '/' }) + '/' + extra.removeSurrounding("/") }
        /**
         * Entries overwrite any earlier value under the same key.
         */
        public fun withQueries(params: Map<String, String>): Builder = apply { queryParams.putAll(params) }
        public fun withQuery(name: String, value: String?): Builder = apply { queryParams[name] = value }
        public fun withCharset(charset: Charset): Builder = apply { this.charset = charset }
        /**
         * toMap snapshots the queries, so later builder calls do not change this Url.
         */
        public fun build(): Url = Url(
            base = base,
            path = path,
            queryParams = queryParams.toMap(),
            charset = charset
        )
    }

    public companion object Companion {
        public fun builder(): Builder = Builder()
    }
}
