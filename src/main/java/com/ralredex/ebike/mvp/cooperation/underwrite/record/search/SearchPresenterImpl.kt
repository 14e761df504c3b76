/*
 * Loads one page of underwrite records that match a redeem number and pushes the result to the
 * attached SearchView. Each call first checks that a view is attached, that the network is up and
 * that a token exists, and then builds the query map. It runs the request from SearchModelImpl and
 * ties the subscription to the view's lifecycle. Page 1 shows a progress indicator and replaces
 * the list, while later pages append to it.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

import config2.UserInfoCache
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.base.ResultDataPageVo

class SearchPresenterImpl(baseView:SearchView?):MvpPresenter<SearchView>(baseView),
    SearchPresenter {

    private val modelLazy = lazy { SearchModelImpl() }
    private fun getModel():SearchModelImpl = modelLazy.value

    override fun getUnderWriteList(pageNum: Int,redeemNo:String) {
        // Every later step calls baseView, so the call returns silently when no view is attached.
        if (!isAttach()) {
            return
        }
        // With no network the user gets a toast and no request is sent, so no progress indicator
        // is left showing.
        if (!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val loginToken = EbikeLoginManager.getInstance().loginToken
        // A null or empty token ends the call silently, and this guard is what keeps the later
        // loginToken!! from throwing.
        if (TextUtils.isEmpty(loginToken)){
            return
        }
        if (pageNum==1) {
            baseView.showPb("")
        }
        val params = HashMap<String, Any>()
        params["storeId"] = UserInfoCache.getInstance().getStoreId()                   // 商户门店id
        params["pageNum"] = pageNum
        val newStr = CommonUtil.textToUp(redeemNo)
        params["redeemNo"] = newStr
        params["range"] = 1
        val respObservable = getModel().getMyRecordList(loginToken!!,params).compose(RxScheduler.Obs_io_main())
        // The cast throws if the view is not a LifecycleOwner.
        val observable = respObservable.`as`(RxLifecycleUtil.bindLifecycle2<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>(baseView as LifecycleOwner))
        observable.subscribe(object : BaseObserver<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>() {
            override fun onSuccess(result: ResultDataPageVo<MutableList<UnderWriteInfoBean>>?) {
                // The view can detach while the request is in flight, so the check runs again.
                if (!isAttach()) {
                    return
                }
                baseView.hidePb()
                result?.let {
                    // Code 0 fills the list, 3 goes to tokenInvalid, and any other code goes to
                    // defaultHandle with the server message.
                    when(it.code){
                        0->{
                            // For example, pageNum 2 hides the footer and appends to the list,
                            // while pageNum 1 replaces it.
                            if (pageNum>1){
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            }else{
                                baseView.getNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            }
                        }
                        3->{
                            baseView.tokenInvalid(it.msg)
                        }
                        else->{
                            baseView.defaultHandle(it.code,it.msg)
                        }
                    }
                }
            }

            override fun failure(throwable: Throwable?) {
                if (!isAttach()) {
                    return
                }
                baseView.hidePb()
                // A null throwable only hides the progress indicator and shows no toast.
                throwable?.let {
                    baseView.showToast(it.message)
                }
            }
        })
    }
}
