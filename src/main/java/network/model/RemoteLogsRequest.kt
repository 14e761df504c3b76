/*
 * Remote logs and an optional session id, over copied base settings.
 */
package network.model

import logging.RemoteLog

internal class RemoteLogsRequest(val request: BaseRequest,
    val remoteLogs: List<RemoteLog>, val sessionId: String?) : BaseRequest(request)
