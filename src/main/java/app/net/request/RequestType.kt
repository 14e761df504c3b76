package app.net.request

/** The HTTP method of a Request2. */
enum class RequestType {
    GET,
    POST,
}
