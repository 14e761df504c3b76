/*
 * Drives the order status screen. Each action checks that the view is attached, that a network is
 * available and that a login token exists, then shows a progress bar, calls the model and
 * subscribes through RxScheduler's io-main transformer, bound to the view's lifecycle. Server
 * replies are split by result code: success, token expiry (code 3) and a default handler.
 * Transport errors hide the progress bar and show a toast. Every callback checks attachment again
 * before touching the view.
 */
package com.ralredex.ebike.shop.mvp.product.order

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class OrderStatusPresenterImpl(baseView: OrderStatusView) :MvpPresenter<OrderStatusView>(baseView), OrderStatusPresenter {

    private val model by lazy {
        OrderStatusModelImpl()
    }

    override fun cancelAwOrder(orderNo: String?, reason: Int, content: String?) {
        if (!isAttach) {
            return
        }
        // Unlike the detail query, cancelling tells the user about a missing network before it
        // gives up.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        // An empty or null token ends the call silently before any progress bar is shown, so
        // nothing needs hiding.
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        baseView.showPb("")

        try {
            // The body is JSON with orderNo, reason and content. JSONObject.put with a null value
            // removes the key, so a null orderNo or content is left out of the body.
            val jsonObject = JSONObject()
            jsonObject.put("orderNo", orderNo)
            jsonObject.put("reason", reason)
            jsonObject.put("content", content)

            val param = jsonObject.toString()
            L.e("request_param","cancelAwOrder ---------->$param")

            val requestBody: RequestBody =
                param.toRequestBody("application/json".toMediaType())

            // The token is known to be non-empty here, so the !! cannot throw. The view must
            // implement LifecycleOwner for the lifecycle binding, or the cast throws.
            model.cancelAwOrder(loginToken!!, requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<ShopOrderInfo?>>(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<ShopOrderInfo?>?>() {
                    override fun onSuccess(resultDataVo: ResultDataVo<ShopOrderInfo?>?) {
                        // The view may have detached while the request was in flight, so the reply
                        // is dropped instead of being delivered.
                        if (!isAttach) {
                            return
                        }
                        baseView.hidePb()
                        if (null != resultDataVo) {
                            // Code 0 is success, code 3 goes to tokenInvalid and any other code
                            // goes to defaultHandle with the server message. A null reply hides
                            // the progress bar but tells the view nothing else.
                            if (resultDataVo.code == 0) {
                                baseView.cancelOrderSuccess(resultDataVo.data)
                            } else if (resultDataVo.code == 3) {
                                baseView.tokenInvalid(resultDataVo.msg)
                            } else {
                                baseView.defaultHandle(resultDataVo.code, resultDataVo.msg)
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach) {
                            return
                        }
                        baseView.hidePb()
                        if (null != e) {
                            baseView.showToast(e.message)
                        }
                    }
                })
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
    }

    override fun getOrderDetails(orderNo: String?) {
        if (!isAttach) {
            return
        }
        // Without a network the detail query returns quietly, with no toast.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        baseView.showPb("")
        val map = HashMap<String,Any>()
        // Precondition: orderNo must be non-null, because the !! throws otherwise.
        map["orderNo"] = orderNo!!
        model.shopOrderDetailQuery(loginToken!!,map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<ShopOrderDetail?>>(baseView as LifecycleOwner))
            .subscribe(object :com.ralredex.lib_net.BaseObserver<ResultDataVo<ShopOrderDetail?>?>(){
                override fun onSuccess(resultDataVo: ResultDataVo<ShopOrderDetail?>?) {
                    if (!isAttach) return
                    baseView.hidePb()
                    if (null != resultDataVo) {
                        // The codes are split as in cancellation, except that any unhandled code
                        // also calls getOrderDetailFail after defaultHandle.
                        when (resultDataVo.code) {
                            0 -> {
                                baseView.getOrderDetailSuccess(resultDataVo.data)
                            }
                            3 -> {
                                baseView.tokenInvalid(resultDataVo.msg)
                            }

                            else -> {
                                baseView.defaultHandle(resultDataVo.code, resultDataVo.msg)
                                baseView.getOrderDetailFail()
                            }
                        }
                    }
                }

                // The toast shows the throwable's toString, which includes the exception class,
                // where cancellation shows only the message. The detail load is then reported as
                // failed.
                override fun failure(e: Throwable) {
                    if (!isAttach) return
                    baseView.hidePb()
                    baseView.showToast(e.toString())
                    baseView.getOrderDetailFail()
                }

            })
    }
}
