/*
 * Pairs a batch of report data with its query parameters.
 */
package network.model

import org.json.JSONObject

internal data class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject)
