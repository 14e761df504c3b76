package app.net.request

/**
 * This class is used to just wrap response for interceptor processing.
 */
class ResponseHolder(val response: Response)
