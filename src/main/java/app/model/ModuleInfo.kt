/*
 * Serializable data class giving a module's name, version and whether it is nested.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
data class ModuleInfo(
    val name: String,
    val version: String,
    val isNestedModule: Boolean,
) {
    /**
     * Two-argument form marks the module as not nested.
     */
    constructor(name: String, version: String) : this(name, version, false)
}
