/*
 * Fetches the current store's shop info for a ShopInfoView and reports the outcome back to it.
 * getShopInfo first checks that the view is attached, the network is up and a login token exists.
 * It then shows progress and sends the store id from UserInfoCache through ShopInfoModelImpl,
 * bound to the view's lifecycle. On code 0 the data is cached before the view is told.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import config2.UserInfoCache
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.net.RxLifecycleUtil2

import java.util.HashMap

class ShopInfoPresenterImpl(baseView: ShopInfoView) :
    MvpPresenter<ShopInfoView>(baseView), ShopInfoPresenter {

    /**
     * Created on first use and reused for later calls.
     */
    private val model by lazy {
        ShopInfoModelImpl()
    }

    override fun getShopInfo() {
        if (!isAttach()) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().getLoginToken()
        // TextUtils.isEmpty also rejects null, so the token!! below cannot throw. This exit shows
        // no toast and calls neither view callback.
        if (TextUtils.isEmpty(token)) {
            return
        }

        baseView.showPb("")
        val body = HashMap<String?, Any?>().apply {
            put("storeId", UserInfoCache.getInstance().getStoreId())
        }

        model.getCoffeeShopInfo(token!!, body)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil2.bindLifecycle(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataVo<CoffeeShopInfoBean>>() {
                override fun onSuccess(resultVo: ResultDataVo<CoffeeShopInfoBean>?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    // A null result hides progress but calls no success or fail callback.
                    if (resultVo != null) {
                        // Code 3 goes only to tokenInvalid, without getShopInfoFail. Any other
                        // non-zero code gets both defaultHandle and the fail callback.
                        when (resultVo.code) {
                            0 -> {
                                CoffeeStoreInfoCache.getInstance().cacheShopInfo(resultVo.data)
                                baseView.getShopInfoSuccess(resultVo.data)
                            }
                            3 -> {
                                baseView.tokenInvalid(resultVo.msg)
                            }
                            else -> {
                                baseView.defaultHandle(resultVo.code, resultVo.msg)
                                baseView.getShopInfoFail()
                            }
                        }
                    }
                }

                // Transport errors hide progress and report failure. A toast shows only when a
                // throwable is given.
                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    baseView.getShopInfoFail()
                    if (e != null) {
                        baseView.showToast(e.message)
                    }
                }
            })
    }
}
