package io.privonor.logger

/** Tags shared by every part of the SDK. */
object CommonTags {
    val unknown = LogTag("unknown")
}
