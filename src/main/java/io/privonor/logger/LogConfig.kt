package io.privonor.logger

/**
 * Equality compares the logger by reference and the tag.
 */
internal data class LogConfig(val logger: JoeLogger, val logTag: LogTag)
