/*
 * Sends the profile-edit screen's server requests: it lists, binds and unbinds third-party
 * accounts, checks for an active trip, uploads a file through a signed URL, binds an email, loads
 * deposit details and updates user info. Most public methods first check their inputs, raise the
 * progress indicator through showPb and build a token header and a request body. They then run the
 * call inside launchRequest and pass the response to one of the inherited handle helpers. Results
 * go out as MutableResult events. An upload takes two steps in order: fetchUploadUrls publishes
 * the signed URLs, and uploadFile sends the file to one of them.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.UpdateUserInfoParam
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BindEmailParam
import com.ralredex.ebike.bean.data.parms.BindThirdAccountParam
import com.ralredex.ebike.bean.data.parms.UnbindThirdAccountParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import config2.UserInfoCache
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class ProfileEditVM : BaseViewModel() {
    // Third-party account bindings
    private val _thirdPartyList = MutableResult<List<ThirdPartyInfo>>()
    /**
     * Same object as the backing field under its declared MutableResult type, so callers get a
     * writable reference; the other public pairs below follow this pattern.
     */
    val thirdPartyList: MutableResult<List<ThirdPartyInfo>> = _thirdPartyList

    private val _errorMsg = MutableResult<String>()
    val errorMsg: MutableResult<String> = _errorMsg

    private val _unbindSuccess = MutableResult<Boolean>()
    val unbindSuccess: MutableResult<Boolean> = _unbindSuccess

    private val _thirdPartyBound = MutableResult<Boolean>()
    val thirdPartyBound: MutableResult<Boolean> = _thirdPartyBound

    // Active trip
    private val _tripInfoLoaded = MutableResult<Boolean>()
    val tripInfoLoaded: MutableResult<Boolean> = _tripInfoLoaded

    private val _verifyRequired = MutableResult<Boolean>()
    val verifyRequired: MutableResult<Boolean> = _verifyRequired

    // User info
    private val _userInfoErrorMsg = MutableResult<String>()
    val userInfoErrorMsg: MutableResult<String> = _userInfoErrorMsg

    private val _userInfoUpdated = MutableResult<Boolean>()
    val userInfoUpdated: MutableResult<Boolean> = _userInfoUpdated

    // File upload — signed URLs
    private val _uploadUrls = MutableResult<List<UploadUrlInfo>>()
    val uploadUrls: MutableResult<List<UploadUrlInfo>> = _uploadUrls

    // File upload — binary upload completed
    private val _fileUploaded = MutableResult<Boolean>()
    val fileUploaded: MutableResult<Boolean> = _fileUploaded

    // Email binding
    private val _emailBound = MutableResult<Boolean>()
    val emailBound: MutableResult<Boolean> = _emailBound

    // Deposit info
    private val _depositLoaded = MutableResult<Boolean>()
    val depositLoaded: MutableResult<Boolean> = _depositLoaded

    private val _depositFailed = MutableResult<Boolean>()
    val depositFailed: MutableResult<Boolean> = _depositFailed

    /**
     * Stops fetchDepositInfo calls from overlapping. It is set by compareAndSet before the request
     * and reset in the success, error and catch blocks.
     */
    private val requesting = AtomicBoolean(false)

    fun fetchThirdPartyList(param: BaseParam) {
        // meetBaseCondition checks netValid and the token; when it fails the method returns
        // without posting any event.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // A null token becomes an empty string in the header.
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getThirdPartyList(headers)
            // A null list in the page data is published as an empty list, so observers get a list
            // on every success.
            handleResponsePageData(vo,
                successBlock = { pageData -> _thirdPartyList.value = pageData.data ?: emptyList() }
            )
        }, finallyBlock = { hidePb.value = true })
    }

    /**
     * Posts the server message through errorMsg even on success, then fires thirdPartyBound. On a
     * server error or an exception, it only hides progress and returns false to the helper.
     */
    fun bindGoogleAccount(param: BindThirdAccountParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildIdTokenBody(param.ggIdToken ?: "")
        launchRequest({
            val vo = ApiRepository.bindGoogleThirdParty(headers, body)
            handleResponse(vo,
                successBlock = { data ->
                    hidePb.value = true
                    _errorMsg.value = data.msg ?: ""
                    _thirdPartyBound.value = true
                },
                errorBlock = { data ->
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            false
        })
    }

    /**
     * Follows the same steps as bindGoogleAccount, but sends fcAccessToken to the Facebook binding
     * endpoint.
     */
    fun bindFcAccount(param: BindThirdAccountParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildAccessTokenBody(param.fcAccessToken ?: "")
        launchRequest({
            val vo = ApiRepository.bindFacebookThirdParty(headers, body)
            handleResponse(vo,
                successBlock = { data ->
                    hidePb.value = true
                    _errorMsg.value = data.msg ?: ""
                    _thirdPartyBound.value = true
                },
                errorBlock = { data ->
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            false
        })
    }

    /**
     * Unbinds the account named by identityType. On success it posts the server message through
     * errorMsg and fires unbindSuccess.
     */
    fun unbindThirdAccount(param: UnbindThirdAccountParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildIdentityTypeBody(param.identityType)
        launchRequest({
            val vo = ApiRepository.unbindThirdParty(headers, body)
            handleResponse(vo,
                successBlock = { data ->
                    hidePb.value = true
                    _errorMsg.value = data.msg ?: ""
                    _unbindSuccess.value = true
                },
                errorBlock = { data ->
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            false
        })
    }

    /**
     * Runs without the meetBaseCondition check and builds its header inside the request block.
     */
    fun fetchActiveTrip(loginToken: String) {
        showPb.value = ""
        launchRequest({
            val headers = RequestHeaders.tokenHeader(loginToken)
            val vo = ApiRepository.getActiveLockTrip(headers)
            // When the error code is 2006, it posts verifyRequired and returns true. Any other
            // code returns false to handleResponseData, and only tripInfoLoaded is posted on
            // success.
            handleResponseData(vo,
                successBlock = { _tripInfoLoaded.value = true },
                errorBlock = { data ->
                    if (data.code == 2006) {
                        _verifyRequired.value = true
                        true
                    } else {
                        false
                    }
                }
            )
        }, finallyBlock = { hidePb.value = true })
    }

    /**
     * Also skips meetBaseCondition. The progress text comes from param.loadingMsg, with an empty
     * string when it is null.
     */
    fun fetchUploadUrls(param: UploadUrlParam) {
        showPb.value = param.loadingMsg ?: ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val queryMap = ParamBuilder.uploadUrlParams(param)
        launchRequest({
            val vo = ApiRepository.getPreSignedUploadUrl(headers, queryMap)
            handleResponsePageData(vo,
                successBlock = { data ->
                    data.data?.let {
                        // Only a non-empty list is published, and the progress indicator is left
                        // up for uploadFile. An empty or null list hides progress and posts no
                        // event.
                        if (it.isNotEmpty()) _uploadUrls.value = it else hidePb.value = true
                    } ?: run { hidePb.value = true }
                },
                errorBlock = { data ->
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            false
        })
    }

    fun uploadFile(file: File?, contentType: String?, url: String?, loadingMsg: String) {
        // A null or missing file, or an empty url or contentType, hides progress and returns
        // without a request.
        if (file == null || !file.exists() || TextUtils.isEmpty(url) || TextUtils.isEmpty(contentType)) {
            hidePb.value = true
            return
        }
        showPb.value = loadingMsg
        // The non-null assertions here and on url depend on the isEmpty checks above, which also
        // reject null.
        val headers = RequestHeaders.contentTypeHeader(contentType!!)
        val requestBody = RequestBodyBuilder.buildFileBody(file, contentType)
        launchRequest({
            // The signed url is the full upload target, and the content-type header matches the
            // file body.
            val response = ApiRepository.uploadToUrl(headers, url!!, requestBody)
            handleResponseBody(response,
                successBlock = { _fileUploaded.value = true }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            false
        })
    }

    /**
     * Passes the response to handleResponseData with no callbacks, so this method shows no
     * progress and posts no event.
     */
    fun deleteAccount(loginToken: String) {
        launchRequest({
            val headers = RequestHeaders.tokenHeader(loginToken)
            val body = RequestBodyBuilder.buildDefaultBody()
            val vo = ApiRepository.logout(headers, body)
            handleResponseData(vo)
        })
    }

    fun bindEmail(param: BindEmailParam) {
        // An empty email is rejected before meetBaseCondition is checked, again with no event.
        if (TextUtils.isEmpty(param.email) || !meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildEmailBody(param.email ?: "")
        launchRequest({
            val vo = ApiRepository.bindEmail(headers, body)
            handleResponse(vo,
                successBlock = { _emailBound.value = true }
            )
        }, finallyBlock = { hidePb.value = true })
    }

    fun fetchDepositInfo(param: BaseParam) {
        // Unlike the other methods, a failed base condition posts depositFailed so the caller
        // still gets an answer.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            _depositFailed.value = true
            return
        }
        // Suppose a first call sets the flag from false to true. A second call made before the
        // response arrives fails compareAndSet and returns at once.
        if (!requesting.compareAndSet(false, true)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val vo = ApiRepository.getUserDetail(headers)
            handleResponseData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    requesting.set(false)
                    val dep = data.data
                    if (dep != null) {
                        // The deposit data is cached before depositLoaded fires, so observers can
                        // read it from UserInfoCache.
                        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(dep)
                        _depositLoaded.value = true
                    } else {
                        _depositFailed.value = true
                    }
                },
                errorBlock = { data ->
                    hidePb.value = true
                    requesting.set(false)
                    if (data.code == 3) {
                        // Error code 3 returns false without posting depositFailed. Every other
                        // code posts depositFailed and returns true.
                        false
                    } else {
                        _depositFailed.value = true
                        true
                    }
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            requesting.set(false)
            _depositFailed.value = true
            true
        })
    }

    /**
     * On success the server message goes out through userInfoErrorMsg, followed by
     * userInfoUpdated. Progress is hidden in finallyBlock on every outcome.
     */
    fun updateUserInfo(param: UpdateUserInfoParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = param.loadingMsg ?: ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildUserInfoBody(param)
        launchRequest({
            val vo = ApiRepository.updateUser(headers, body)
            handleResponseData(vo,
                successBlock = { data ->
                    _userInfoErrorMsg.value = data.msg ?: ""
                    _userInfoUpdated.value = true
                }
            )
        }, finallyBlock = { hidePb.value = true })
    }
}
