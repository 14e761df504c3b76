/*
 * Runs the network requests behind a past trip's detail screen and turns each reply into a call on
 * HistoryTripDetailView. Every public request method takes a trip id and follows the same order:
 * return if no view is attached, stop when there is no network, stop silently on an empty login
 * token, show a dialog, then send the id through the shared model and subscribe on a stream bound
 * to the view's lifecycle. A reply with code 0 hands its data to the view and code 3 shows the
 * server message; other codes and stream errors are handled per method. Five methods send the id
 * in a HashMap and two send it as a JSON request body.
 */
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
import app.mvp.base.PresenterBase;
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
 * Every method relies on isViewAttached, getView and getmContext inherited from PresenterBase.
 * Each request casts getView() to LifecycleOwner, so the view given to the constructor must
 * implement LifecycleOwner or a ClassCastException is thrown when a request is sent.
 */
public class HistoryTripDetailPresenterImpl extends PresenterBase<HistoryTripDetailView> implements HistoryTripDetailPresenter {

    /**
     * A single model instance, created with the presenter and shared by all seven request methods;
     * each method gets its request stream from it and keeps the response handling in this class.
     */
    public final HistoryTripDetailModelImpl model = new HistoryTripDetailModelImpl();

    public HistoryTripDetailPresenterImpl(HistoryTripDetailView baseView) {
        super(baseView);
    }

    /**
     * Loads the recorded path of one trip. Once the request is sent, the view learns the outcome
     * through exactly one of getTravelInfoSuccess, noTravelInfo, showMessage or the onError plus
     * getTravelInfoFail pair.
     */
    @Override
    public void getTravelPathInfo(long tripId) {
        // Return without touching the view when it is detached, since every later step calls
        // getView().
        if(!isViewAttached()){
            return;
        }

        // When offline only a toast is shown, so getTravelInfoFail is not called on this path.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        // An empty token ends the call with no message; this check comes before showDialog, so no
        // dialog is opened that no callback would close.
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        // The dialog opened here is matched by hideProgress in both onSuccess and failure, each
        // reached only while the view is still attached.
        getView().showDialog("");
        L.e("request_param","getTravelPathInfo--tripId="+tripId);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        // compose applies RxScheduler's threading and as(bindLifecycle2(...)) ties the
        // subscription to the view's lifecycle; the anonymous BaseObserver gets the reply in
        // onSuccess and any stream error in failure.
        model.getTravelPath(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                .subscribe(new BaseObserver<ResultDataVo<TravelPathInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TravelPathInfo> resultDataVo) {
                        // The reply arrives after the request was sent, so attachment is checked
                        // again before getView() is used.
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();

                        // Example: code 0 passes the TravelPathInfo on; code 2020 calls
                        // noTravelInfo without onError; code 500 calls onError(500, msg) and then
                        // getTravelInfoFail.
                        if(resultDataVo.getCode() == 0){
                            getView().getTravelInfoSuccess(resultDataVo.getData());
                        }else if(resultDataVo.getCode() == 3){
                            getView().showMessage(resultDataVo.getMsg());
                        }else if(resultDataVo.getCode() == 2020){
                            getView().noTravelInfo();
                        }else {
                            getView().onError(resultDataVo.getCode(),resultDataVo.getMsg());
                            getView().getTravelInfoFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast(e.getMessage());
                        getView().getTravelInfoFail();
                    }
                });
    }

