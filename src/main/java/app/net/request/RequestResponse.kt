/*
 * Pairs a request with its response, which stays null until one is supplied.
 */
package app.net.request

class RequestResponse(val request: Request, val response: Response? = null)
