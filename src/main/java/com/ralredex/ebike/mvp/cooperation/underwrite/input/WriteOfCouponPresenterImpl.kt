/*
 * Turns a redeem number and cancel type into a JSON request, sends it through
 * WriteOfCouponModelImpl and maps the returned ResultVo code onto WriteOfCouponView callbacks. The
 * steps run in order: attachment and network checks, token lookup, progress shown, body built,
 * then a subscription bound to the view's lifecycle. Each callback checks isAttach again before it
 * touches baseView, because the response can arrive after the view has detached.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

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

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

class WriteOfCouponPresenterImpl(view:WriteOfCouponView?):
    MvpPresenter<WriteOfCouponView>(view),WriteOfCouponPresenter{

    /**
     * Created on first use, so a presenter that never sends a request never builds a model.
     */
    private val model:WriteOfCouponModelImpl by lazy { WriteOfCouponModelImpl() }

    override fun goWriteOf(redeemNo: String, cancelType: Int) {
        if (!isAttach)return
        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        // An empty token ends the call with no message, before showPb runs, so no hidePb is needed
        // on this path.
        if (TextUtils.isEmpty(token))return
        baseView.showPb("")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("storeId",UserInfoCache.getInstance().getStoreId())
            jsonObject.put("redeemNo",redeemNo)
            jsonObject.put("cancelType",cancelType)
            val jsonRequest: String = jsonObject.toString()
            // For example, redeemNo "A1" with cancelType 2 gives a body holding the cached storeId
            // plus "redeemNo":"A1" and "cancelType":2, sent as application/json.
            val requestBody: RequestBody = jsonRequest.toRequestBody("application/json".toMediaType())
            // baseView must also be a LifecycleOwner, or the cast below throws ClassCastException,
            // which the JSONException catch does not handle.
            model.goCouponWriteOf(token,requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object: BaseObserver<ResultVo>(){
                    override fun onSuccess(resultDataVo: ResultVo?) {
                        if (!isAttach)return
                        baseView.hidePb()
                        resultDataVo?.let {
                            // Code 0 reports success. Code 3 goes to tokenInvalid with the server
                            // message. Any other code goes to defaultHandle and then writeOfFail.
                            // A null result only hides the progress.
                            when (it.code) {
                                0 -> {
                                    baseView.writeOfSuccess()
                                }
                                3 -> baseView.tokenInvalid(it.msg)
                                else -> {
                                    baseView.defaultHandle(it.code,it.msg)
                                    baseView.writeOfFail()
                                }
                            }
                        }

                    }
                    override fun failure(e: Throwable?) {
                        if (!isAttach)return
                        baseView.hidePb()
                        e?.let {
                            baseView.writeOfFail()
                            baseView.showToast(it.message)
                        }
                    }
                })
        }catch (e:JSONException){
            // A JSON build error is only logged, and no request is sent.
            L.e("request_error",e.message,e)
        }

    }
}
