/*
 * Runs the passkey registration and login flows in stages: an HTTP start request whose success
 * path launches the system credential prompt through credentialGateway, and for registration a
 * finish request after the credential is created. register and login only check the platform
 * version, build the start call and enqueue it. The companion's launch functions are reached from
 * the start handlers. Each launch ties one CancellationSignal to one ActivityDebouncer on the CPU
 * executor, so success, error, the timeout fallback and a launch exception all go through that
 * same debouncer.
 */
package io.privonor.foundation

import android.app.Activity
import android.os.Build
import android.os.CancellationSignal

import io.privonor.executor.JoExecutorScope
import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.logger.JoeLogger
import io.privonor.passkey.PasskeyClient
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginStartRequest
import io.privonor.passkey.api.LoginStartResponse
import io.privonor.passkey.api.RegistrationStartRequest
import io.privonor.passkey.api.RegistrationStartResponse
import io.privonor.utils.Time
import io.privonor.utils.seconds

/**
 * The concrete implementation of the [PasskeyClient] interface.
 *
 * This class orchestrates the passkey registration and login flows. It takes coordination
 * of asynchronous components/tasks.
 *
 * @property executorScope Provides executors for IO and CPU-bound tasks.
 * @property api The dependency container used to fetch authentication data from a remote server.
 * @property credentialGateway The abstraction over the Android credential manager used to create and fetch credentials.
 * @property logger An optional logger for debugging flow steps and errors.
 */
