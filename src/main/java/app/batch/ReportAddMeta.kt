/*
 * Two flags: whether to close the connection after the request and whether to authenticate the
 * request.
 */
package app.batch

data class ReportAddMeta(
    val shouldCloseConnectionAfterRequest: Boolean,
    val shouldAuthenticateRequest: Boolean,
)
