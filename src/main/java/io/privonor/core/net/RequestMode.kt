package io.privonor.core.net

/** Which of the SDK's entry points a request comes from; carried in [ExtraPayload]. */
internal enum class RequestMode {
    BASIC,
    STUDIO,
    ADVANCED
}
