/*
 * Loads one page of ice shops for the attached PartnerView and sends the paged response back to
 * it. getIceShops checks, in order, that the view is attached, that the network is available and
 * that a login token exists. If any check fails it returns early, and only the network check shows
 * a toast. It then sends the page number through a lazily created ShopListModelImpl. The stream is
 * composed with RxScheduler.Obs_io_main() and bound to the view's lifecycle. Page 1 replaces the
 * list, later pages append to it, and response code 3 is reported as an invalid token.
 */
package com.ralredex.ebike.mvp.challenge.partner

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.cooperation.ice.shoplist.ShopListModelImpl
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import java.util.HashMap

class PartnerPresenterImpl(baseView: PartnerView): MvpPresenter<PartnerView>(baseView), PartnerPresenter {

    /**
     * Created on the first request and reused for every later page.
     */
    private val shopListModel:ShopListModelImpl by lazy {
        ShopListModelImpl()
    }

    override fun getIceShops(currentPage: Int) {
        // Nothing is requested while isAttach is false.
        if (!isAttach)
            return
        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        // Without a login token the call returns silently, with no toast and no progress change.
        if (TextUtils.isEmpty(token))
            return
        val params = HashMap<String, Any>()
        // Only the page number is sent, so currentPage 2 yields {pageNum=2}.
        params["pageNum"] = currentPage
        // The cast throws ClassCastException if the view does not also implement LifecycleOwner.
        shopListModel.getIceShops(token, params)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataPageVo<List<IceShopBean>>>(){
                override fun onSuccess(t: ResultDataPageVo<List<IceShopBean>>?) {
                    // Checked again because the view may detach while the request is still
                    // running.
                    if (!isAttach)
                        return
                    baseView.hidePb()
                    // A null response hides the progress bar but updates nothing else.
                    t?.let {
                        if (it.code == 0){
                            // Pages above 1 close load-more and append. Any other value replaces
                            // the list, so currentPage 0 also replaces it.
                            if (currentPage> 1){
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            }else{
                                baseView.getNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            }
                        }else if (it.code == 3){
                            // Code 3 passes the server message to tokenInvalid, and any other
                            // nonzero code goes to defaultHandle.
                            baseView.tokenInvalid(it.msg)
                        }else{
                            baseView.defaultHandle(it.code, it.msg)
                        }
                    }
                }

                override fun failure(e: Throwable?) {
                    if (!isAttach)
                        return
                    baseView.hidePb()
                    // A null throwable only hides the progress bar, and no failure callback
                    // reaches the list.
                    e?.let {
                        baseView.showToast(it.message)
                    }
                }
            })
    }
}
