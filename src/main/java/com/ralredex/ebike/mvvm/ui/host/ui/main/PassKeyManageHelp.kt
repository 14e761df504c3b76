/*
 * Registers and signs in with passkeys through the AndroidX Credential Manager for a host
 * activity. createPassKey and getSavedCredentials each launch a coroutine in the activity's
 * lifecycle scope, show a loading indicator and pass the request JSON to the manager. They hand
 * the normalised response JSON to FidoCallback and map any thrown exception to a numeric code
 * through onError. The manager is created once from the activity in init, and onDestroy
 * unregisters the observer and drops the activity, manager and callback, after which both entry
 * points do nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import reflect.TypeRef
import app.util5.Logger
import com.google.gson.Gson
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.passkeybean.AuthenticationResponseJsonBean
import com.ralredex.ebike.bean.data.passkeybean.RegistrationResponseJsonBean
import kotlinx.coroutines.launch

class PassKeyManageHelp(
    private var activity: BaseActivity? = null,
    private var callback: FidoCallback? = null
) : DefaultLifecycleObserver {


    /**
     * Set only in init and only when an activity was supplied; cleared in onDestroy.
     */
    private var credentialManager: CredentialManager? = null

    init {
        initCredentialManager()
    }

    /**
     * 创建passKey
     */
    fun createPassKey(rejisterJson: String?) {
        Logger.logTagged("request_pk", "createPassKey --------->rejisterJson=$rejisterJson")
        // Null or empty request JSON is dropped silently, with no loading indicator and no
        // callback.
        if (!TextUtils.isEmpty(rejisterJson)) {
            activity?.lifecycleScope?.launch {
                try {
                    activity?.showLoading("")
                    // 创建请求创建 passkey 的请求对象
                    val createPublicKeyCredentialRequest =
                        CreatePublicKeyCredentialRequest(rejisterJson ?: "")
                    // 使用请求设置发起创建并返回结果
                    val result =
                        credentialManager?.createCredential(
                            activity!!,
                            createPublicKeyCredentialRequest
                        ) as?
                                CreatePublicKeyCredentialResponse
                    // Loading is hidden here on success and again in the catch block, because
                    // createCredential suspends until the system prompt completes or fails.
                    activity?.dismissLoading()
                    // 处理注册后响应 JSON
                    val registrationResponseJson = result?.registrationResponseJson ?: ""
                    // The response is round-tripped through RegistrationResponseJsonBean. An empty
                    // or unreadable response becomes "", and then neither onRegistrationResponse
                    // nor onError is called.
                    val backJson = toRegistrationJson(registrationResponseJson) ?: ""
                    Logger.logTagged("request_pk", "createPassKey --------->registrationResponseJson=$backJson")
                    if (!TextUtils.isEmpty(backJson)) {
                        callback?.onRegistrationResponse(backJson)
                    }
                } catch (e: Exception) {
                    activity?.dismissLoading()
                    // Reports the failure to the callback as a numeric code chosen by exception
                    // type.
                    getCreateErrorMessage(e)
                    Logger.logTagged("request_pk", "createPassKey --------->exp=${e.message}")
                }
            }
        }
    }


    /**
     * 获取已经创建的passKeys
     */
    fun getSavedCredentials(authJson: String?) {
        Logger.logTagged("request_pk", "getSavedCredentials --------->authJson=$authJson")

        // Same guard as createPassKey: an empty authJson launches nothing.
        if (!TextUtils.isEmpty(authJson)) {
            activity?.lifecycleScope?.launch {
                try {
                    activity?.showLoading("")

                    // Only a public-key option is requested, so the selected credential is
                    // expected to be a PublicKeyCredential.
                    val getSavedCredentialRequest = GetCredentialRequest(
                        listOf(
                            GetPublicKeyCredentialOption(authJson ?: "")
                        )
                    )

                    val result = credentialManager?.getCredential(
                        activity!!,
                        getSavedCredentialRequest
                    )

                    activity?.dismissLoading()

                    val credential = result?.credential

                    // Any other credential type is ignored without any callback.
                    if (credential is PublicKeyCredential) {
                        // 处理身份验证响应JSON
                        val authaJson = credential.authenticationResponseJson ?: ""
                        // For example, a response that Gson cannot read into
                        // AuthenticationResponseJsonBean yields "", and onAuthenticationResponse
                        // is skipped.
                        val backJson = toAuthenticationJson(authaJson) ?: ""
                        Logger.logTagged("request_pk",
                            "getSavedCredentials --------->authenticationResponseJson=$backJson")
                        if (!TextUtils.isEmpty(backJson)) {
                            callback?.onAuthenticationResponse(backJson)
                        }
                    }
                } catch (e: Exception) {
                    activity?.dismissLoading()
                    getGetErrorMessage(e)
                    Logger.logTagged("request_pk", "getSavedCredentials --------->exp=${e.message}")
                }
            }
        }
    }

    /**
     * 创建passkey的异常处理
     */
    private fun getCreateErrorMessage(e: Exception): String {
        // Maps creation failures to codes: unsupported 1001, user cancel 1002, no create option
        // 1003, and any other exception 1004. A DOM exception reports 1005 only when its message
        // contains "50157"; other DOM exceptions reach no onError at all.
        return when (e) {
            is CreateCredentialUnsupportedException -> {
                callback?.onError(1001)
                // 设备运行的 Android 版本较低
                "The current device does not support credential management."
            }

            is CreateCredentialCancellationException -> {
                callback?.onError(1002)
                // 显式的用户操作（例如手动选择对话框选择取消）
                "The user intentionally canceled the operation and chose not to register the credential."
            }

            is CreateCredentialNoCreateOptionException -> {
                callback?.onError(1003)
                // 未同步任何密码、无设备锁定等。
                "no viable creation options were found for the given CreateCredentialRequest."
            }

            is CreatePublicKeyCredentialDomException -> {
                // 按照 CreatePublicKeyCredentialDomException 概念进行错误处理
                if (e.message?.contains("50157") == true) {
                    callback?.onError(1005)
                }
                "An error occurred while creating a passkey, please check logs for additional details."
            }

            else -> {
                // 无法预料的错误
                callback?.onError(1004)
                "An unknown error occurred while creating passkey."
            }
        }
    }

    /**
     * 获取passkey的异常处理
     */
    private fun getGetErrorMessage(e: Exception): String {
        // Maps retrieval failures to codes: unsupported 2001, user cancel 2002, no credential
        // 2003, and 2004 for every other exception, so each failure here calls onError once when a
        // callback is set.
        return when (e) {
            is GetCredentialUnsupportedException -> {
                // 设备运行的 Android 版本较低
                callback?.onError(2001)
                "The current device does not support credential management."
            }

            is GetCredentialCancellationException -> {
                // 显式的用户操作（例如手动选择对话框选择取消）
                callback?.onError(2002)

                "The user intentionally canceled the operation and chose not to get the credential."
            }

            is NoCredentialException -> {
                // 未同步任何密码、无设备锁定等。
                callback?.onError(2003)
                "No credentials available"
            }

            else -> {
                // 无法预料的错误
                callback?.onError(2004)
                "An unknown error occurred."
            }
        }
    }


    /**
     * Uses the activity passed to the constructor; with none, the manager stays null.
     */
    private fun initCredentialManager() {
        activity?.let {
            credentialManager = CredentialManager.create(it)
        }
    }


     /**
      * Parses the authentication JSON into AuthenticationResponseJsonBean, using the type from
      * TypeRef, and then re-serialises it. The result therefore holds what that bean's fields
      * capture rather than the raw text. Null, empty or malformed input makes Gson return null or
      * throw, and both give ""; a failure in toJson also leaves the initial "".
      */
     private fun toAuthenticationJson(authJson:String?) : String?{
        var backJson:String?= ""
        var authObj:AuthenticationResponseJsonBean? = null
         try {
             authObj= Gson().fromJson(authJson,object :TypeRef<AuthenticationResponseJsonBean>(){}.getType())
         }catch (_:Exception){

         }
         if (authObj==null){
             return ""
         }
         try {
             backJson= Gson().toJson(authObj)
         }catch (_:Exception){

         }

         return backJson
    }

    /**
     * Does the same round-trip for the registration response through RegistrationResponseJsonBean,
     * returning "" on any failure.
     */
    private fun toRegistrationJson(registerJson:String?) : String?{
        var backJson:String?= ""
        var registerObj:RegistrationResponseJsonBean? = null
        try {
            registerObj= Gson().fromJson(registerJson,object :TypeRef<RegistrationResponseJsonBean>(){}.getType())
        }catch (_:Exception){

        }
        if (registerObj==null){
            return ""
        }
        try {
            backJson= Gson().toJson(registerObj)
        }catch (_:Exception){

        }
        return backJson
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The helper detaches itself here. With activity null, later createPassKey or
        // getSavedCredentials calls launch nothing.
        owner.lifecycle.removeObserver(this)
        activity= null
        credentialManager=null
        callback=null

    }

}
