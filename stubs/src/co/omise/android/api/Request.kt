// Stand-in for the Omise SDK's Request (co.omise.android.api): what a Client call asks for.
package co.omise.android.api

class Request<T : Any> internal constructor(val path: String, val payload: Map<String, Any?>)
