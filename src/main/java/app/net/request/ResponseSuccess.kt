/*
 * A successful response that carries its data as a string. SerialName fixes its serialized type
 * name independently of this package.
 */
package app.net.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.ResponseSuccess")
class ResponseSuccess(val data: String) : Response
