/*
 * Casts to String and throws when the value is null or of another type.
 */
package io.privonor.johttp

public object NonNullStringMapper : (Any?) -> String {
    override fun invoke(p1: Any?): String = (p1 as String?)!!
}
