package io.privonor.sdk.studio

/** The failure a studio listener hears, wrapping its cause. */
class PlaytimeResponseError(@JvmField val throwable: Throwable) {
    val message: String? get() = throwable.message

    override fun toString(): String = "PlaytimeResponseError(throwable=$throwable)"
}