    /**
     * Sends a parking appeal request for the trip. noCheckInfo picks the success callback, with
     * true going to parkingAppealSuccess and false to showAppealPb. Only when it is false does any
     * failure path also call parkingAppealFail.
     */
    @Override
    public void parkingAppeal(long tripId, boolean noCheckInfo) {
        if(!isViewAttached()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            // Even offline, the false case still reaches parkingAppealFail, so the view gets the
            // same failure signal as it does from the server paths.
            if(!noCheckInfo){
                getView().parkingAppealFail();
            }
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getView().showDialog("");
        L.e("request_param","getLockInfo--tripId="+tripId);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        model.parkingAppeal(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                .subscribe(new BaseObserver<ResultDataVo<ParkingAppealResult>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ParkingAppealResult> resultDataVo) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();

                        if(resultDataVo.getCode() == 0){
                            if(noCheckInfo){
                                getView().parkingAppealSuccess(resultDataVo.getData());
                            }else {
                                getView().showAppealPb(resultDataVo.getData());
                            }
                        } else if(resultDataVo.getCode() == 3){
                            getView().showMessage(resultDataVo.getMsg());
                        }else {
                            getView().onError(resultDataVo.getCode(),resultDataVo.getMsg());
                            if(!noCheckInfo){
                                getView().parkingAppealFail();
                            }
                        }
                    }

                    // A stream error toasts its message; as with server errors, parkingAppealFail
                    // follows only when noCheckInfo is false.
                    @Override
                    public void failure(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast(e.getMessage());

                        if(!noCheckInfo){
                            getView().parkingAppealFail();
                        }
                    }
                });
    }

    /**
     * Asks whether the trip earned a Halloween draw chance. Only code 0, which passes the
     * HalloweenDrawChanceBean on, and code 3 reach the view; other codes and stream errors just
     * hide the progress.
     */
    @Override
    public void getHalloweenDrawChance(long tripId) {
        if(!isViewAttached()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getView().showDialog("");
        // The try is needed because JSONObject.put declares the checked JSONException. The catch
        // also covers anything thrown while building or subscribing to the request, and it only
        // logs it.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId",tripId);

            // For tripId 42 the body is the JSON text {"tripId":42}, sent with content type
            // application/json, unlike the HashMap the other request methods pass.
            RequestBody postBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param","getHalloweenDrawChance--postBody="+jsonObject.toString());
            model.getHalloweenDrawChance(logintoken,postBody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                    .subscribe(new BaseObserver<ResultDataVo<HalloweenDrawChanceBean>>() {
                        @Override
                        public void onSuccess(ResultDataVo<HalloweenDrawChanceBean> resultDataVo) {
                            if(!isViewAttached()){
                                return;
                            }

                            getView().hideProgress();
                            if(resultDataVo.getCode() == 0){
                                getView().haveHalloweenDrawChance(resultDataVo.getData());
                            }else if (resultDataVo.getCode() == 3){
                                getView().showMessage(resultDataVo.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                        }
                    });
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Claims a reward for sharing the trip. On code 0 the server's message is shown as a toast
     * before shareTripSuccess, and code 3 uses showMessage. Any other code or stream error only
     * hides the progress.
     */
    @Override
    public void getShareTripReward(long tripId) {
        if(!isViewAttached()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getView().showDialog("");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId",tripId);

            RequestBody postBody = RequestBody.create(jsonObject.toString(),MediaType.parse("application/json"));
            L.e("request_param","getShareTripReward--postBody="+jsonObject.toString());
            model.getShareTripReward(logintoken,postBody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if(!isViewAttached()){
                                return;
                            }

                            getView().hideProgress();
                            if(resultVo.getCode() == 0){
                                getView().showToast(resultVo.getMsg());
                                getView().shareTripSuccess();
                            }else if(resultVo.getCode() == 3){
                                getView().showMessage(resultVo.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                        }
                    });
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Fetches the share content for the trip and hands the ShareInfo to getShareInfoSuccess.
     * Unlike getShareTripReward, codes other than 0 and 3 go to onError and stream errors are
     * toasted.
     */
    @Override
    public void shareTrip(long tripId) {
        if(!isViewAttached()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        getView().showDialog("");
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        model.getShareTripInfo(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                .subscribe(new BaseObserver<ResultDataVo<ShareInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ShareInfo> resultDataVo) {
                        if(!isViewAttached()){
                            return;
                        }

                        getView().hideProgress();
                        if(resultDataVo.getCode() == 0){
                            getView().getShareInfoSuccess(resultDataVo.getData());
                        }else if(resultDataVo.getCode() == 3){
                            getView().showMessage(resultDataVo.getMsg());
                        }else {
                            getView().onError(resultDataVo.getCode(),resultDataVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Runs the feedback check for the trip and reports through checkFeedbackSuccess,
     * checkFeedbackFail or, on code 3, showMessage.
     */
    @Override
    public void userFeedbackCheck(long tripId) {
        if(!isViewAttached()){
            return;
        }

        // Offline goes straight to checkFeedbackFail with no toast and no dialog, so the view
        // handles it like any other failed check.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().checkFeedbackFail();
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        getView().showDialog("");
        model.userFeedbackCheck(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                .subscribe(new BaseObserver<ResultVo>() {
                    @Override
                    public void onSuccess(ResultVo resultDataVo) {
                        if(!isViewAttached()){
                            return;
                        }

                        getView().hideProgress();
                        if(resultDataVo.getCode() == 0){
                            getView().checkFeedbackSuccess();
                        }else if(resultDataVo.getCode() == 3){
                            getView().showMessage(resultDataVo.getMsg());
                        }else {
                            getView().checkFeedbackFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }

                        getView().hideProgress();
                        getView().checkFeedbackFail();
                    }
                });
    }

    @Override
    public void onDestory() {

    }

    /**
     * Looks up the trip's report-issue record. Code 0 passes the TripReportIssueRecord to
     * haveReportIssue, code 1 calls noReportIssue, code 3 shows the message, and any other code
     * toasts the server's message.
     */
    @Override
    public void tripReportIssueRecordCheck(long tripId) {
        if(!isViewAttached()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String logintoken = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(logintoken)){
            return;
        }

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tripId",tripId);

        getView().showDialog("");
        model.tripReportIssueCountCheck(logintoken,hashMap).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getView()))
                .subscribe(new BaseObserver<ResultDataVo<TripReportIssueRecord>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TripReportIssueRecord> resultDataVo) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();

                        if(resultDataVo.getCode() == 0){
                            getView().haveReportIssue(resultDataVo.getData());
                        } else if(resultDataVo.getCode() == 3){
                            getView().showMessage(resultDataVo.getMsg());
                        }else if(resultDataVo.getCode() == 1){
                            getView().noReportIssue();
                        }else {
                            getView().showToast(resultDataVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();
                        // e.toString() gives the throwable's class name followed by its message,
                        // so this toast shows more than the getMessage() text used by the other
                        // methods.
                        getView().showToast(e.toString());
                    }
                });
    }

}
