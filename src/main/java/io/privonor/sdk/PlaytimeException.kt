/*
 * Defines the SDK's exception type together with enums of the failures the SDK names itself. A
 * PlaytimeException built from a message or a cause alone is INTERNAL, not silent and has no code;
 * only the five-argument constructor sets those values. Each Errors constant uses that constructor
 * with its own type and its name as the code. PlaytimeNotInitializedException is built from a
 * message alone, so it stays INTERNAL with a null code.
 */
package io.privonor.sdk

/**
 * Any failure the SDK reports to its host. [Errors] names the failures the SDK itself detects.
 */
open class PlaytimeException : Exception {

    enum class ErrorType { CLIENT, SERVER, NETWORK, INTERNAL }

    /**
     * The setters are private, so these values are fixed once a constructor finishes.
     */
    var errorType: ErrorType = ErrorType.INTERNAL
        private set
    var isSilent: Boolean = false
        private set
    var code: String? = null
        private set

    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(message: String?, cause: Throwable?, errorType: ErrorType, silent: Boolean, code: String) :
        super(message, cause) {
        this.errorType = errorType
        this.isSilent = silent
        this.code = code
    }

    /**
     * Every constant is CLIENT unless it passes a type, and INTERNAL_ERROR is the one that does.
     */
    enum class Errors(override val message: String, private val type: ErrorType = ErrorType.CLIENT) : PrivonorError {
        BUNDLE_NOT_AVAILABLE("The catalog bundle is not available."),
        CATALOG_NOT_AVAILABLE("The catalog is not available yet."),
        CONTAINER_IS_NULL("The container is null."),
        CONTEXT_IS_NULL("The context is null."),
        DEVICE_ERROR("This device can't use the catalog."),
        GET_CATALOG_INTENT_NOT_RUN_IN_MAIN("The catalog intent must be requested on the main process."),
        INIT_NOT_RUN_IN_MAIN("The SDK must be initialized on the main process."),
        INTERNAL_ERROR("An internal error occurred.", ErrorType.INTERNAL),
        PARTNER_APP_IS_NULL("The partner app is null."),
        TOS_NOT_GIVEN("The terms of service have not been accepted."),
        USAGE_PERMISSION_ALREADY_GIVEN("The usage permission is already given.");

        /**
         * Each read builds a new exception, so two reads never return the same instance.
         */
        val throwable: PlaytimeException get() = toException()

        fun getThrowable(cause: Throwable?): PlaytimeException = toException(cause)

        fun toException(cause: Throwable? = null): PlaytimeException =
            PlaytimeException(message, cause, type, false, name)

        operator fun invoke(): PlaytimeException = toException()
    }
}

/** Thrown by every call that needs the SDK initialized first. */
class PlaytimeNotInitializedException(message: String?) : PlaytimeException(message) {
    enum class Errors(override val message: String) : PrivonorError {
        SDK_NOT_INITIALIZED("The SDK is not initialized. Call Playtime.setPlaytimeOptions first.");

        val throwable: PlaytimeNotInitializedException get() = toException()

        fun toException(): PlaytimeNotInitializedException = PlaytimeNotInitializedException(message)

        operator fun invoke(): PlaytimeNotInitializedException = toException()
    }
}
