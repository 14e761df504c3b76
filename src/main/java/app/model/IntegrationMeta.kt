/*
 * Serializable record of an integration's type and version, with a readable toString.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
class IntegrationMeta(
    val type: String,
    val version: String,
) {

    /**
     * Labels fields integrationType and integrationVersion, not the property names.
     */
    override fun toString(): String {
        return "IntegrationMeta(" +
            "integrationType='$type'" +
            ", integrationVersion='$version'" +
            ")"
    }
}
