/*
 * Runs the main screen's network requests through MainModel and reports the results to the
 * attached MainView. Both requests check, in order, that a view is attached, that the network is
 * up and that a login token exists, and they stop early if any check fails. Callbacks check
 * attachment again before touching the view. The view is cast to LifecycleOwner, so it must
 * implement that interface or a ClassCastException is thrown.
 */
package com.ralredex.ebike.mvp.mainactivity;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.TravelStatisticsInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MainPresenterImpl extends MvpPresenter<MainView> implements MainPresenter {
    /**
     * Public and created inline, so the presenter has a MainModelImpl unless outside code replaces
     * the field.
     */
    public MainModel model = new MainModelImpl();

    public MainPresenterImpl(MainView mView) {
        super(mView);
    }

    @Override
    public void destory() {

    }

    @Override
    public void getTravelStatistics() {
        if(!isAttach()){
            return;
        }
        // Unlike readAllMsg, a missing network here is reported to the user with a toast.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String apiToken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(apiToken)){
            //未登录
            return;
        }
        model.getTimeAndDistance(apiToken)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<TravelStatisticsInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TravelStatisticsInfo> vo) {
                        // The response can arrive after the view has detached, so attachment is
                        // checked again before any view call.
                        if(!MainPresenterImpl.this.isAttach()){
                            return;
                        }
                        // Code 0 passes the payload to durationAndDistance, and code 3 goes to
                        // tokenInvalid with the server message. Any other code, such as 5, goes to
                        // defaultHandle with its code and message.
                        if (vo.getCode() == 0) {
                            TravelStatisticsInfo data = vo.getData();
                            MainPresenterImpl.this.getBaseView().durationAndDistance(data);
                        } else if(vo.getCode() == 3){
                            MainPresenterImpl.this.getBaseView().tokenInvalid(vo.getMsg());
                        } else {
                            MainPresenterImpl.this.getBaseView().defaultHandle(vo.getCode(), vo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!MainPresenterImpl.this.isAttach()){
                            return;
                        }
                        // Transport errors show the throwable's message as a toast.
                        MainPresenterImpl.this.getBaseView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void readAllMsg() {
        if(!isAttach()){
            return;
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            return;
        }
        String apiToken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(apiToken)){
            //未登录
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // An empty JSONObject serialises to {}, so the body carries no fields beyond the token
            // passed alongside.
            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));
            model.readAllMsg(apiToken, body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        // Both callbacks are empty, so success and failure are ignored and the
                        // view is never told.
                        @Override
                        public void onSuccess(ResultVo vo) {

                        }

                        @Override
                        public void failure(Throwable e) {

                        }
                    });
        }catch (Exception e){
            // Exceptions while building or starting the request are logged under the tag
            // request_error instead of reaching the caller.
            L.e("request_error",e.getMessage(),e);
        }

    }
}
