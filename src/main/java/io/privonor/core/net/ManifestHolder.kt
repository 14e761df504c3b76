/*
 * Holds the parsed application metadata for the code that needs it.
 */
package io.privonor.core.net

internal class ManifestHolder(
    val manifestParser: ApplicationMetadata
)
