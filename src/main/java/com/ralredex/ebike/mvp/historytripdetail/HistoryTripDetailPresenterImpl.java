package com.ralredex.ebike.mvp.historytripdetail;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Presenter for the trip detail screen. Each request checks that the view is attached, the network
 * is up and a login token exists, then shows progress and calls model. In every response handler,
 * code 0 is success and code 3 goes to tokenInvalid.
 */
public class HistoryTripDetailPresenterImpl extends MvpPresenter<HistoryTripDetailView> implements HistoryTripDetailPresenter {

    public final HistoryTripDetailModelImpl model = new HistoryTripDetailModelImpl();

    public HistoryTripDetailPresenterImpl(HistoryTripDetailView baseView) {
        super(baseView);
    }

    @Override
    public void getTravelPathInfo(long tripId) {
        // Return without touching the view when it is detached, since every later step calls
        // getBaseView().
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        // An empty token ends the call silently, with no toast, no progress and no fail callback,
        // so the view keeps its current state.
        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getBaseView().showPb("");
        L.e("request_param","getTravelPathInfo--tripId="+tripId);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        // The view must also implement LifecycleOwner, or this cast throws ClassCastException.
        model.getTravelPath(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<TravelPathInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TravelPathInfo> resultDataVo) {
                        // Checked again because the response can arrive after the view has
                        // detached.
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();

                        // 2020 is the one extra code in this request and means the trip has no
                        // path, which the view handles apart from a failed load.
                        if(resultDataVo.getCode() == 0){
                            getBaseView().getTravelInfoSuccess(resultDataVo.getData());
                        }else if(resultDataVo.getCode() == 3){
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        }else if(resultDataVo.getCode() == 2020){
                            getBaseView().noTravelInfo();
                        }else {
                            // Any other code gets both the generic handler and getTravelInfoFail,
                            // so the view hears of the failure in both ways.
                            getBaseView().defaultHandle(resultDataVo.getCode(),resultDataVo.getMsg());
                            getBaseView().getTravelInfoFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                        getBaseView().getTravelInfoFail();
                    }
                });
    }

    @Override
    public void parkingAppeal(long tripId, boolean noCheckInfo) {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            // The toast is shown either way, but parkingAppealFail only when noCheckInfo is false.
            if(!noCheckInfo){
                getBaseView().parkingAppealFail();
            }
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getBaseView().showPb("");
        L.e("request_param","getLockInfo--tripId="+tripId);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        model.parkingAppeal(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ParkingAppealResult>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ParkingAppealResult> resultDataVo) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();

                        if(resultDataVo.getCode() == 0){
                            if(noCheckInfo){
                                getBaseView().parkingAppealSuccess(resultDataVo.getData());
                            }else {
                                getBaseView().showAppealPb(resultDataVo.getData());
                            }
                        } else if(resultDataVo.getCode() == 3){
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        }else {
                            getBaseView().defaultHandle(resultDataVo.getCode(),resultDataVo.getMsg());
                            if(!noCheckInfo){
                                getBaseView().parkingAppealFail();
                            }
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());

                        if(!noCheckInfo){
                            getBaseView().parkingAppealFail();
                        }
                    }
                });
    }

    @Override
    public void getHalloweenDrawChance(long tripId) {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getBaseView().showPb("");
        // The body is sent as JSON rather than the map used by the other requests. JSONObject.put
        // throws the checked JSONException, hence the try.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId",tripId);

            RequestBody postBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param","getHalloweenDrawChance--postBody="+jsonObject.toString());
            model.getHalloweenDrawChance(logintoken,postBody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<HalloweenDrawChanceBean>>() {
                        @Override
                        public void onSuccess(ResultDataVo<HalloweenDrawChanceBean> resultDataVo) {
                            if(!isAttach()){
                                return;
                            }

                            getBaseView().hidePb();
                            // Only codes 0 and 3 reach the view. Any other code, and any request
                            // error, only hide the progress, with no message.
                            if(resultDataVo.getCode() == 0){
                                getBaseView().haveHalloweenDrawChance(resultDataVo.getData());
                            }else if (resultDataVo.getCode() == 3){
                                getBaseView().tokenInvalid(resultDataVo.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                        }
                    });
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
    }

    @Override
    public void getShareTripReward(long tripId) {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getBaseView().showPb("");
        // Same JSON body and try as the Halloween request.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId",tripId);

            RequestBody postBody = RequestBody.create(jsonObject.toString(),MediaType.parse("application/json"));
            L.e("request_param","getShareTripReward--postBody="+jsonObject.toString());
            model.getShareTripReward(logintoken,postBody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if(!isAttach()){
                                return;
                            }

                            getBaseView().hidePb();
                            // The server message is shown as the success toast before
                            // shareTripSuccess. Other codes and request errors only hide the
                            // progress.
                            if(resultVo.getCode() == 0){
                                getBaseView().showToast(resultVo.getMsg());
                                getBaseView().shareTripSuccess();
                            }else if(resultVo.getCode() == 3){
                                getBaseView().tokenInvalid(resultVo.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                        }
                    });
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
    }

    @Override
    public void shareTrip(long tripId) {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getBaseView().showPb("");
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        model.getShareTripInfo(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ShareInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ShareInfo> resultDataVo) {
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();
                        // Codes other than 0 and 3 go to defaultHandle only, since this request
                        // has no fail callback.
                        if(resultDataVo.getCode() == 0){
                            getBaseView().getShareInfoSuccess(resultDataVo.getData());
                        }else if(resultDataVo.getCode() == 3){
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        }else {
                            getBaseView().defaultHandle(resultDataVo.getCode(),resultDataVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void userFeedbackCheck(long tripId) {
        if(!isAttach()){
            return;
        }

        // Unlike the other requests, no network gives no toast and goes straight to
        // checkFeedbackFail. This is the same outcome as any code other than 0 or 3, or a request
        // error.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().checkFeedbackFail();
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        getBaseView().showPb("");
        model.userFeedbackCheck(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultVo>() {
                    @Override
                    public void onSuccess(ResultVo resultDataVo) {
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();
                        if(resultDataVo.getCode() == 0){
                            getBaseView().checkFeedbackSuccess();
                        }else if(resultDataVo.getCode() == 3){
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        }else {
                            getBaseView().checkFeedbackFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();
                        getBaseView().checkFeedbackFail();
                    }
                });
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void tripReportIssueRecordCheck(long tripId) {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        getBaseView().showPb("");
        model.tripReportIssueCountCheck(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<TripReportIssueRecord>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TripReportIssueRecord> resultDataVo) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();

                        // In this request code 1 means the trip has no report record and goes to
                        // noReportIssue. Any other unknown code shows the server message as a
                        // toast.
                        if(resultDataVo.getCode() == 0){
                            getBaseView().haveReportIssue(resultDataVo.getData());
                        } else if(resultDataVo.getCode() == 3){
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        }else if(resultDataVo.getCode() == 1){
                            getBaseView().noReportIssue();
                        }else {
                            getBaseView().showToast(resultDataVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // Shows e.toString(), which includes the exception class, while the other
                        // handlers show only e.getMessage().
                        getBaseView().showToast(e.toString());
                    }
                });
    }

}
