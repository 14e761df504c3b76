/*
 * Drives the product details screen by turning each user action into one request through
 * DetailsModelImpl. Each public method first checks that a view is attached, that the network is
 * up and that a login token exists, then shows a progress indicator. The request is composed with
 * RxScheduler.Obs_io_main and bound through RxLifecycleUtil.bindLifecycle2, so the view must be a
 * LifecycleOwner or the cast throws. Every callback re-checks attachment and hides the indicator.
 * It then routes by response code: 0 goes to the matching success callback, 3 to tokenInvalid and
 * anything else to defaultHandle.
 */
package com.ralredex.ebike.shop.mvp.product.details

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class DetailsPresenterImpl(baseView: DetailsView) : MvpPresenter<DetailsView>(baseView),DetailsPresenter {

    /**
     * The model is created on first access to model, not when the presenter is constructed.
     */
    private val modelLazy = lazy { DetailsModelImpl() }
    val model by modelLazy

    /**
     * Sends the id under the key "id" in a parameter map rather than a JSON body, unlike the other
     * two requests.
     */
    override fun getProductDetails(id: Long) {
        if (!isAttach()) {
            return
        }
        // Going offline is the only failed precondition that tells the user; a missing token below
        // returns silently, and no progress indicator is shown in either case.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        // Shown only after all checks pass, so no early return leaves an indicator to hide; both
        // callbacks below hide it.
        baseView.showPb("")
        val mapParams = HashMap<String, Any>()
        mapParams["id"] = id
        // The !! cannot throw here, since TextUtils.isEmpty returns true for null as well as for
        // an empty string.
        model.getAwProductDetail(loginToken!!, mapParams).compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataVo<ProductDetailBean>>() {
                // A null throwable shows no toast, while a throwable with a null message still
                // passes that null to showToast.
                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    e?.let {
                        baseView.showToast(it.message)
                    }
                }

                override fun onSuccess(resultDataPageVo: ResultDataVo<ProductDetailBean>?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    resultDataPageVo?.let {
                        // Code 0 means success and 3 an invalid login token; for example, code 5
                        // with msg "x" goes to defaultHandle(5, "x"). A null response only hides
                        // the indicator.
                        when (it.code) {
                            0 -> {
                                baseView.getDetailSuccess(it.data)
                            }

                            3 -> {
                                baseView.tokenInvalid(it.msg)
                            }

                            else -> {
                                baseView.defaultHandle(it.code, it.msg)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posts the id and count as a JSON body; for example, id 12 and num 2 give {"id":12,"num":2}.
     */
    override fun addProductToCart(id: Long, num: Int) {
        if (!isAttach()) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        baseView.showPb("")
        // JSONObject.put declares JSONException, so building the body needs this try; the catch
        // only logs, and no request is sent.
        try {
            val jsonObject =
                JSONObject()
            jsonObject.put("id", id)
            jsonObject.put("num", num)
            val requestJson = jsonObject.toString()
            L.e("request_param", "addProductToCart ---------->$requestJson")
            val body = requestJson.toRequestBody("application/json".toMediaType())
            model.addProductToCart(loginToken!!, body).compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultVo>() {
                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }
                        baseView.hidePb()
                        e?.let {
                            baseView.showToast(it.message)
                        }
                    }

                    override fun onSuccess(resultDataVo: ResultVo?) {
                        if (!isAttach()) {
                            return
                        }
                        baseView.hidePb()
                        resultDataVo?.let {
                            when (it.code) {
                                0 -> {
                                    // This is the only request whose success also shows the
                                    // server's msg as a toast.
                                    baseView.addSuccess()
                                    baseView.showToast(it.msg)
                                }

                                3 -> {
                                    baseView.tokenInvalid(it.msg)
                                }

                                else -> {
                                    baseView.defaultHandle(it.code, it.msg)
                                }
                            }
                        }
                    }
                })
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
    }

    /**
     * Requests submit info for the given cart items. The body maps each cart id, as a string key,
     * to its selectCount, and adds orderSource 1. For example, ids 7 and 9 with counts 2 and 1
     * give {"cartList":{"7":2,"9":1},"orderSource":1}.
     */
    override fun getSubmitInfo(cartList: ArrayList<CartBean>) {
        if (!isAttach()) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(loginToken)) {
            return
        }
        baseView.showPb("")
        try {
            val jsonObject =
                JSONObject()

            // cart item id -> selected count
            val cartIds =JSONObject()
            // A repeated id overwrites the earlier entry, so only the last count survives; an
            // empty list sends an empty cartList object.
            cartList.forEachIndexed { index, cartBean ->
                cartIds.put(cartBean.id.toString(),cartBean.selectCount)
            }

            jsonObject.put("cartList", cartIds)
            jsonObject.put("orderSource", 1)
            val requestJson = jsonObject.toString()
            L.e("request_param", "getSubmitInfo ---------->$requestJson")
            val body = requestJson.toRequestBody("application/json".toMediaType())
            model.getCartSubmitInfo(loginToken!!, body).compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<CartSubmitInfo>>() {
                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }
                        baseView.hidePb()
                        e?.let {
                            baseView.showToast(it.message)
                        }
                    }

                    override fun onSuccess(resultDataVo: ResultDataVo<CartSubmitInfo>?) {
                        if (!isAttach()) {
                            return
                        }
                        baseView.hidePb()
                        resultDataVo?.let {
                            when (it.code) {
                                0 -> {
                                    // it.data is passed on without a null check, which is why
                                    // getSubmitInfoSuccess takes a nullable value.
                                    baseView.getSubmitInfoSuccess(it.data)
                                }

                                3 -> {
                                    baseView.tokenInvalid(it.msg)
                                }

                                else -> {
                                    baseView.defaultHandle(it.code, it.msg)
                                }
                            }
                        }
                    }
                })
        } catch (e: JSONException) {
            L.e("request_error", e.message, e)
        }
    }
}
