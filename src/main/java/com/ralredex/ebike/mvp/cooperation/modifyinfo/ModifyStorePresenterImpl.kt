/*
 * Sends single-field edits of the current store to the server and reports the outcome to a
 * ModifyStoreView. Each public method checks that the view is attached, the network is up and a
 * login token exists. It then builds a JSON body holding the cached storeId plus one field and
 * posts it through the lazily created model. The reply is observed bound to the view's lifecycle
 * and mapped onto the view: code 0 means success, 3 an invalid token, anything else a failure.
 * Both methods share this flow and differ only in the JSON key they fill.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import config2.UserInfoCache
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The view passed in must also implement LifecycleOwner, because each request casts it to one to
 * bind the subscription; otherwise the cast throws ClassCastException.
 */
class ModifyStorePresenterImpl(baseView: ModifyStoreView) : MvpPresenter<ModifyStoreView>(baseView),
    ModifyStorePresenter {

    /**
     * Created on the first getModel call and reused for every later request from this presenter.
     */
    private val modelLazy = lazy { ModifyStoreModelImpl() }

    private fun getModel() : ModifyStoreModelImpl{
        return modelLazy.value
    }

    override fun modifyContactNo(contactNo: String) {
        // A detached view leaves nothing to report to, so the call does nothing.
        if(!isAttach()){
            return
        }

        L.e("request_param", "contactNo ----------------------------->$contactNo")

        // Without a network the user gets a toast and no request is made, so the progress
        // indicator is never shown.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        // TextUtils.isEmpty is true for both null and "", so an absent token stops here without
        // any message; this check is why token!! below cannot be null.
        if(TextUtils.isEmpty(token)){
            return
        }
        // The progress indicator goes up only after every precondition has passed; the response
        // callbacks take it down.
        baseView.showPb("")

        try{
            val userJsonObject = JSONObject()
            // The store being edited is whatever storeId UserInfoCache currently holds, not a
            // parameter of this method.
            userJsonObject.put("storeId",UserInfoCache.getInstance().getStoreId())
            // An empty number is still sent, e.g. "" gives {"storeId":…,"contactNumber":""}.
            if(TextUtils.isEmpty(contactNo)){
                userJsonObject.put("contactNumber","")
            }else{
                userJsonObject.put("contactNumber",contactNo)
            }

            val jsonStr = userJsonObject.toString()
            L.e("request_param", "modifyContactNo ----------------------------->$jsonStr")
            val jsonMediaType: MediaType = "application/json".toMediaType()
            // The body is sent as application/json with the JSON text unchanged.
            val requestBody = jsonStr.toRequestBody(jsonMediaType)

            // The request goes through RxScheduler's transform and is bound to the view's
            // lifecycle via bindLifecycle2, and its results arrive in the observer below.
            getModel()
                .modifyCoffeeShopInfo(token!!,requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object :BaseObserver<ResultVo>(){
                    override fun onSuccess(resultDataVo: ResultVo?) {
                        // The reply can arrive after the view has gone, so attachment is checked
                        // again before touching it.
                        if(!isAttach()){
                            return
                        }

                        baseView.hidePb()

                        // A null result only hides the progress indicator; the view gets neither
                        // success nor failure.
                        resultDataVo?.let {
                            // Example: code 0 calls modifySuccess; code 3 hands msg to
                            // tokenInvalid without modifyFail; code 5 runs defaultHandle, shows
                            // msg in a toast and calls modifyFail.
                            when (it.code) {
                                0 -> {
                                    baseView.modifySuccess()
                                }

                                3 -> {
                                    baseView.tokenInvalid(it.msg)
                                }

                                else -> {
                                    baseView.defaultHandle(it.code, it.msg)
                                    baseView.showToast(it.msg)
                                    baseView.modifyFail()
                                }
                            }
                        }
                    }

                    // Errors from the request reach the view here instead of through onSuccess.
                    override fun failure(e: Throwable?) {
                        if(!isAttach()){
                            return
                        }

                        baseView.hidePb()

                        // With a null throwable only the progress indicator is hidden and
                        // modifyFail is not called.
                        e?.let {

                            baseView.modifyFail()
                            baseView.showToast(it.message)
                        }
                    }

                })

        }catch (e: JSONException){
            // A JSON build error is only logged; the view receives no callback for it.
            L.e("request_error", e.message, e)
        }
    }

    /**
     * Same flow as modifyContactNo, but the text goes under businessInfo, is sent even when empty,
     * and the request body is not logged.
     */
    override fun modifyOpenHour(openHour: String) {
        if(!isAttach()){
            return
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if(TextUtils.isEmpty(token)){
            return
        }
        baseView.showPb("")

        try{
            val userJsonObject = JSONObject()
            userJsonObject.put("storeId",UserInfoCache.getInstance().getStoreId())
            // openHour is stored as given, so its format is whatever the caller passes.
            userJsonObject.put("businessInfo", openHour)

            val jsonStr = userJsonObject.toString()
            val jsonMediaType: MediaType = "application/json".toMediaType()
            val requestBody = jsonStr.toRequestBody(jsonMediaType)

            getModel()
                .modifyCoffeeShopInfo(token!!,requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object :BaseObserver<ResultVo>(){
                    override fun onSuccess(resultDataVo: ResultVo?) {
                        if(!isAttach()){
                            return
                        }

                        baseView.hidePb()

                        resultDataVo?.let {
                            // Same mapping as modifyContactNo: 0 success, 3 invalid token,
                            // anything else defaultHandle, toast and modifyFail.
                            when (it.code) {
                                0 -> {
                                    baseView.modifySuccess()
                                }

                                3 -> {
                                    baseView.tokenInvalid(it.msg)
                                }

                                else -> {
                                    baseView.defaultHandle(it.code, it.msg)
                                    baseView.showToast(it.msg)
                                    baseView.modifyFail()
                                }
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        // Checked again because the error can arrive after the view is detached.
                        if(!isAttach()){
                            return
                        }

                        baseView.hidePb()

                        // A null throwable leaves the view with only the progress indicator
                        // hidden.
                        e?.let {

                            baseView.modifyFail()
                            baseView.showToast(it.message)
                        }
                    }

                })

        }catch (e: JSONException){
            L.e("request_error", e.message, e)
        }
    }


}
