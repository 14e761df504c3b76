/*
 * Holds one authority URL with a mutable flag marking it blocked.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.Authority")
internal data class Authority(val url: String, var isBlocked: Boolean)
