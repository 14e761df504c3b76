/*
 * Loads pages of coupons for a type and store, and clears them, driving an ExpiredView through the
 * MVP base class. Each action first checks that the view is attached, that the network is
 * available and that a login token exists, then calls ExpiredModelImpl, moves the result to the
 * main thread and binds the subscription to the view's lifecycle. Response handlers check
 * attachment again before touching the view. They branch on the result code, where 0 is success, 3
 * goes to tokenInvalid and anything else goes to defaultHandle plus a fail callback.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired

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

class ExpiredPresenterImpl(view:ExpiredView):MvpPresenter<ExpiredView>(view), ExpiredPresenter {

    /**
     * Created on first request, so a presenter whose actions are never called builds no model.
     */
    private val model: ExpiredModelImpl by lazy {
        ExpiredModelImpl()
    }

    override fun getAvailableCoupons(type: Int, pageNum: Int, storeId: Int) {
        if (!isAttach()) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        // A null or empty token returns before any progress indicator appears, so the view gets no
        // callback at all.
        val loginToken = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        // Only the first page shows the blocking progress indicator
        if (pageNum == 1) {
            getBaseView().showPb("")
        } else {
            getBaseView().hidePb()
        }
        // For example, page 3 of type 1 at store 7 sends pageNum=3, couponType=1 and storeId=7 to
        // the model.
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["couponType"] = type
        map["storeId"] = storeId
        // The view must also be a LifecycleOwner: the cast is evaluated before subscribe, and a
        // view that is not one throws ClassCastException there.
        model
            .getAvailableCoffeeCoupons(loginToken!!, map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(getBaseView() as LifecycleOwner))
            .subscribe(object :BaseObserver<ResultDataPageVo<List<UserCouponBean>>>(){
                override fun onSuccess(resultDataPageVo: ResultDataPageVo<List<UserCouponBean>>?) {
                    // The response may arrive after the view has detached, so attachment is
                    // checked again before any view call.
                    if (!isAttach()) {
                        return
                    }
                    getBaseView().hidePb()
                    // A null result only hides the progress indicator, and neither a list callback
                    // nor a failure callback is invoked.
                    resultDataPageVo?.apply {
                        if (code == 0) {
                            // A page above 1 appends: for page 2 with code 0 the view hides its
                            // load-more state, receives data to add, then gets the new total. Page
                            // 1 replaces the list instead.
                            if (pageNum > 1) {
                                getBaseView().hideLoadMore()
                                getBaseView().addMoreNewsList(data)
                                getBaseView().setAllItemCount(total)
                            } else {
                                getBaseView().getNewsList(data)
                                getBaseView().setAllItemCount(total)
                            }
                        } else if (code == 3) {
                            getBaseView().tokenInvalid(msg)
                        } else {
                            // Other codes go to the shared defaultHandle first, then the list load
                            // is marked as failed.
                            getBaseView().defaultHandle(code, msg)
                            getBaseView().getNewsListFail()
                        }
                    }
                }

                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }
                    getBaseView().hidePb()
                    // The toast is skipped for a null throwable, but getNewsListFail is called in
                    // either case.
                    if (null != e) {
                        getBaseView().showToast(e.message)
                    }
                    getBaseView().getNewsListFail()
                }

            })
    }

    override fun clearAllCoupons(type: Int, storeId: Int) {
        if (!isAttach()){
            return
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        // Same guard order as the page load; the non-null assertion below holds because
        // TextUtils.isEmpty treats null as empty, so a null token has already returned.
        val loginToken = EbikeLoginManager.getInstance().getLoginToken()
        if (TextUtils.isEmpty(loginToken)) {
            return
        }

        // Clearing has no paging, so the progress indicator is always shown here.
        getBaseView().showPb("")
        try {
            // For example, storeId 5 and type 2 produce a body such as
            // {"storeId":5,"couponType":2}, which is sent as application/json.
            val data = JSONObject().apply {
                put("storeId", storeId)
                put("couponType", type)
            }.toString()
            // Logs the outgoing body at error level under the request_param tag.
            L.e("request_param", "clearAllCoupons ---------->$data")
            val mediaType = "application/json".toMediaType()
            val requestBody = data.toRequestBody(mediaType)
            model.clearUserCoupons(loginToken!!, requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(getBaseView() as LifecycleOwner))
                .subscribe(object :BaseObserver<ResultVo>(){
                    override fun onSuccess(resultDataVo: ResultVo?) {
                        if (!isAttach()) {
                            return
                        }
                        getBaseView().hidePb()
                        resultDataVo?.apply {
                            if (code == 0) {
                                getBaseView().clearSuccess()
                            } else if(code == 3) {
                                getBaseView().tokenInvalid(msg)
                            } else {
                                getBaseView().defaultHandle(code, msg)
                                getBaseView().clearFail()
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }
                        getBaseView().hidePb()
                        // Unlike the page load, a null throwable gets no clearFail call, and only
                        // the progress indicator is hidden.
                        e?.apply {
                            getBaseView().clearFail()
                            getBaseView().showToast(message)
                        }
                    }
                })
        }catch (e:JSONException){
            // If building the JSON fails, no request is sent and the progress indicator shown
            // above is not hidden here.
            L.e("request_error", e.message, e)
        }
    }

}
