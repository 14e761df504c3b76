/*
 * Drives a coupon list view. Each public method first checks that the view is attached, the
 * network is up and a login token exists. It then sends a request through RedeemModelImpl and
 * reports the outcome back to the view. Replies pass through RxScheduler's io-to-main transformer
 * and are bound to the view's lifecycle, and every callback checks attachment again before
 * touching the view. Server code 0 means success and 3 an invalid token. Any other code goes to
 * defaultHandle plus a failure callback.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class RedeemPresenterImpl(view: RedeemView) : MvpPresenter<RedeemView>(view), RedeemPresenter {
    /**
     * Built on first use, so a presenter that never sends a request never creates the model.
     */
    private val model: RedeemModelImpl by lazy { RedeemModelImpl() }
    override fun clearAllCoupons(type: Int, storeId: Int) {
        if (!isAttach)
            return
        // When offline, the user gets a toast and no spinner is shown, so nothing needs hiding.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        // A null or empty token ends the call with no feedback; because isEmpty is true for null,
        // the token!! below cannot throw.
        if (TextUtils.isEmpty(token))
            return
        // The spinner shown here is hidden in both callbacks, as long as the view is still
        // attached.
        baseView.showPb("")
        try {
            // Builds the JSON body, so storeId 12 and type 1 give {"storeId":12,"couponType":1}.
            val obj = JSONObject()
            obj.put("storeId", storeId)
            obj.put("couponType", type)
            val requestBody = obj.toString()
            L.e("request_param", "clearAllCoupons ---------->$requestBody")
            val ossRequestBody = requestBody.toRequestBody("application/json".toMediaType())
            // The cast throws ClassCastException unless the view implements LifecycleOwner, and
            // the binding ties the subscription to that lifecycle.
            model.clearUserCoupons(token!!, ossRequestBody)
                    .compose(RxScheduler.Obs_io_main())
                    .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                    .subscribe(object : BaseObserver<ResultVo>() {
                        override fun onSuccess(resultVo: ResultVo?) {
                            if (!isAttach)
                                return
                            baseView.hidePb()
                            // A null result only hides the spinner; the view gets neither
                            // clearSuccess nor clearFail.
                            if (resultVo != null) {
                                if (resultVo.code == 0) {
                                    baseView.clearSuccess()
                                } else if (resultVo.code == 3) {
                                    baseView.tokenInvalid(resultVo.msg)
                                } else {
                                    baseView.defaultHandle(resultVo.code, resultVo.msg)
                                    baseView.clearFail()
                                }
                            }
                        }

                        override fun failure(e: Throwable?) {
                            if (!isAttach)
                                return
                            baseView.hidePb()
                            // A null throwable likewise hides the spinner without calling
                            // clearFail.
                            if (e != null) {
                                baseView.clearFail()
                                baseView.showToast(e.message)
                            }
                        }
                    })
        } catch (e: JSONException) {
            // A JSON error is only logged, and no view callback follows.
            L.e("request_error", e.message, e)
        }
    }

    override fun getAvailableCoupons(type: Int, pageNum: Int, storeId: Int) {
        if (!isAttach)
            return
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token))
            return
        // The first page shows the blocking spinner, later pages hide it instead, and a successful
        // later page ends with hideLoadMore.
        if (pageNum == 1) {
            baseView.showPb("")
        } else {
            baseView.hidePb()
        }
        // Request parameters, so page 2 of type 1 at store 12 sends pageNum=2, couponType=1,
        // storeId=12.
        val hashMap = HashMap<String, Any>()
        hashMap["pageNum"] = pageNum
        hashMap["couponType"] = type
        hashMap["storeId"] = storeId
        model.getAvailableCoffeeCoupons(token!!, hashMap)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataPageVo<List<UserCouponBean>>>() {
                    override fun onSuccess(redeemBean: ResultDataPageVo<List<UserCouponBean>>?) {
                        if (!isAttach)
                            return
                        baseView.hidePb()
                        if (redeemBean != null) {
                            if (redeemBean.code == 0) {
                                // Pages above 1 are appended, while any other pageNum, including 0
                                // or negatives, replaces the list; setAllItemCount gets the server
                                // total in both branches.
                                if (pageNum > 1) {
                                    baseView.hideLoadMore()
                                    baseView.addMoreNewsList(redeemBean.data)
                                    baseView.setAllItemCount(redeemBean.total)
                                } else {
                                    baseView.getNewsList(redeemBean.data)
                                    baseView.setAllItemCount(redeemBean.total)
                                }
                            } else if (redeemBean.code == 3) {
                                baseView.tokenInvalid(redeemBean.msg)
                            } else {
                                baseView.defaultHandle(redeemBean.code, redeemBean.msg)
                                baseView.getNewsListFail()
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach)
                            return
                        baseView.hidePb()
                        if (e != null) {
                            baseView.showToast(e.message)
                        }
                        // getNewsListFail runs even when the throwable is null, unlike the clear
                        // path's failure handler.
                        baseView.getNewsListFail()
                    }
                })
    }
}
