// Stand-in for the Omise SDK's APIError (co.omise.android.models): the service's error code and message.
package co.omise.android.models

class APIError(val code: String, override val message: String) : Exception(message)