internal class PasskeyClientImpl(
    val executorScope: JoExecutorScope,
    val api: Dependencies,
    val credentialGateway: PublicKeyCredentialClient,
    val logger: JoeLogger?,
) : PasskeyClient {

    /**
     * launchRegistrationFlow is called from RegistrationStartedHandler once the registration start
     * request has succeeded.
     */
    companion object {
        /**
         * The one-second timeout given to every debouncer's lifecycle hook, in both registration
         * and login.
         */
        private val timeout: Time = 1L.seconds

        /**
         * Shows the create-credential prompt for a registration the server has started. The
         * response JSON reaches finishHandler through DebouncedSuccessHandler. Errors reach
         * failureHandler through PasskeyErrorGate inside PasskeyExceptionForwarder. Both paths are
         * keyed on the same debouncer.
         */
        fun launchRegistrationFlow(
            client: PasskeyClientImpl,
            activity: Activity,
            registration: RegistrationRequest,
            finishHandler: RegistrationFinishHandler,
            failureHandler: CreateCredentialFailureHandler,
        ) {
            // A new signal is made per launch, and the same instance goes both to the gateway
            // request and to the fallback action.
            val cancellationSignal = CancellationSignal()
            // attachLifecycle receives the timeout and a FallbackCancelAction holding the signal
            // and failureHandler. Its result is the debouncer that both callbacks below and the
            // catch block use.
            val debouncer = ActivityDebouncer(activity, client.executorScope.cpu)
                .attachLifecycle(timeout, FallbackCancelAction(cancellationSignal, failureHandler))

            // Only exceptions thrown synchronously by createCredential are caught here; errors
            // raised later arrive through onError.
            try {
                client.credentialGateway.createCredential(
                    activity = activity,
                    requestJson = registration.requestJson,
                    executor = client.executorScope.cpu,
                    cancellationSignal = cancellationSignal,
                    onResponse = DebouncedSuccessHandler(
                        debouncer = debouncer,
                        callback = finishHandler
                    ),
                    onError = PasskeyExceptionForwarder(
                        PasskeyErrorGate(
                            debouncer = debouncer,
                            callback = failureHandler
                        )
                    )
                )
            } catch (e: Exception) {
                // The launch exception is reported only when dispose() returns true; on false it
                // is dropped without any callback.
                if (debouncer.dispose()) {
                    failureHandler(
                        PasskeyException(
                            "Unexpected error while launching credential flow.",
                            cause = e
                        )
                    )
                }
            }
        }

        /**
         * Login counterpart of launchRegistrationFlow, with the same signal, debouncer and timeout
         * setup. It calls getCredential with the offer's request JSON and reports through
         * responseHandler and errorHandler. The error path is wrapped in PasskeyExceptionCallback.
         */
        fun launchLoginFlow(
            client: PasskeyClientImpl,
            activity: Activity,
            offer: LoginOffer,
            responseHandler: CredentialResponseHandler,
            errorHandler: CredentialErrorHandler,
        ) {
            val cancellationSignal = CancellationSignal()
            val debouncer = ActivityDebouncer(activity, client.executorScope.cpu)
                .attachLifecycle(timeout, FallbackCancelAction(cancellationSignal, errorHandler))

            try {
                client.credentialGateway.getCredential(
                    activity = activity,
                    requestJson = offer.requestJson,
                    executor = client.executorScope.cpu,
                    cancellationSignal = cancellationSignal,
                    onResponse = DebouncedSuccessHandler(
                        debouncer = debouncer,
                        callback = responseHandler
                    ),
                    onError = PasskeyExceptionCallback(
                        PasskeyErrorGate(
                            debouncer = debouncer,
                            callback = errorHandler
                        )
                    )
                )
            } catch (e: Exception) {
                // As in registration, errorHandler receives the wrapped launch exception only when
                // dispose() returns true.
                if (debouncer.dispose()) {
                    errorHandler(
                        PasskeyException(
                            "Unexpected error while launching credential flow.",
                            cause = e
                        )
                    )
                }
            }
        }
    }

    /**
     * Starts registration by posting username, rewardsConnectId and sdkAppName to the registration
     * start endpoint. The success path ends in RegistrationStartedHandler, which launches
     * credential creation. HTTP failures end in RegistrationStartFailureHandler2, which wraps the
     * error for onFailure.
     */
    override fun register(
        activity: Activity,
        username: String?,
        rewardsConnectId: String?,
        sdkAppName: String?,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (Any) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        // Below API level 28, onFailure is called synchronously on the caller's thread and no
        // request is sent.
        if (Build.VERSION.SDK_INT < 28) {
            onFailure(PasskeyException("Passkey not supported by Android version."))
            return
        }
        val api = this.api
        // Carries every caller callback, plus username, so the later credential and finish stages
        // can reach them.
        val onSuccessCallback = RegistrationStartedHandler(
            client = this,
            activity = activity,
            onPasskeyCreated = onPasskeyCreated,
            username = username,
            onSuccess = onSuccess,
            onFailure = onFailure,
        )
        val onErrorCallback = RegistrationStartFailureHandler2(
            onFailure = onFailure
        )
        val http = api.httpClient.value
        val post = Request.post(
            Request.stringToUrl("https://service.example/v1/service/passkey/registration/start"),
            RegistrationStartRequestBody(
                RegistrationStartRequestAdapter,
                RegistrationStartRequest(username, rewardsConnectId, sdkAppName),
            ),
        )
        // The response body is read as RegistrationStartResponse. Both wrapper callbacks also
        // receive api. The call is given RetryPolicy.exponential(3) before it is enqueued.
        Call(http, post, RegistrationStartResponse::class.java)
            .onSuccess(RegistrationStartSuccessCallback(api, onSuccessCallback))
            .onFailure(RegistrationStartFailureCallback(api, onErrorCallback))
            .withRetry(RetryPolicy.exponential(3))
            .enqueue()
    }

    /**
     * Starts login the same way by posting appId, sdkAppName and externalId to the login start
     * endpoint. userIdRegisteredWithDevice is not sent here; it is kept in LoginStartedHandler for
     * the next stage.
     */
    override fun login(
        activity: Activity,
        userIdRegisteredWithDevice: String?,
        appId: String?,
        sdkAppName: String?,
        externalId: String?,
        onSuccess: (Any) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        // Same version gate as register: below API level 28 nothing is sent and onFailure runs at
        // once.
        if (Build.VERSION.SDK_INT < 28) {
            onFailure(PasskeyException("Passkey not supported by Android version."))
            return
        }
        val api = this.api
        val onSuccessCallback = LoginStartedHandler(
            client = this,
            activity = activity,
            userIdRegisteredWithDevice = userIdRegisteredWithDevice,
            sdkAppName = sdkAppName,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
        // LoginStartErrorMapper sits between the HTTP failure callback and onFailure.
        val onErrorCallback = LoginStartErrorMapper(onFailure)
        val http = api.httpClient.value
        val post = Request.post(
            Request.stringToUrl("https://service.example/v1/service/passkey/login/start"),
            LoginStartRequestBody(
                LoginStartRequestAdapter,
                LoginStartRequest(appId, sdkAppName, externalId),
            ),
        )
        // The response body is read as LoginStartResponse, with the same retry policy and enqueue
        // as the registration start call.
        Call(http, post, LoginStartResponse::class.java)
            .onSuccess(LoginStartSuccessCallback(api, onSuccessCallback))
            .onFailure(LoginStartFailureCallback(api, onErrorCallback))
            .withRetry(RetryPolicy.exponential(3))
            .enqueue()
    }
}
