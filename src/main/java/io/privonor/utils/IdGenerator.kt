package io.privonor.utils

import java.util.UUID

/**
 * Collection of utility methods to generate unique ids.
 */
object IdGenerator {

    /**
     * Return a random unique id to be used as unique identifier.
     */
    fun generateRandomId(): String = UUID.randomUUID().toString()
}
