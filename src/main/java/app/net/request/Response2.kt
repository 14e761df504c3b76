package app.net.request

/** A REST call's outcome: a ResponseSuccess with the body or a ResponseFailure with the code. */
sealed interface Response2

/** The name RestClient, RequestResponse and ResponseHolder give Response2. */
typealias Response = Response2
