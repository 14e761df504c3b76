/*
 * Implements ApiService by forwarding each call to ApiManager, which performs the HTTP request,
 * and passing the resulting NetworkResponse to one shared ResponseParser that turns it into the
 * return type. sendLog alone skips the parser and only checks the response type.
 */
package api

import app.model.Wrapper
import app.net.request.ResponseSuccess
import network.model.AuthorityRequest
import network.model.DeviceAddRequest
import network.model.DeviceAuthorizationResponse
import network.model.IntegrationsRequest
import network.model.RemoteLogsRequest
import network.model.ReportAddRequest
import network.model.ReportAddResponse
import parser.ResponseParser

internal class ApiServiceImpl(private val apiManager: ApiManager) : ApiService {
    private val responseParser = ResponseParser()

    /**
     * Returns true only for a ResponseSuccess. Any ResponseFailure, including the one ApiManager
     * returns after catching an exception, gives false.
     */
    override fun sendLog(logRequest: RemoteLogsRequest): Boolean {
        return apiManager.sendLog(logRequest) is ResponseSuccess
    }

    override fun reportAdd(reportAddRequest: ReportAddRequest): ReportAddResponse {
        return responseParser.parseReportAddResponse(apiManager.reportAdd(reportAddRequest))
    }

    /**
     * The parser receives the request's dataCenter as well as the response.
     */
    override fun fetchAuthorities(authorityRequest: AuthorityRequest): List<String> {
        return responseParser.parseFetchAuthoritiesResponse(
            authorityRequest.dataCenter,
            apiManager.fetchAuthorities(authorityRequest),
        )
    }

    override fun addDevice(deviceAddRequest: DeviceAddRequest): Boolean {
        return responseParser.parseDeviceAddResponse(apiManager.deviceAdd(deviceAddRequest))
    }

    override fun fetchConfig(configApiRequest: IntegrationsRequest): Wrapper? {
        return responseParser.parseConfigApiResponse(apiManager.configApi(configApiRequest))
    }

    override fun verifyToken(token: String): Boolean {
        return responseParser.parseVerifyTokenResponse(apiManager.verifyToken(token))
    }

    override fun authorizeDevice(): DeviceAuthorizationResponse? {
        return responseParser.parseAuthorizeDeviceResponse(apiManager.authorizeDevice())
    }
}
