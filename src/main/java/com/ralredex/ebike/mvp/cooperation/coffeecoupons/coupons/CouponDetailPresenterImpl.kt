/*
 * Loads a coffee coupon's details and, for coupons of type 0, follows up with a redemption status
 * request. Each request is built as a JSON body and sent through CouponDetailModelImpl with the
 * stored login token. Results reach CouponDetailView only while the presenter is attached. The
 * view must implement LifecycleOwner, since it is cast to one for bindLifecycle2, or a
 * ClassCastException is thrown. The redeemStatusRunning flag keeps at most one status request
 * pending.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class CouponDetailPresenterImpl(
    view: CouponDetailView,
) : MvpPresenter<CouponDetailView>(view), CouponDetailPresenter {
    /**
     * The model is created on first use, not when the presenter is built.
     */
    private val modelLazy = lazy {
        CouponDetailModelImpl()
    }

    /**
     * Set by compareAndSet before a status request and cleared in onSuccess or failure, so
     * repeated calls while a request is pending are dropped.
     */
    private val redeemStatusRunning = AtomicBoolean(false)

    private val model get() = modelLazy.value

    override fun getCouponDetail(couponId: Int, size: Int, orderNo: String?) {
        if (!isAttach) {
            return
        }
        // When offline, only a toast is shown; getDetailFail is not called.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().getLoginToken()
        // Returns before showPb, so no hidePb is needed on this path.
        if (TextUtils.isEmpty(token)) {
            return
        }
        baseView.showPb("")
        try {

            val json = JSONObject()
            // A positive couponId takes priority: couponId 12 and size 5 give {"id":12,"size":5},
            // while couponId 0 and a null orderNo give just {"size":5}, because org.json drops a
            // key put with null.
            if (couponId > 0) {
                json.put("id", couponId)
            } else {
                json.put("orderNo", orderNo)
            }

            json.put("size", size)

            val params = json.toString()
            L.e("request_param", "getCouponDetail ---------->$params")
            val mediaType: MediaType? = "application/json".toMediaType()
            val requestBody = params.toRequestBody(mediaType)
            // token cannot be null here, because the isEmpty check above has already returned for
            // null.
            model.getCoffeeCouponDetail(token!!, requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<CoffeeCouponDetailBean>>(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<CoffeeCouponDetailBean>>() {
                    override fun onSuccess(result: ResultDataVo<CoffeeCouponDetailBean>?) {
                        // Checked again because the response may arrive after the view has
                        // detached.
                        if (!isAttach) {
                            return
                        }
                        baseView.hidePb()
                        result?.let {
                            // Code 0 shows the detail and may start the status check; code 3 goes
                            // to tokenInvalid; any other code goes to defaultHandle and then
                            // getDetailFail.
                            if (it.code == 0) {
                                baseView.getDetailSuccess(it.data)
                                // Runs after getDetailSuccess, so the view already has the detail
                                // when any status result arrives.
                                checkRedeemStatus(it.data)
                            } else if (it.code == 3) {
                                baseView.tokenInvalid(it.msg)
                            } else {
                                baseView.defaultHandle(it.code, it.msg)
                                baseView.getDetailFail()
                            }
                        }
                    }

                    override fun failure(t: Throwable?) {
                        if (!isAttach) {
                            return
                        }
                        baseView.hidePb()
                        t?.let {
                            baseView.getDetailFail()
                            baseView.showToast(it.message)
                        }
                    }
                })
        } catch (e: JSONException) {
            // JSON errors are only logged.
            L.e("request_error", e.message, e)
        }
    }

    /**
     * 检测核销状态是否改变
     */
    private fun checkRedeemStatus(detailBean: CoffeeCouponDetailBean?) {
        // 券类型为0时查询核销状态
        if (detailBean != null) {
           // Any non-zero couponType skips the check; the id comes from the detail response, not
           // from the original request.
           if (detailBean.couponType == 0) {
               getCouponRedeemStatus(detailBean.couponId)
           }
        }
    }

    /**
     * 获取核销状态
     */
    override fun getCouponRedeemStatus(couponId: Int) {
        if (!isAttach) {
            return
        }

        // Non-positive ids are ignored without notifying the view.
        if (couponId <= 0) {
            return
        }
        // Unlike the detail call, being offline reports getStatusFail instead of a toast.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.getStatusFail()
            return
        }

        val token = EbikeLoginManager.getInstance().getLoginToken()
        if (TextUtils.isEmpty(token)) {
            return
        }
        // Only a caller that switches the flag from false to true sends the request; a call made
        // while the flag is true has no effect.
        if (redeemStatusRunning.compareAndSet(false, true)) {
            requestRedeemStatus(couponId, token!!)
        }
    }

    /**
     * 请求核销状态
     */
    private fun requestRedeemStatus(couponId: Int, token: String) {
        try {
            val json = JSONObject()
            json.put("id", couponId)
            val params = json.toString()
            L.e("request_param", "getCouponDetail ---------->$params")
            val mediaType: MediaType? = "application/json".toMediaType()
            val requestBody = params.toRequestBody(mediaType)
            model.getCoffeeCouponRedeemStatus(token, requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<CoffeeCouponRedeemStatusBean>>(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<CoffeeCouponRedeemStatusBean>>() {
                    override fun onSuccess(result: ResultDataVo<CoffeeCouponRedeemStatusBean>?) {
                        if (!isAttach) {
                            return
                        }
                        // Clearing the flag lets the next getCouponRedeemStatus call send a
                        // request.
                        redeemStatusRunning.set(false)
                        result?.let {
                            // Code 0 goes to couponStatusChanged, 3 to tokenInvalid, 5010 to
                            // couponStatusNoChanged and any other code to getStatusFail; a null
                            // result only clears the flag.
                            if (it.code == 0) {
                                baseView.couponStatusChanged(it.data)
                            } else if (it.code == 3) {
                                baseView.tokenInvalid(it.msg)
                            } else if (it.code == 5010) {
                                baseView.couponStatusNoChanged()
                            } else {
                                baseView.getStatusFail()
                            }
                        }
                    }

                    override fun failure(t: Throwable?) {
                        if (!isAttach) {
                            return
                        }
                        redeemStatusRunning.set(false)
                        baseView.getStatusFail()
                    }
                })
        } catch (e: JSONException) {
            // JSON errors are only logged.
            L.e("request_error", e.message, e)
        }
    }
}
