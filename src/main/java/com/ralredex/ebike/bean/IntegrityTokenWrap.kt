/*
 * Immutable data class pairing a nullable token and nonce, both empty by default.
 */
package com.ralredex.ebike.bean

data class IntegrityTokenWrap(val token: String?= "", val nonce: String? = "")
