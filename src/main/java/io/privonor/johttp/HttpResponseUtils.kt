/*
 * Helpers for reading an HttpURLConnection response: one finds the charset named in Content-Type,
 * the other wraps the body stream when it is gzip-encoded.
 */
package io.privonor.johttp

import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream

/**
 * drop(1) skips the media type, so "text/html; charset=\"UTF-8\"" yields UTF-8. A missing header,
 * a missing parameter, or a name that Charset.forName rejects gives null.
 */
internal fun HttpURLConnection.parseCharset(): Charset? =
    getHeaderField("Content-Type")
        ?.split(';')
        ?.asSequence()
        ?.drop(1)
        ?.map(HeaderPartSplitter)
        ?.firstOrNull { it.size == 2 && it[0].equals("charset", ignoreCase = true) }
        ?.get(1)
        ?.trim()
        ?.trim('"')
        ?.let { runCatching { Charset.forName(it) }.getOrNull() }

internal fun decodeGzipStream(rawStream: InputStream?, contentEncoding: String?): InputStream? {
    if (rawStream == null) return null
    // The match ignores case, so "GZIP" is also decoded; any other encoding passes the stream
    // through unchanged.
    return if (contentEncoding?.lowercase(Locale.US) == "gzip") GZIPInputStream(rawStream)
    else rawStream
}
