/*
 * Wraps an error code and message as a Response2, serialized under a fixed serial name.
 */
package app.net.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.ResponseFailure")
public class ResponseFailure(
    public val errorCode: Int,
    public val errorMessage: String
) : Response2
