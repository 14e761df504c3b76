/*
 * Presents device details and light control for a content screen. getMarkInfo and openCloseLight
 * check that the view is attached, the network is up and a login token exists, then call
 * ContentModelImpl and route the response code back to ContentView. Code 0 is success, code 3 is
 * treated as an invalid token, and anything else as a failure. Light requests are serialised
 * through the lightRequesting flag, which is set before the request and cleared in both callbacks.
 */
package com.ralredex.ebike.mvp.content;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentPresenterImpl extends MvpPresenter<ContentView> implements ContentPresenter {

    /**
     * Created in the constructor and shared by both request methods.
     */
    public final ContentModelImpl contentModel;
    // Guards against concurrent light requests
    public AtomicBoolean lightRequesting = new AtomicBoolean(false);
    public ContentPresenterImpl(ContentView view) {
        super(view);
        contentModel = new ContentModelImpl();
    }

    /**
     * tid goes into the query as is; an empty tid, no network or no token each return without
     * showing progress or notifying the view.
     */
    @Override
    public void getMarkInfo(String tid) {
        if (!isAttach()) {
            return;
        }

        if (TextUtils.isEmpty(tid)) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) return;

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) return;

        // Progress is shown only after every early return, so each request that starts is matched
        // by hidePb in onSuccess or failure.
        getBaseView().showPb("");
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("tid",tid);
        parameter.put("showBle","true");
        parameter.put("showPrice","true");
        // The cast for bindLifecycle2 requires the view to implement LifecycleOwner, otherwise a
        // ClassCastException is thrown here.
        contentModel.getDeviceInfo(token,parameter)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<LockInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<LockInfo> resultDataVo) {
                        // Results arriving after the view has detached are dropped.
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        if (resultDataVo.getCode() == 0) {
                            getBaseView().getMarkInfoSuccess(resultDataVo.getData());
                        } else if (resultDataVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        } else {
                            getBaseView().getMarkInfoFail();
                        }

                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().getMarkInfoFail();
                    }
                });
    }



    /**
     * Unlike getMarkInfo, a missing network shows a toast, while a missing token still returns
     * silently.
     */
    @Override
    public void openCloseLight(long tripId, int type, boolean state) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) return;

        // Only the caller that flips the flag from false to true sends a request; a second tap
        // while one is in flight is ignored with no feedback.
        if(lightRequesting.compareAndSet(false,true)){
            notifyServerOpenCloseLight(tripId,type,state,token);
        }

    }

    @Override
    public void onDestory() {

    }

    public final void notifyServerOpenCloseLight(long tripId, int type ,boolean state,String token){
        getBaseView().showLoadProgress("");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId", tripId);
            jsonObject.put("type", type);
            // Only type 2 carries the state: openCloseLight(42, 2, true) sends tripId 42, type 2
            // and params {"on":true}, while type 1 sends just tripId and type and ignores state.
            if(type == 2){
                JSONObject stateObj = new JSONObject();
                stateObj.put("on",state);
                jsonObject.put("params",stateObj);
            }


            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param","notifyServerLockClose--postBody="+jsonObject.toString());
            contentModel.fitScootOpenCloseLight(token, requestBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if (!isAttach()) {
                                return;
                            }
                            // Clearing the flag before branching lets the next openCloseLight call
                            // go through whatever the code was.
                            lightRequesting.set(false);
                            if (resultVo.getCode() == 0) {
                                // On success the server message itself is shown as the toast.
                                getBaseView().showToast(resultVo.getMsg());
                                getBaseView().hideLoadProgress();
                            } else if(resultVo.getCode() == 3){
                                getBaseView().tokenInvalid(resultVo.getMsg());
                            }
                            else{
                                getBaseView().defaultHandle(resultVo.getCode() ,resultVo.getMsg());
                                getBaseView().hideLoadProgress();
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()) {
                                return;
                            }
                            // The flag is also cleared on transport errors so a failed request
                            // does not block later ones.
                            lightRequesting.set(false);
                            getBaseView().showToast(e.getMessage());
                            getBaseView().hideLoadProgress();
                        }
                    });

        } catch (JSONException e) {
            L.e("request_error",e.getMessage(),e);
        }
    }
}
