package io.privonor.foundation

/**
 * Helpers for building strings.
 */
internal object StringBuilderUtil {
    /**
     * Returns [content] built through a [StringBuilder] pre-sized to [estimatedCapacity].
     * [errorMessage] is not used.
     */
    fun appendWithCapacity(content: String, estimatedCapacity: Int, errorMessage: String): String {
        // Capacity only pre-sizes the buffer: longer content is still appended in full, so the
        // result equals content. A negative capacity throws NegativeArraySizeException.
        return StringBuilder(estimatedCapacity)
            .append(content)
            .toString()
    }
}
