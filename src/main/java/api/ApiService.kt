/*
 * Declares the network operations the rest of the code calls, each returning an already parsed
 * result: a success flag, a parsed response object, a nullable model, or a list of strings for
 * authorities.
 */
package api

import app.model.Wrapper
import network.model.AuthorityRequest
import network.model.DeviceAddRequest
import network.model.DeviceAuthorizationResponse
import network.model.IntegrationsRequest
import network.model.RemoteLogsRequest
import network.model.ReportAddRequest
import network.model.ReportAddResponse

internal interface ApiService {
    fun sendLog(logRequest: RemoteLogsRequest): Boolean
    fun reportAdd(reportAddRequest: ReportAddRequest): ReportAddResponse
    fun addDevice(deviceAddRequest: DeviceAddRequest): Boolean
    fun fetchConfig(configApiRequest: IntegrationsRequest): Wrapper?
    fun verifyToken(token: String): Boolean
    fun authorizeDevice(): DeviceAuthorizationResponse?
    fun fetchAuthorities(authorityRequest: AuthorityRequest): List<String>
}
