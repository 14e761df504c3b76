/*
 * Builds a JSON body from the store id in UserInfoCache, the redeem number and the cancel type,
 * and posts it with the signed-in token. The reply is mapped to the view: code 0 finishes with
 * success, code 3 shows the server message, and any other code goes to onError2.
 */
package scanwriteoff

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.UserSession
import app.mvp.base.PresenterBase
import app.net.ApiConfig
import app.net.AutoDisposeHelper
import app.net.ResultObserver
import app.net.SchedulerUtils
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.lib_base.bean.base.ResultVo
import config2.UserInfoCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Redeems one customer coupon for the staff member's store (store/admin/redeem).
 */
class ScanWriteOffPresenter(baseView: ScanWriteOffView) : PresenterBase<ScanWriteOffView>(baseView) {

    fun writeOffCoupon(redeemNo: String, cancelType: Int) {
        if (!isViewAttached()) return
        if (!AppHelper.isNetworkAvailable(context)) {
            view.showToast2(context.getString(R.string.common_text_neterrortryagain))
            return
        }
        val token: String? = UserSession.getInstance().getToken()
        // With no token, nothing is sent and no dialog appears, so the screen shows no feedback
        // for this attempt.
        if (TextUtils.isEmpty(token)) return
        // Both callbacks call hideProgress, but only while the view is still attached.
        view.showDialog("")
        val json = JSONObject()
        json.put("storeId", UserInfoCache.getInstance().getStoreId())
        json.put("redeemNo", redeemNo)
        json.put("cancelType", cancelType)
        // The fields go as one raw JSON object, not as form fields.
        val body = json.toString().toRequestBody("application/json".toMediaType())
        // token!! cannot throw here, because the isEmpty check above has already returned on null.
        ApiConfig.getInstance().createService().redeemStore(token!!, body)
            .compose(SchedulerUtils.ioMainTransformer<ResultVo>())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultVo>() {
                override fun onSuccess(result: ResultVo?) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                    // A null result only hides the progress.
                    if (result == null) return
                    when (result.code) {
                        0 -> view.finishWithSuccess()
                        3 -> view.showMessage(result.msg)
                        else -> view.onError2(result.code, result.msg)
                    }
                }

                override fun handleError(t: Throwable?) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                    // A null throwable only hides the progress; a throwable with no message shows
                    // an empty toast.
                    t?.let { view.showToast2(it.message ?: "") }
                }
            })
    }
}
