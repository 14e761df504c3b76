package io.privonor.utils

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Generate a digest out of this string with a given [algo][java.security.MessageDigest].
 *
 * Note: In the case of an exception, this method returns an empty string.
 */
fun String.digest(algo: String) : String {
    // Empty input is returned as is, without hashing.
    if (isEmpty()) {
        return this
    }

    // An unknown algorithm makes getInstance throw, and the result is then an empty string.
    val hash = io.privonor.utils.runCatching {
        val digest = MessageDigest.getInstance(algo)
        digest.update(toByteArray())

        // Signum 1 reads the digest bytes as a positive number, so the hex output carries no minus
        // sign.
        digest.digest().let { BigInteger(1, it).toString(16).padStart(it.size * 2, '0') }
    }

    return hash ?: ""
}

/**
 * Quick method to generate md5 out of a string.
 *
 * @see digest
 */
fun String.toMd5(): String{
    return digest("MD5")
}

fun String.toSha1(): String{
    return digest("SHA-1")
}

fun String.toSha256(): String{
    return digest("SHA-256")
}
