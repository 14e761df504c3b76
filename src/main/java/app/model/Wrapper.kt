package app.model

/** A result that holds a value (DataValue, OptionalValue) or stands for a failure. */
interface Wrapper<out T>
