/*
 * Drives the coffee-shop screen. Each action checks that the view is attached, that the network is
 * available and that a login token exists, then builds its parameters, calls the lazily created
 * model and subscribes. Response code 0 delivers data to the view, 3 reports an invalid token, and
 * other codes go to defaultHandle, with extra handling per action. Each callback checks isAttach()
 * again before touching the view, since the reply arrives asynchronously.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.net.RxLifecycleUtil2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * baseView must also implement LifecycleOwner. Each request casts it to bind the subscription to
 * the view's lifecycle, and a view that does not implement it would throw ClassCastException at
 * that cast.
 */
class CoffeeShopPresenterImpl(baseView: CoffeeShopView) :MvpPresenter<CoffeeShopView>(baseView), CoffeeShopPresenter{

    /**
     * Created on the first request, then reused by all three actions.
     */
    private val model:CoffeeShopModelImpl by lazy {
        CoffeeShopModelImpl()
    }

    /**
     * Loads one page of coupons for a store. A pageNum above 1 appends to the list, while 1 or
     * lower replaces it. No progress indicator is shown for this call.
     */
    override fun getShopCoupons(pageNum:Int,partnerStoreId: Int) {
        if (!isAttach()){
            return
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        // TextUtils.isEmpty is true for null, so the token!! below cannot fail; a missing token
        // ends the call silently, without a toast.
        if (TextUtils.isEmpty(token)){
            return
        }

        val map  = HashMap<String,Any>()
        map["storeId"] = partnerStoreId
        map["pageNum"] = pageNum
        model.getCoffeeShopCoupons(token!!,map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object :BaseObserver<ResultDataPageVo<List<CoffeeShopRedeemBean>>>(){
                override fun onSuccess(resultDataPageVo: ResultDataPageVo<List<CoffeeShopRedeemBean>>?) {
                    if (!isAttach()){
                        return
                    }

                    // A null response is ignored, and the view gets no callback.
                    resultDataPageVo?.let {
                        if (resultDataPageVo.code == 0) {
                            // Example: pageNum 2 hides the load-more footer, appends data and
                            // updates the total; pageNum 1 replaces the list and updates the
                            // total.
                            if (pageNum > 1) {
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(resultDataPageVo.data)
                                baseView.setAllItemCount(resultDataPageVo.total)
                            } else {
                                baseView.getNewsList(resultDataPageVo.data)
                                baseView.setAllItemCount(resultDataPageVo.total)
                            }
                        } else if (it.code == 3) {
                                baseView.tokenInvalid(resultDataPageVo.msg)
                            }else{
                            baseView.defaultHandle(resultDataPageVo.code,resultDataPageVo.msg)
                        }
                    }
                }

                // Only a toast is shown, and the list and load-more state are left unchanged. A
                // null throwable produces nothing.
                override fun failure(e: Throwable?) {
                    if (!isAttach()){
                        return
                    }
                    e?.let {
                        baseView.showToast(it.message)
                    }
                }
            })
    }

    override fun getShopDetail(partnerStoreId: Int) {
       if (!isAttach()){
           return
       }

        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token)){
            return
        }
        // Shown only after all early returns, so a rejected call never leaves it visible. Both
        // onSuccess, even with a null response, and failure hide it again.
        baseView.showPb("")
        val map  = HashMap<String,Any>()
        map["storeId"] = partnerStoreId

        model.getCoffeeShopDetail(token!!,map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil2.bindLifecycle(baseView as LifecycleOwner))
            .subscribe(object :BaseObserver<ResultDataVo<CoffeeShopDetailsBean>>(){
                override fun onSuccess(resultVo: ResultDataVo<CoffeeShopDetailsBean>?) {
                    if (!isAttach()){
                        return
                    }
                    baseView.hidePb()

                    resultVo?.let {
                       if (it.code == 0){
                            baseView.getDetailsSuccess(it.data)
                        }else if (it.code == 3){
                           baseView.tokenInvalid(resultVo.msg)
                       }else{
                           // Other codes go through defaultHandle and then getDetailsFail; an
                           // invalid token gets only tokenInvalid.
                           baseView.defaultHandle(it.code,it.msg)
                           baseView.getDetailsFail()
                       }
                    }
                }

                // getDetailsFail is called even when the throwable is null; only the toast depends
                // on it.
                override fun failure(e: Throwable?) {
                    if (!isAttach()){
                        return
                    }
                    baseView.hidePb()
                    baseView.getDetailsFail()
                    e?.let {
                        baseView.showToast(it.message)
                    }
                }
            })
    }

    /**
     * Sends a JSON body rather than a query map. For example, id 12 at store 7 gives
     * {"storeId":7,"id":12}.
     */
    override fun goRedeemCoupon(id: Int, partnerStoreId: Int) {
        if (!isAttach()){
            return
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token)){
            return
        }

        baseView.showPb("")
        // Only JSONException is caught and logged; it can come from the put calls, and if it does,
        // no request is sent.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("storeId",partnerStoreId)
            jsonObject.put("id",id)
            val body = jsonObject.toString()
            // Logs the exact body being sent, under the request_param tag.
            L.e("request_param","goRedeemCoupon ---------->$body")

            val type = "application/json".toMediaType()
            val requestBody = body.toRequestBody(type)

            model.goRedeemCoffeeCoupon(token!!,requestBody)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object :BaseObserver<ResultDataVo<CouponRedeemResultBean>>(){
                    override fun onSuccess(resultDataVo: ResultDataVo<CouponRedeemResultBean>?) {
                        if (!isAttach()){
                            return
                        }
                        baseView.hidePb()
                        resultDataVo?.let {
                            if (resultDataVo.code == 0){
                                baseView.redeemSuccess(resultDataVo.data)
                            }else if (resultDataVo.code == 3){
                                baseView.tokenInvalid(resultDataVo.msg)
                            }else if (resultDataVo.code == 5001){//积分不足
                                baseView.pointNotEnough(resultDataVo.msg)
                            }else{
                                // Other codes get defaultHandle, a toast of the server message and
                                // redeemFail, in that order; codes 3 and 5001 skip redeemFail.
                                baseView.defaultHandle(resultDataVo.code,resultDataVo.msg)
                                baseView.showToast(resultDataVo.msg)
                                baseView.redeemFail()
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()){
                            return
                        }
                        baseView.hidePb()
                        e?.let {
                            // redeemFail runs only for a non-null throwable, while hidePb above
                            // runs in either case.
                            baseView.redeemFail()
                            baseView.showToast(it.message)
                        }
                    }
                })
        }catch (ex:JSONException){
            L.e("request_error",ex.message,ex)
        }
    }

}
