package io.privonor.sdk.studio

/** The failure a studio listener hears, wrapping its cause. */
class PlaytimeResponseError(@JvmField val exception: Exception) {
    val message: String? get() = exception.message

    override fun toString(): String = "PlaytimeResponseError(exception=$exception)"
}
