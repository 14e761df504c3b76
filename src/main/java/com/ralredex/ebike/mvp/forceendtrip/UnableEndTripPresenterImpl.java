/*
 * Runs the force-end screen's network work as three independent requests. getUploadUrl asks for
 * upload targets, goUpLoadFileByOssS3 sends one local file to a given URL, and forceEndTrip posts
 * the trip id, position, reason and any non-empty file URLs. No state is kept between calls, so
 * carrying upload results into forceEndTrip is up to the caller. Every callback re-checks
 * isAttach, and each stream is bound with RxLifecycleUtil.bindLifecycle2 to the view cast to
 * LifecycleOwner.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnableEndTripPresenterImpl extends MvpPresenter<UnableEndTriplView> implements UnableEndTripPresenter{
    public UnableEndTripModelImpl model = new UnableEndTripModelImpl();
    public UnableEndTripPresenterImpl(UnableEndTriplView baseView) {
        super(baseView);
    }

    @Override
    public void destory() {

    }

    /**
     * Posts the force-end request. Checks run in the order network, login token, reason, and each
     * failure calls feedbackFail; the network and reason checks also toast. A null reason stops
     * before showPb is called.
     */
    @Override
    public void forceEndTrip(String tripId, String userLat, String userLng, Integer reason, String file1Url, String file2Url, String file3Url) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().feedbackFail();
            return;
        }
        String authorization = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(authorization)) {
            getBaseView().feedbackFail();
            return;
        }
        if (reason == null) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_selectreasonunabletrip));
            getBaseView().feedbackFail();
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("tripId", tripId);
            jsonRequest.put("userLat", userLat);
            jsonRequest.put("userLng", userLng);
            jsonRequest.put("reason", reason);
            // File URLs are optional and added only when non-empty. For example, file1Url "u1",
            // file2Url "" and file3Url null give a body with file1 only.
            if(!TextUtils.isEmpty(file1Url)){
                jsonRequest.put("file1", file1Url);
            }
            if(!TextUtils.isEmpty(file2Url)){
                jsonRequest.put("file2", file2Url);
            }
            if(!TextUtils.isEmpty(file3Url)){
                jsonRequest.put("file3", file3Url);
            }
            RequestBody postBody = RequestBody.create(jsonRequest.toString(), MediaType.parse("application/json"));
            L.e("request_param","forceEndTrip--postBody="+jsonRequest.toString());
            model.forceEndTrip(authorization,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if (!isAttach()) {
                                return;
                            }
                            // Code 0 calls forceEndTripSuccess alone. Code 3 calls tokenInvalid
                            // then hidePb. Code 2017 calls bleCloseLock and feedbackFail. Any
                            // other code re-enables the button, runs defaultHandle and hidePb, and
                            // calls forceEndTripFail.
                            if (resultVo.getCode() == 0) {
                                getBaseView().forceEndTripSuccess();
                            } else if (resultVo.getCode() == 3) {
                                getBaseView().tokenInvalid(resultVo.getMsg());
                                getBaseView().hidePb();
                            } else if (resultVo.getCode() == 2017) {
                                getBaseView().bleCloseLock();
                                getBaseView().feedbackFail();
                            } else {
                                getBaseView().setBtnEnable(true);
                                getBaseView().defaultHandle(resultVo.getCode(),resultVo.getMsg());
                                getBaseView().hidePb();
                                getBaseView().forceEndTripFail();
                            }
                        }
                        // Failures end in forceEndTripFail. In this method feedbackFail comes only
                        // from the pre-checks and code 2017.
                        @Override
                        public void failure(Throwable t) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().setBtnEnable(true);
                            getBaseView().showToast(t.getMessage());
                            getBaseView().hidePb();
                            getBaseView().forceEndTripFail();

                        }
                    });
        } catch (JSONException e) {
            // On a JSONException no request is sent and only L.e runs.
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Requests upload targets with the query keys type, fileType and num, for example type 1,
     * fileType "jpg" and num 3. The failed network and token checks call hidePb but not
     * feedbackFail, and an empty token also skips the toast.
     */
    @Override
    public void getUploadUrl(int type,String fileType,int num) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();
            return;
        }
        String authorization = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(authorization)) {
            getBaseView().hidePb();
            return;
        }
        // showPb gets the common_text_uploading string here, while the other two methods pass an
        // empty string or the caller's notifyText.
        getBaseView().showPb(  getmContext().getString(R.string.common_text_uploading));
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("type",type);
        queryMap.put("fileType", fileType);
        queryMap.put("num", num);
        model.getUploadUrl(authorization, queryMap)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<UploadUrlInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> resultDataPageVo) {
                        if (!isAttach()) {
                            return;
                        }
                        // On code 0 the list from getData goes to getUploadUrlSuccess and the
                        // button is re-enabled. hidePb runs only on the code-3 and other-code
                        // branches.
                        if (resultDataPageVo.getCode() == 0) {
                           List<UploadUrlInfo> dataInfo = resultDataPageVo.getData();
                            getBaseView().getUploadUrlSuccess(dataInfo);
                            getBaseView().setBtnEnable(true);
                        } else if (resultDataPageVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataPageVo.getMsg());
                            getBaseView().hidePb();
                        }  else {
                            getBaseView().defaultHandle(resultDataPageVo.getCode(),resultDataPageVo.getMsg());
                            getBaseView().hidePb();
                            getBaseView().setBtnEnable(true);
                        }
                    }
                    // Failure toasts the message, calls hidePb and re-enables the button; the view
                    // has no separate failure callback for this request.
                    @Override
                    public void failure(Throwable t) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().showToast(t.getMessage());
                        getBaseView().hidePb();
                        getBaseView().setBtnEnable(true);

                    }
                });
    }

    /**
     * Uploads one local file to url. The network, token and file checks each call hidePb and
     * feedbackFail, so a null File, or one whose path does not exist, stops here before any
     * request is made.
     */
    @Override
    public void goUpLoadFileByOssS3(File imageFile, String url, String fileType, String notifyText) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();
            getBaseView().feedbackFail();
            return;
        }
        String authorization = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(authorization)) {
            getBaseView().hidePb();
            getBaseView().feedbackFail();
            return;
        }
        if(null == imageFile||!imageFile.exists()){
            getBaseView().hidePb();
            getBaseView().feedbackFail();
            return;
        }
        // The caller's notifyText is what showPb displays during this upload.
        getBaseView().showPb(notifyText);
        try {
            // The file itself is the request body, and fileType is passed to the model as its
            // contentType argument.
            RequestBody filePart = RequestBody.create(imageFile, MediaType.parse(url));
            model.uploadFileByOssOrS3(url,fileType,filePart)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResponseBody>() {
                        // Any response that reaches onSuccess counts as success; the returned body
                        // is not inspected.
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().setBtnEnable(true);
                            getBaseView().uploadFileToOssAndS3Success();  //走到上传阿里云或者AWS成功
                        }
                        // Failure calls hidePb, re-enables the button and reports
                        // uploadFileToOssAndS3Fail rather than feedbackFail.
                        @Override
                        public void failure(Throwable t) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().showToast(t.getMessage());
                            getBaseView().hidePb();
                            getBaseView().setBtnEnable(true);
                            getBaseView().uploadFileToOssAndS3Fail();

                        }
                    });
        } catch (Exception e) {
            // Catches any Exception thrown while building the body or subscribing; only L.e runs
            // and no view callback is made.
            L.e("request_error",e.getMessage(),e);
        }
    }
}
