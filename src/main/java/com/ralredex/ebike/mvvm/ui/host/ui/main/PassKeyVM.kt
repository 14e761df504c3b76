/*
 * Runs the passkey flows against the server: it fetches login and registration options, turns them
 * into JSON strings, completes login or registration, and lists or unbinds the passkeys already
 * bound. Each public method first passes a precondition check, then shows progress and starts a
 * request through launchRequest. Both the success and the failure callbacks hide progress again,
 * and results go into the MutableResult fields the UI observes. The expected order is
 * requestAuthJson then verifyPassKey for login, and checkRegister or requestRegisterJson then
 * registerPassKey for registration. The response JSON passed to the second step comes from outside
 * this class.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.util5.Logger
import com.google.gson.Gson
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassKeyAuthBean
import com.ralredex.ebike.bean.data.PassKeyRegisterBean
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassKeyParam
import com.ralredex.ebike.bean.data.passkeybean.PKRegAuthenticatorSelection
import com.ralredex.ebike.bean.data.passkeybean.PKRegExcludeCredential
import com.ralredex.ebike.bean.data.passkeybean.PKRegPubKeyCredParam
import com.ralredex.ebike.bean.data.passkeybean.PKRegRp
import com.ralredex.ebike.bean.data.passkeybean.PKRegUser
import com.ralredex.ebike.bean.data.passkeybean.PassKeyAuthJsonWrap
import com.ralredex.ebike.bean.data.passkeybean.PassKeyBindBean
import com.ralredex.ebike.bean.data.passkeybean.PassKeyRegisterJsonWrap
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class PassKeyVM : BaseViewModel() {

    companion object {
        /**
         * Tag used for the logged auth and registration JSON and for the registration request
         * exception.
         */
        private const val TAG = "request_pk"
    }

    val registerJson = MutableResult<String>()
    val registerMessage = MutableResult<String>()
    val canRegister = MutableResult<Boolean>()
    /**
     * Set to true when the server already lists credentials, and also on every failure path of
     * checkRegister. Observers cannot tell a server refusal from an existing passkey.
     */
    val hasExcludeCredentials = MutableResult<Boolean>()

    val authJson = MutableResult<String>()
    val errorMessage = MutableResult<String>()
    val userToken = MutableResult<UserToken>()

    val bindList = MutableResult<List<PassKeyBindBean>>()

    val deleteMessage = MutableResult<String>()

    fun requestAuthJson(param: BaseParam) {
        // Login is gated on the authorization value rather than the login token, but the headers
        // carry both.
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) return
        val headers = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        showPb.value = ""
        launchRequest({
            val respData = ApiRepository.getPassKeyLoginOptions(headers)
            handleResponseData(respData, { data ->
                hidePb.value = true
                // An empty string comes back for a null bean or a Gson failure. The check below
                // then leaves authJson without a new value, so the UI gets no event.
                val tempJson = buildAuthJsonWrap(data.data) ?: ""
                Logger.logTagged(TAG, "getAuthJsonFromServer --------->tempJson=$tempJson")
                if (!TextUtils.isEmpty(tempJson)) {
                    authJson.value = tempJson
                }
            }, { resp ->
                hidePb.value = true
                // A null message is still posted as an empty string, so observers see an error
                // even without text.
                errorMessage.value = resp.msg ?: ""
                true
            })
        }, { _ ->
            hidePb.value = true
            true
        })
    }

    fun requestBindList(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        launchRequest({
            val respData = ApiRepository.getPassKeyList(headers)
            handleResponsePageData(respData, { data ->
                hidePb.value = true
                // A null page payload is published as an empty list, never as null.
                bindList.value = data.data ?: emptyList()
            }, { _ ->
                hidePb.value = true
                false
            })
        }, { _ ->
            hidePb.value = true
            true
        })
    }


    /**
     * Fetches registration options, runs them through buildRegisterJsonWrap and posts the JSON
     * only when it is non-empty.
     */
    fun requestRegisterJson(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        launchRequest({
            val respData = ApiRepository.getPassKeyRegisterOptions(headers)
            handleResponseData(respData, { data ->
                hidePb.value = true
                val tempJson = buildRegisterJsonWrap(data.data) ?: ""
                Logger.logTagged(TAG, "getRegisterJsonFromServer --------->tempJson=$tempJson")
                if (!TextUtils.isEmpty(tempJson)) {
                    registerJson.value = tempJson
                }
            }, { _ ->
                hidePb.value = true
                false
            })
        }, { e ->
            hidePb.value = true
            Logger.logTagged(TAG, "getRegisterJsonFromServer --------->EXP="+e.message)
            true
        })
    }

    /**
     * Uses the registration options endpoint only to decide whether a new passkey may be added. On
     * success exactly one of canRegister or hasExcludeCredentials is set.
     */
    fun checkRegister(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        launchRequest({
            val respData = ApiRepository.getPassKeyRegisterOptions(headers)
            handleResponseData(respData, { data ->
                hidePb.value = true
                checkExcludeCredentials(data.data)
            }, { _ ->
                hidePb.value = true
                hasExcludeCredentials.value = true
                true
            })
        }, { _ ->
            hidePb.value = true
            hasExcludeCredentials.value = true
            true
        })
    }

    private fun checkExcludeCredentials(bean: PassKeyRegisterBean?) {
        // The safe call makes a null bean, a null list and an empty list all count as empty. For
        // example, zero excluded credentials sets canRegister, while one credential sets
        // hasExcludeCredentials.
        if (bean?.excludeCredentials.isNullOrEmpty()) {
            canRegister.value = true
        } else {
            hasExcludeCredentials.value = true
        }
    }


    fun deletePassKey(param: PassKeyParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        // The passkey to unbind is sent by its integer id in the request body.
        val body = RequestBodyBuilder.buildIdIntBody(param.id)
        launchRequest({
            val respData = ApiRepository.unbindPassKey(headers, body)
            handleResponse(respData, { data ->
                hidePb.value = true
                deleteMessage.value = data.msg ?: ""
            }, { _ ->
                hidePb.value = true
                false
            })
        }, { _ ->
            hidePb.value = true
            true
        })
    }

    fun verifyPassKey(param: PassKeyParam) {
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) return
        val headers = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        // A null response JSON is sent as an empty body string and is not rejected before the
        // request.
        val body = RequestBodyBuilder.buildJsonBody(param.authenticationResponseJson ?: "")
        showPb.value = ""
        launchRequest({
            val respData = ApiRepository.completePassKeyLogin(headers, body)
            handleResponseData(respData, { data ->
                hidePb.value = true
                // When the server returns no token data, nothing is emitted, so the UI waits
                // without either a token or an error.
                data.data?.let { userToken.value = it }
            }, { resp ->
                hidePb.value = true
                errorMessage.value = resp.msg ?: ""
                true
            })
        }, { _ ->
            hidePb.value = true
            true
        })
    }

    fun registerPassKey(param: PassKeyParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        // The authenticator's registration response is forwarded as a raw JSON body, and a null
        // value becomes an empty string.
        val body = RequestBodyBuilder.buildRawJsonBody(param.registrationResponseJson ?: "")
        launchRequest({
            val respData = ApiRepository.completePassKeyRegister(headers, body)
            handleResponse(respData, { data ->
                hidePb.value = true
                registerMessage.value = data.msg ?: ""
            }, { _ ->
                hidePb.value = true
                false
            })
        }, { _ ->
            hidePb.value = true
            true
        })
    }

    private fun buildAuthJsonWrap(bean: PassKeyAuthBean?): String? {
        // A null bean returns an empty string, so despite the String? type this method never
        // returns null.
        val raw = bean ?: return ""
        // Only the challenge and rpId are copied, with each null field replaced by an empty
        // string.
        val wrap = PassKeyAuthJsonWrap()
        wrap.challenge = raw.challenge ?: ""
        wrap.rpId = raw.rpId ?: ""
        return try {
            Gson().toJson(wrap)
        } catch (e: Exception) {
            ""
        }
    }

    private fun buildRegisterJsonWrap(bean: PassKeyRegisterBean?): String? {
        val raw = bean ?: return ""
        val wrap = PassKeyRegisterJsonWrap()

        val rp = PKRegRp()
        // Null rp or user sub-objects still produce wrapper objects, with every field set to an
        // empty string.
        rp.id = raw.rp?.id ?: ""
        rp.name = raw.rp?.name ?: ""
        wrap.rp = rp

        val user = PKRegUser()
        user.name = raw.user?.name ?: ""
        user.displayName = raw.user?.displayName ?: ""
        user.id = raw.user?.id ?: ""
        wrap.user = user

        wrap.challenge = raw.challenge ?: ""

        // The elements are copied into a new list owned by the wrapper. A null source list gives
        // an empty array in the JSON instead of an omitted field.
        wrap.pubKeyCredParams = ArrayList<PKRegPubKeyCredParam>().apply {
            raw.pubKeyCredParams?.forEach { add(it) }
        }

        // This is always a default-constructed selection, and nothing from the server response is
        // copied into it.
        wrap.authenticatorSelection = PKRegAuthenticatorSelection()

        // Existing credentials are carried over so the authenticator can refuse to create a second
        // passkey for an already registered one.
        wrap.excludeCredentials = ArrayList<PKRegExcludeCredential>().apply {
            raw.excludeCredentials?.forEach { add(it) }
        }

        return try {
            // A new Gson instance is created on each call, and any serialization exception falls
            // back to an empty string.
            Gson().toJson(wrap)
        } catch (e: Exception) {
            ""
        }
    }

}
