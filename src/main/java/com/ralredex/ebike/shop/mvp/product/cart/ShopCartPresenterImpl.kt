/*
 * Drives the shopping cart screen. Each action checks that the view is attached, the network is up
 * and a login token exists. It then shows the progress indicator, builds a JSON request body and
 * calls ShopCartModelImpl, subscribing with a BaseObserver bound through RxLifecycleUtil to the
 * view. Results come back through ShopCartView callbacks chosen by the response code: 0 is
 * success, 3 goes to tokenInvalid, and other codes go to a failure or default handler. The view
 * must implement LifecycleOwner, because every subscription casts it to one.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShopCartPresenterImpl(baseView: ShopCartView): MvpPresenter<ShopCartView>(baseView),
    ShopCartPresenter {

    /**
     * Created on first use, then reused for every request this presenter makes.
     */
    private val model: ShopCartModelImpl by lazy {
        ShopCartModelImpl()
    }

    override fun getCartInfo() {
        // The same three guards run in this order in every action: attachment, then network, then
        // token. Only the network check tells the user. The other two return without any view
        // callback.
        if(!isAttach) {
            return
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        // TextUtils.isEmpty is true for null as well as an empty token, so past this check the
        // token!! assertions below cannot throw.
        if(TextUtils.isEmpty(token)) {
            return
        }

        // Shown before the request. Each observer callback hides it again, but only after its own
        // attachment check passes.
        baseView.showPb("")
        // The cast to LifecycleOwner throws ClassCastException if the view does not implement it.
        model.getCartInfo(token!!)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<CartInfo>>(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataVo<CartInfo>>() {
                override fun onSuccess(resultDataPageVo: ResultDataVo<CartInfo>?) {
                    // Checked again because the view can detach while the request is in flight; in
                    // that case the result is dropped and nothing on the view is touched.
                    if(!isAttach) {
                        return
                    }
                    baseView.hidePb()
                    // A null response hides the progress indicator and then does nothing else.
                    resultDataPageVo?.let{
                        // Unlike the other actions, an unknown code here goes to getCartInfoFail
                        // instead of defaultHandle. The screen therefore gets a fail callback both
                        // for bad codes and for errors reported to failure.
                        when(it.code){
                            0 -> {
                                baseView.getCartInfoSuccess(it.data)
                            }
                            3 -> {
                                baseView.tokenInvalid(it.msg)
                            }
                            else -> {
                                baseView.getCartInfoFail()
                            }
                        }
                    }
                }

                // Shows the error message and also reports getCartInfoFail. In the other three
                // actions, failure only shows a toast.
                override fun failure(e: Throwable) {
                    if(!isAttach) {
                        return
                    }
                    baseView.hidePb()
                    baseView.showToast(e.message)
                    baseView.getCartInfoFail()
                }
            })
    }

    override fun deleteProduct(idList: ArrayList<Long>) {
        if(!isAttach) {
            return
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if(TextUtils.isEmpty(token)) {
            return
        }

        baseView.showPb("")
        try {
            // For example, idList [5, 9] gives {"ids":[5,9]}. An empty list still sends
            // {"ids":[]}.
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()
            for (id in idList) {
                jsonArray.put(id)
            }

            jsonObject.put("ids", jsonArray)

            val requestJson = jsonObject.toString()
            L.e("request_param", "deleteProduct ---------->$requestJson")

            // The body is sent as application/json, and every action builds its media type the
            // same way.
            val mediaType: MediaType = "application/json".toMediaType()
            val body: RequestBody = requestJson.toRequestBody(mediaType)

            model.deleteProductToCart(token!!, body)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultVo>(baseView as LifecycleOwner))
                .subscribe(object: BaseObserver<ResultVo>(){
                    override fun onSuccess(resultDataVo: ResultVo?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        resultDataVo?.let {
                            when(it.code){
                                // On success the view only receives deleteSuccess, with no data.
                                // Any refreshed cart has to come from a separate getCartInfo call.
                                0-> baseView.deleteSuccess()
                                3-> baseView.tokenInvalid(it.msg)
                                else->baseView.defaultHandle(it.code, it.msg)
                            }
                        }
                    }

                    // No view callback besides the toast runs here. A null throwable only hides
                    // the progress indicator.
                    override fun failure(e: Throwable?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        e?.let {
                            baseView.showToast(it.message)
                        }
                    }
                })


        } catch (e: JSONException) {
            // The catch only logs. hidePb is called only from the observer callbacks, and none is
            // set up if building the body throws.
            L.e("request_error", e.message, e)
        }
    }

    override fun getSubmitInfo(cartList: ArrayList<CartBean>) {
        if(!isAttach) {
            return
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if(TextUtils.isEmpty(token)) {
            return
        }

        baseView.showPb("")
        try {
            val jsonObject = JSONObject()
            val cartObject = JSONObject()
            // Each cart id becomes a string key mapped to its selectCount. For example, ids 12 and
            // 15 with counts 2 and 1 give {"cartList":{"12":2,"15":1},"orderSource":0}. A repeated
            // id overwrites its earlier entry, so only the last count for that id is sent.
            for (cartBean in cartList) {
                cartObject.put(cartBean.id.toString(), cartBean.selectCount)
            }

            jsonObject.put("cartList", cartObject)

            // Set to the fixed value 0 on every call from this presenter.
            jsonObject.put("orderSource", 0)

            val requestJson = jsonObject.toString()
            L.e("request_param", "getSubmitInfo ---------->$requestJson")

            val mediaType: MediaType = "application/json".toMediaType()
            val body: RequestBody = requestJson.toRequestBody(mediaType)

            model.getCartSubmitInfo(token!!, body)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<CartSubmitInfo>>(baseView as LifecycleOwner))
                .subscribe(object: BaseObserver<ResultDataVo<CartSubmitInfo>>(){
                    override fun onSuccess(resultDataVo: ResultDataVo<CartSubmitInfo>?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        resultDataVo?.let {
                            when(it.code){
                                // The data is passed through without a null check, which is why
                                // the view callback takes a nullable CartSubmitInfo.
                                0-> baseView.getSubmitInfoSuccess(it.data)
                                3-> baseView.tokenInvalid(it.msg)
                                else->baseView.defaultHandle(it.code, it.msg)
                            }
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        e?.let {
                            baseView.showToast(it.message)
                        }
                    }
                })


        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
    }

    override fun updateCart(id: Long, num: Int, showPb: Boolean) {
        if(!isAttach) {
            return
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if(TextUtils.isEmpty(token)) {
            return
        }

        // With showPb false the indicator is not shown, yet both callbacks still call hidePb.
        if(showPb){
            baseView.showPb("")
        }
        try {
            val jsonObject = JSONObject()

            // For example, id 7 and num 3 give {"id":7,"num":3}. num is sent exactly as given,
            // with no range check here.
            jsonObject.put("id", id)
            jsonObject.put("num", num)

            val requestJson = jsonObject.toString()
            L.e("request_param", "updateCart ---------->$requestJson")

            val mediaType: MediaType = "application/json".toMediaType()
            val body: RequestBody = requestJson.toRequestBody(mediaType)

            model.updateProductToCart(token!!, body)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2<ResultDataVo<CartUpdateBean>>(baseView as LifecycleOwner))
                .subscribe(object: BaseObserver<ResultDataVo<CartUpdateBean>>(){
                    override fun onSuccess(resultDataVo: ResultDataVo<CartUpdateBean>?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        resultDataVo?.let {
                            when(it.code){
                                0-> baseView.updateSuccess(it.data)
                                3-> baseView.tokenInvalid(it.msg)
                                else->{
                                    // For codes other than 0 and 3, the view gets both the generic
                                    // defaultHandle and the specific updateFail.
                                    baseView.defaultHandle(it.code, it.msg)
                                    baseView.updateFail()
                                }
                            }
                        }
                    }

                    // Errors reported here only show a toast. updateFail is reached only through a
                    // non-0, non-3 response code.
                    override fun failure(e: Throwable?) {
                        if(!isAttach)
                            return
                        baseView.hidePb()
                        e?.let {
                            baseView.showToast(it.message)
                        }
                    }
                })


        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
    }
}
