/*
 * Fetches one underwrite entry's detail by id and reports the result to DetailView. getDetail
 * checks attachment, network and login token before it shows a progress bar. It then sends storeId
 * and id through DetailModelImpl, runs the call off the main thread and ties it to the view's
 * lifecycle. Code 0 passes the detail on, code 3 reports an invalid token and any other code or
 * error reports a failure.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

import config2.UserInfoCache
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.net.RxLifecycleUtil2
import java.util.HashMap

/**
 * The view must also be a LifecycleOwner, or the cast in getDetail throws ClassCastException.
 */
class DetailPresenterImpl(baseView: DetailView):MvpPresenter<DetailView>(baseView) ,DetailPresenter{
    private val model by lazy {DetailModelImpl()  }

    override fun getDetail(id: Int) {
        if(!isAttach()){
            return
        }

        // The network check shows a toast, while an empty or null token returns without feedback.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast( getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken

        if(TextUtils.isEmpty(token)){
            return
        }
        val obs = getBaseView()
        // The progress bar is shown only after every early return, so none of them leave it
        // visible.
        obs.showPb("")
        val map = HashMap<String,Any>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()
        // The id goes into the map as given, next to the cached store id.
        map["id"] = id

        model.getUnderWriteDetail(token,map)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil2.bindLifecycle(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<UnderWriteDetail>>() {

                    override fun onSuccess(resultVo: ResultDataVo<UnderWriteDetail>?) {
                        if (!isAttach()) {
                            return
                        }

                        // The bar is hidden before the null check, so a null response still clears
                        // it.
                        baseView.hidePb()

                        resultVo?:return

                        if(resultVo.code==0){

                            baseView.getDetailSuccess(resultVo.data)

                        }else if(resultVo.code == 3){
                            // Code 3 skips getDetailFail and only reports the invalid token.
                            baseView.tokenInvalid(resultVo.msg)
                        }else{
                            baseView.defaultHandle(resultVo.code,resultVo.msg)
                            baseView.getDetailFail()
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }

                        // The bar is hidden and the failure reported before any toast; a null
                        // throwable just skips the toast.
                        baseView.hidePb()
                        baseView.getDetailFail()

                        if (e != null)
                            baseView.showToast(e.message)
                    }
                })
    }

}
