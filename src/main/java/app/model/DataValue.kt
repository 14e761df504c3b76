/*
 * Wraps a single non-null-defaulted value of type T as a Wrapper.
 */
package app.model

internal class DataValue<T>(
    val value: T,
) : Wrapper<T>
