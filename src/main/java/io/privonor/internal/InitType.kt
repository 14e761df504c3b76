/*
 * Lists three ways initialization can start, each with a string label.
 */
package io.privonor.internal

internal enum class InitType(val type: String) {

    AUTO(type = "autoInit"),
    EXPLICIT(type = "explicitInit"),
    IMPLICIT(type = "implicitInit")

}
