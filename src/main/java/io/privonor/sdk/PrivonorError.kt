package io.privonor.sdk

/** A failure the SDK names itself: its text and its place in its list, from which its code is built. */
interface PrivonorError {
    val message: String?
    val ordinal: Int
}
