/*
 * Report-add result; when omitted, code defaults to 200 and message to empty.
 */
package network.model

internal data class ReportAddResponse(val isSuccess: Boolean, val responseCode: Int = 200, val message: String? = "")
