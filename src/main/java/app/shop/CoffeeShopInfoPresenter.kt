/*
 * Sends an edit of the current store's opening hours or contact number to the server and reports
 * the result to a CoffeeShopInfoView. Both methods take the same path: check that a view is
 * attached and the network is up, and read the session token. They then build a JSON body of the
 * cached store id plus the one changed field and post it through CoffeeShopRepository, composed
 * with SchedulerUtils.ioMainTransformer. The subscription is bound to the view's lifecycle by
 * AutoDisposeHelper, so the view must also be a LifecycleOwner or the cast throws. The server's
 * result code picks success, a plain message or the failure path.
 */
package app.shop

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.UserSession
import config2.UserInfoCache
import app.mvp.base.PresenterBase
import app.net.AutoDisposeHelper
import app.net.ResultObserver
import app.net.SchedulerUtils
import app.util5.AppHelper
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class CoffeeShopInfoPresenter(baseView: CoffeeShopInfoView) :
    PresenterBase<CoffeeShopInfoView>(baseView) {
    /**
     * Built lazily, so a presenter that never sends an edit never creates it.
     */
    private val repository by lazy { CoffeeShopRepository() }

    /**
     * 门店修改营业时间
     *
     * @param openHour
     */
    fun modifyOpenHour(openHour: String) {
        if (isViewAttached) {
            // Without a network only a toast is shown; no dialog opens and no request is sent.
            if (!AppHelper.isNetworkAvailable(context)) {
                view.showToast2(context.getString(R.string.common_text_neterrortryagain))
                return
            }
            val token: String? = UserSession.getInstance().token
            // A null or empty token ends the call with nothing shown to the user.
            if (!TextUtils.isEmpty(token)) {
                // Every observer branch that finds the view attached calls hideProgress first.
                view.showDialog("")
                try {
                    val json = JSONObject()
                    // The store id comes from the cached user info, not from the view.
                    json.put("storeId", UserInfoCache.getInstance().getStoreId())
                    json.put("businessInfo", openHour)
                    val requestBody = json.toString()
                    val request = requestBody.toRequestBody("application/json".toMediaType())

                    // The !! cannot throw here, because isEmpty above is true for a null token.
                    repository.modifyCoffeeShopInfo2(token!!, request)
                        .compose(SchedulerUtils.ioMainTransformer())
                        .`as`(AutoDisposeHelper.bindLifecycle(view as LifecycleOwner))
                        .subscribe(object : ResultObserver<ResultVo>() {
                        // If the view has detached by the time the request ends, nothing is done;
                        // a null throwable only hides progress.
                        override fun handleError(e: Throwable?) {
                            if (isViewAttached) {
                                view.hideProgress()
                                if (e != null) {
                                    view.onModifyFailed()
                                    view.showToast2(e.message)
                                }
                            }
                        }

                        override fun onSuccess(resultDataVo: ResultVo?) {
                            if (isViewAttached) {
                                view.hideProgress()
                                if (resultDataVo != null) {
                                    // Code 0 is success. Code 3 only shows the server message and
                                    // does not call onModifyFailed. Any other code runs the
                                    // failure path: for example, code 5 with msg "x" gives
                                    // onError2(5, "x"), a toast of "x", then onModifyFailed. A
                                    // null body only hides progress.
                                    when (resultDataVo.code) {
                                        0 -> view.onModifySucceeded()
                                        3 -> view.showMessage(resultDataVo.msg)
                                        else -> {
                                            view.onError2(
                                                resultDataVo.code,
                                                resultDataVo.msg
                                            )
                                            view.showToast2(resultDataVo.msg)
                                            view.onModifyFailed()
                                        }
                                    }
                                }
                            }
                        }
                    })
                } catch (e: JSONException) {
                    // A JSON error is only logged.
                    Logger.logError("request_error", e.message, e)
                }
            }
        }
    }

    /**
     * 门店修改电话号码
     *
     * @param contactNo
     */
    fun modifyContactNo(contactNo: String) {
        if (isViewAttached) {
            // Logs the raw number before the network and token checks.
            Logger.logTagged("request_param", "contactNo ----------------------------->$contactNo")
            if (!AppHelper.isNetworkAvailable(context)) {
                view.showToast2(context.getString(R.string.common_text_neterrortryagain))
                return
            }
            val token: String? = UserSession.getInstance().token
            if (!TextUtils.isEmpty(token)) {
                view.showDialog("")
                try {
                    val json = JSONObject()
                    json.put("storeId", UserInfoCache.getInstance().getStoreId())
                    // An empty number is still sent, as an empty contactNumber field.
                    if (TextUtils.isEmpty(contactNo)) {
                        json.put("contactNumber", "")
                    } else {
                        json.put("contactNumber", contactNo)
                    }
                    val requestBody = json.toString()
                    // The logged body includes the store id.
                    Logger.logTagged("request_param", "modifyContactNo ----------------------------->$requestBody")
                    val request = requestBody.toRequestBody("application/json".toMediaType())
                    // Same repository call and result handling as modifyOpenHour; only the body
                    // differs.
                    repository.modifyCoffeeShopInfo2(token!!, request)
                        .compose(SchedulerUtils.ioMainTransformer())
                        .`as`(AutoDisposeHelper.bindLifecycle(view as LifecycleOwner))
                        .subscribe(object : ResultObserver<ResultVo>() {
                        override fun handleError(e: Throwable?) {
                            if (isViewAttached) {
                                view.hideProgress()
                                if (e != null) {
                                    view.onModifyFailed()
                                    view.showToast2(e.message)
                                }
                            }
                        }

                        override fun onSuccess(resultDataVo: ResultVo?) {
                            if (isViewAttached) {
                                view.hideProgress()
                                if (resultDataVo != null) {
                                    // Same code mapping as in modifyOpenHour: 0 succeeds, 3 shows
                                    // a message, others fail.
                                    when (resultDataVo.code) {
                                        0 -> view.onModifySucceeded()
                                        3 -> view.showMessage(resultDataVo.msg)
                                        else -> {
                                            view.onError2(
                                                resultDataVo.code,
                                                resultDataVo.msg
                                            )
                                            view.showToast2(resultDataVo.msg)
                                            view.onModifyFailed()
                                        }
                                    }
                                }
                            }
                        }
                    })
                } catch (e: JSONException) {
                    Logger.logError("request_error", e.message, e)
                }
            }
        }

    }
}
