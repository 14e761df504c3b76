package io.privonor.passkey

/** A passkey sign-in or registration step that failed. */
class PasskeyException(message: String? = null, cause: Throwable? = null) : Exception(message ?: cause?.message, cause)
