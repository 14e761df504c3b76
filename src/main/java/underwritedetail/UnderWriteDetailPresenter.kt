/*
 * Sends the store id from UserInfoCache and the record id with the signed-in token. The reply is
 * mapped to the view: code 0 shows the record, code 3 shows the server message, and any other code
 * goes to onError2.
 */
package underwritedetail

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
import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache

/**
 * Loads one redeem record of the staff member's store (store/admin/getStoreRedeem).
 */
class UnderWriteDetailPresenter(baseView: UnderWriteDetailView) :
    PresenterBase<UnderWriteDetailView>(baseView) {

    fun loadUnderWriteDetail(id: Int) {
        if (!isViewAttached()) return
        if (!AppHelper.isNetworkAvailable(context)) {
            view.showToast2(context.getString(R.string.common_text_neterrortryagain))
            return
        }
        val token: String? = UserSession.getInstance().getToken()
        // A missing token returns before the dialog is shown, so onLoadComplete is never called
        // for this attempt.
        if (TextUtils.isEmpty(token)) return
        view.showDialog("")
        val params = HashMap<String, Any>()
        // The map holds Any values so the store id and the Int record id can share it.
        params["storeId"] = UserInfoCache.getInstance().getStoreId()
        params["id"] = id
        // token!! holds here, because the isEmpty check above has already returned on null.
        ApiConfig.getInstance().createService().getStoreRedeem(token!!, params)
            .compose(SchedulerUtils.ioMainTransformer<ResultDataVo<UnderWriteDetail>>())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<UnderWriteDetail>>() {
                override fun onSuccess(result: ResultDataVo<UnderWriteDetail>?) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                    // hideProgress and onLoadComplete both run before the null check, so the view
                    // leaves its loading state even when the result is null.
                    view.onLoadComplete()
                    if (result == null) return
                    when (result.code) {
                        // The record is passed as nullable, matching the view's UnderWriteDetail?
                        // parameter.
                        0 -> view.showUnderWriteDetail(result.data)
                        3 -> view.showMessage(result.msg)
                        else -> view.onError2(result.code, result.msg)
                    }
                }

                override fun handleError(t: Throwable?) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                    view.onLoadComplete()
                    // A throwable with no message shows an empty toast; a null throwable shows no
                    // toast but still ends the loading state.
                    t?.let { view.showToast2(it.message ?: "") }
                }
            })
    }
}
