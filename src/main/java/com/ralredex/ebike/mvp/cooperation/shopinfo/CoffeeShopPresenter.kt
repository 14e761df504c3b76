/*
 * Fetches the coffee shop info for the cached store id and reports the outcome to a
 * CoffeeShopView. loadCoffeeShopInfo checks, in order, that the view is attached, the network is
 * up and a token exists. Only the network failure tells the user; the other two return silently.
 * It then shows a dialog and runs the model request through SchedulerUtils' io-to-main
 * transformer, tied to the view's lifecycle. The response code decides whether the data is stored
 * in CoffeeShopState and shown, a message is shown, or an error is reported.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.UserSession
import app.mvp.base.PresenterBase
import app.net.ResultObserver
import app.net.SchedulerUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import net.AutoDisposeHelper
import com.ralredex.ebike.mvp.cooperation.shopinfo.ShopInfoModelImpl
import coffeeshop.CoffeeShopView
import app.util5.AppHelper

class CoffeeShopPresenter(baseView: CoffeeShopView) : PresenterBase<CoffeeShopView?>(baseView) {

    /**
     * The model is created by createModel on first use; the JvmName keeps the property getter from
     * clashing on the JVM with the explicit getModel() below.
     */
    @get:JvmName("lazyModel")
    private val model: ShopInfoModelImpl by lazy { createModel() }

    protected fun createModel(): ShopInfoModelImpl {
        return ShopInfoModelImpl()
    }

    fun getModel(): ShopInfoModelImpl {
        return model
    }


    fun loadCoffeeShopInfo() {
        if (!isViewAttached) return

        if (!AppHelper.isNetworkAvailable(context)) {
            view?.showToast2(context!!.getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = UserSession.getInstance().token
        // A null or empty token ends the call before any dialog is shown.
        if (TextUtils.isEmpty(token)) return

        view?.showDialog("")
        val map = HashMap<String?, Any?>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()
        // The view is cast to LifecycleOwner here, so a view that is not one makes this cast
        // throw.
        model.getCoffeeShopInfo(token!!, map)
            .compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindToLifecycle(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<CoffeeShopInfoBean>>() {
                override fun handleError(e: Throwable?) {
                    // Responses can arrive after the view has detached, so both callbacks check
                    // first and then do nothing.
                    if (!isViewAttached) return
                    view?.hideProgress()
                    view?.onLoadError()
                    if (e != null) {
                        view?.showToast2(e.message)
                    }
                }

                override fun onSuccess(resultVo: ResultDataVo<CoffeeShopInfoBean>?) {
                    if (!isViewAttached) return
                    view?.hideProgress()
                    // A null result only hides the progress; nothing else changes.
                    if (resultVo == null) return
                    // Code 0 is success: the bean goes into the shared state first, so the edit
                    // screens and onResume can read it, and is then displayed.
                    if (resultVo.code == 0) {
                        CoffeeShopState.instance.setShopInfo(resultVo.data)
                        view?.showShopInfo(resultVo.data)
                        return
                    }
                    // Code 3 shows the server message and, unlike other failures, does not call
                    // onLoadError.
                    if (resultVo.code == 3) {
                        view?.showMessage(resultVo.msg)
                        return
                    }
                    // Any other code, for example 1, is passed with its message to onError2 and
                    // then counts as a load error.
                    view?.onError2(resultVo.code, resultVo.msg)
                    view?.onLoadError()
                }
            })
    }
}
