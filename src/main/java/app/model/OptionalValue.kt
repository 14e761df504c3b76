/*
 * Wraps a value of type T that may be absent, defaulting to null.
 */
package app.model

internal class OptionalValue<T>(
    val value: T? = null,
) : Wrapper<T>
