/*
 * Sends the requests behind the SMS and email verification-code and login screens, and fetches
 * user info once a token is held. Each public entry method first checks that the view is attached
 * and the network is up. It then claims its own AtomicBoolean with compareAndSet, so only one
 * request of that kind is in flight, and hands off to a request builder. The builders put the
 * fields into a JSON body, add auth and login-token headers, and subscribe to the model's
 * observable with io-to-main scheduling bound to the view's lifecycle. Each observer clears its
 * flag, hides progress and maps the server result code to view callbacks. The flags are separate,
 * so different request kinds can overlap.
 */
package com.ralredex.ebike.mvp.smslogin;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request casts getBaseView() to LifecycleOwner to bind its subscription, so the view given
 * to this presenter must also implement LifecycleOwner.
 */
public class SmsLoginPresenterImpl extends MvpPresenter<SmsLoginView> implements SmsLoginPresenter{
    //用于验证码请求时防重复提交
    public AtomicBoolean smsCodeRequesting = new AtomicBoolean(false);
    //用于登录时防重复提交
    public AtomicBoolean smsLoginRunning = new AtomicBoolean(false);
    //用于facebook绑定手机号登录时--登录防重复提交
    public AtomicBoolean fcBindPhoneLoginRunning = new AtomicBoolean(false);
    //用于Google绑定手机号登录时--登录防重复提交
    public AtomicBoolean googleBindPhoneLoginRunning = new AtomicBoolean(false);
    //用于获取用户信息时防重复提交
    public AtomicBoolean userInfoRunning = new AtomicBoolean(false);
    /**
     * 网络连接 model
     */
    public SmsLoginModelImpl model;
    public SmsLoginPresenterImpl(SmsLoginView view) {
        super(view);
        // Each presenter builds its own model, and every network call below goes through this
        // instance.
        model = new SmsLoginModelImpl();
    }

    /**
     * Shared worker for all three code requests. The caller must already have set
     * smsCodeRequesting to true, and the success, failure and JSONException paths all set it back
     * to false. Phone callers pass an empty email, and the email caller passes empty cc and
     * mobile, so all five fields are always present in the body.
     */
    public final void requestSmsCode(String cc,String mobile,String email,int type,boolean isOutSideLogin, String ggToken,String ddToken)
    {
        try {
            // Progress is shown before the body is built, so the indicator is already up even if a
            // put throws below.
            getBaseView().showPb("");
            JSONObject pJson =new JSONObject();
            pJson.put("mobile",mobile);
            pJson.put("cc",cc);
            pJson.put("type",type);
            pJson.put("email",email);
            pJson.put("isOutSideLogin",isOutSideLogin);
            /**
             * google人机校验，需传个对象，如下
             * ggCaptcha{
             *     "token":"",
             *     "action":"otp"
             * }
             * 否则传 ddCaptcha{ "ddToken":"" }
             */
            if(!TextUtils.isEmpty(ggToken)){
                // The Google token takes priority: if both tokens are non-empty, only ggCaptcha is
                // sent, and if both are empty, neither captcha object is added.
                JSONObject ggCaptcha =new JSONObject();
                ggCaptcha.put("token",ggToken);
                ggCaptcha.put("action","otp");
                pJson.put("ggCaptcha",ggCaptcha);
            }else if(!TextUtils.isEmpty(ddToken)){
                JSONObject ddCaptcha =new JSONObject();
                ddCaptcha.put("ddToken",ddToken);
                pJson.put("ddCaptcha",ddCaptcha);
            }
            //带JSON参数
            MediaType JSON = MediaType.parse("application/json");
            // The JSON object is sent as its string form with an application/json media type, not
            // as form fields.
            RequestBody postBody = RequestBody.create(
                    pJson.toString(), JSON);
            L.e("request_param", "getSmsCodeRequest2--postBody=" + pJson.toString());
            // The auth header is a Base64 value derived from the current region's auth name, and
            // the token is whatever the login manager holds at call time; every request method in
            // this class builds its headers this way.
            String auth = RetrofitManager.getInstance().getBase64Auth(RegionConfigManager.getInstance().getAuthName());
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map headParams = RequestHeadWrap.INSTANCE.authAndTokenHead(auth,token);
            // Network work is scheduled on io with results delivered on the main thread, and
            // RxLifecycleUtil ties the subscription to the view's lifecycle.
            model.getSmsVerficationCodeNew(headParams, postBody).compose(RxScheduler.<ResultVo>Obs_io_main())
                    .as(RxLifecycleUtil.<ResultVo>bindLifecycle((LifecycleOwner)getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                @Override
                public void onSuccess(ResultVo resultVo) {
                    // If the view has detached, the callback returns before any other step,
                    // including resetting the flag.
                    if(!isAttach())
                    {
                        return;
                    }
                    if(null!= smsCodeRequesting)
                    {
                        smsCodeRequesting.set(false);
                    }
                    getBaseView().hidePb();
                    // For code 0 the button is re-enabled, the server message is shown, the code
                    // inputs are cleared and success is reported. Code 1051 only calls
                    // actionYDVerify, so the button stays disabled and the inputs stay as they
                    // are. Any other code re-enables the button, passes code and message to
                    // defaultHandle, clears the inputs and reports failure.
                    switch (resultVo.getCode())
                    {
                        case 0:
                            getBaseView().btnEnable(true);
                            getBaseView().showToast(resultVo.getMsg());
                            getBaseView().clearCodes();
                            getBaseView().getSmsCodeSuccess();
                            break;
                        case 1051:
                            getBaseView().actionYDVerify();
                            break;
                        default:
                            getBaseView().btnEnable(true);
                            getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                            getBaseView().clearCodes();
                            getBaseView().getSmsCodeFail();
                            break;
                    }
                }

                // When the request itself fails, the button is re-enabled and the exception's
                // message is shown as a toast; getMessage() may return null.
                @Override
                public void failure(Throwable e) {
                    if(!isAttach())
                    {
                        return;
                    }
                    if(null!= smsCodeRequesting)
                    {
                        smsCodeRequesting.set(false);
                    }
                    getBaseView().btnEnable(true);
                    getBaseView().hidePb();
                    getBaseView().showToast(e.getMessage());
                    getBaseView().clearCodes();
                    getBaseView().getSmsCodeFail();
                }
            });
        } catch (JSONException e) {
            // Reached only if a put fails before subscribing, so no request was sent; resetting
            // the flag lets a later tap try again.
            if(null!= smsCodeRequesting)
            {
                smsCodeRequesting.set(false);
            }
            L.e("request_error", e.getMessage(), e);
        }
    }
    /**
     * 获取验证码
     */
    @Override
    public void getSmsCode2(String cc,String mobile,int type,String ggToken,String ddToken) {
        // Phone code request with isOutSideLogin fixed to false. It returns quietly when detached;
        // with no network it shows a toast and reports failure without touching the flag.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().getSmsCodeFail();
            return;
        }
        // The button is disabled before the flag check. A second tap while a request is pending
        // leaves it disabled and sends nothing, and the pending request's callback re-enables it.
        getBaseView().btnEnable(false);
        if (smsCodeRequesting.compareAndSet(false, true)) {
            requestSmsCode(cc,mobile,"",type,false,ggToken,ddToken);
        }
    }
    /**
     * 获取验证码，可指定 isOutSideLogin
     */
    @Override
    public void getSmsCode3(String cc, String mobile, int type, boolean isOutSideLogin, String ggToken,String ddToken) {
        // Same as getSmsCode2, except that the caller's isOutSideLogin is passed through.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().getSmsCodeFail();
            return;
        }
        getBaseView().btnEnable(false);
        if (smsCodeRequesting.compareAndSet(false, true)) {
            requestSmsCode(cc,mobile,"",type,isOutSideLogin,ggToken,ddToken);
        }
    }
    /**
     * 发送邮箱验证码
     */
    @Override
    public void getSmsCodeEmail(String email, int type,boolean isOutSideLogin, String ggToken, String ddToken) {
        // Email variant; it sends empty cc and mobile. It uses the same smsCodeRequesting flag as
        // the phone variants, so phone and email code requests cannot be in flight together.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().getSmsCodeFail();
            return;
        }
        getBaseView().btnEnable(false);
        if (smsCodeRequesting.compareAndSet(false, true)) {
            requestSmsCode("","",email,type,isOutSideLogin,ggToken,ddToken);
        }
    }

    /**
     * The caller must have set smsLoginRunning. The button is disabled and progress shown before
     * the body of mobile, cc and code is built.
     */
    public final void postSmsLogin(String cc, String mobile, String verfiycode) {
        getBaseView().btnEnable(false);
        getBaseView().showPb("");
        try {
            JSONObject pJson =new JSONObject();
            pJson.put("mobile",mobile);
            pJson.put("cc",cc);
            pJson.put("code",verfiycode);
            //带JSON参数
            MediaType JSON = MediaType.parse("application/json");
            RequestBody postBody = RequestBody.create(
                    pJson.toString(), JSON);
            String auth = RetrofitManager.getInstance().getBase64Auth(RegionConfigManager.getInstance().getAuthName());
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map headParams = RequestHeadWrap.INSTANCE.authAndTokenHead(auth,token);
            // Same header and scheduling pattern as the code request, but the response carries a
            // UserToken payload.
            model.smsLogin(headParams, postBody).compose(RxScheduler.<ResultDataVo<UserToken>>Obs_io_main())
                    .as(RxLifecycleUtil.<ResultDataVo<UserToken>>bindLifecycle((LifecycleOwner)getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void onSuccess(ResultDataVo<UserToken> userTokenResultVo) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= smsLoginRunning)
                            {
                                smsLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            // For code 0 the message is shown and the UserToken goes to
                            // smsLoginSuccess without re-enabling the button. Any other code
                            // re-enables it, passes the code and message to defaultHandle and
                            // calls smsLoginFail.
                            switch (userTokenResultVo.getCode())
                            {
                                case 0:
                                    getBaseView().showToast(userTokenResultVo.getMsg());
                                    getBaseView().smsLoginSuccess(userTokenResultVo.getData());
                                    break;
                                default:
                                    getBaseView().btnEnable(true);
                                    getBaseView().defaultHandle(userTokenResultVo.getCode(), userTokenResultVo.getMsg());
                                    getBaseView().smsLoginFail();
                                    break;
                            }

                        }

                        // A request failure re-enables the button, shows the exception message and
                        // calls smsLoginFail.
                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= smsLoginRunning)
                            {
                                smsLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            getBaseView().btnEnable(true);
                            getBaseView().showToast(e.getMessage());
                            getBaseView().smsLoginFail();
                        }
                    });
        } catch (JSONException e) {
            // Only the flag is reset here; the view callbacks above are not called.
            if(null!= smsLoginRunning)
            {
                smsLoginRunning.set(false);
            }
            L.e("request_error", e.getMessage(), e);
        }

    }

    /**
     * 短信登录
     */
    @Override
    public void smsLogin(String cc, String mobile, String smsCode) {
        // Unlike the code requests, the no-network case re-enables the button and makes no failure
        // callback.
        if (!isAttach()) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().btnEnable(true);
            return;
        }
        //防重复提交
        if (smsLoginRunning.compareAndSet(false, true)) {
            // Only the call that flips the flag from false to true posts. Later calls return
            // silently while it stays true, until a callback or the catch block clears it.
            postSmsLogin(cc, mobile, smsCode);
        }
    }
    /**
     * Unlike the other requests, this one passes the raw token to model.getUserInfo with no JSON
     * body or header map, and binds through bindLifecycle2 rather than bindLifecycle.
     */
    private void loadUserInfo(String token) {
        model.getUserInfo(token).compose(RxScheduler.<ResultDataVo<UserInfoDeposit>>Obs_io_main())
                .as(RxLifecycleUtil.<ResultDataVo<UserInfoDeposit>>bindLifecycle2((LifecycleOwner)getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<UserInfoDeposit>>() {
                    @Override
                    public void onSuccess(ResultDataVo<UserInfoDeposit> userInfoDeposit) {
                        if(!isAttach())
                        {
                            return;
                        }
                        if(null!= userInfoRunning)
                        {
                            userInfoRunning.set(false);
                        }
                        // Code 0 caches the data and then passes the whole result to
                        // initUserInfoSuccess. Code 3 goes to tokenInvalid with the server message
                        // and gets no fail callback. Any other code goes through defaultHandle and
                        // then initUserInfoFail. Every branch hides progress.
                        if (userInfoDeposit.getCode() == 0) {
                            getBaseView().hidePb();
                            // Caching comes before the view callback, so anything the view reads
                            // from UserInfoDepositCacheData in initUserInfoSuccess is already
                            // updated.
                            UserInfoDepositCacheData.newInstance().cacheUserInfoAndDeposit(userInfoDeposit.getData());
                            getBaseView().initUserInfoSuccess(userInfoDeposit);
                        }else if(userInfoDeposit.getCode()==3){
                            getBaseView().hidePb();
                            getBaseView().tokenInvalid(userInfoDeposit.getMsg());
                        } else {
                            getBaseView().hidePb();
                            getBaseView().defaultHandle(userInfoDeposit.getCode(), userInfoDeposit.getMsg());
                            getBaseView().initUserInfoFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach())
                        {
                            return;
                        }
                        if(null!= userInfoRunning)
                        {
                            userInfoRunning.set(false);
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                        getBaseView().initUserInfoFail();
                    }
                });
    }
    @Override
    public void getUserInfo(String token) {
        // A null or empty token returns without a toast or any callback.
        if (!isAttach()) {
            return;
        }
        if(TextUtils.isEmpty(token)){
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().initUserInfoFail();
            return;
        }
        // Progress is shown before the flag check, so a duplicate call shows it again while the
        // first request is pending, and only that request's callback hides it.
        getBaseView().showPb("");
        //防重复提交
        if (userInfoRunning.compareAndSet(false, true)) {
            loadUserInfo(token);
        }
    }
    /**
     * Same flow as postSmsLogin, but the body also carries the Facebook access token and goes to
     * facebookBindPhoneLoginNew. Outcomes reuse smsLoginSuccess and smsLoginFail, so the view
     * handles them as an SMS login.
     */
    public final void postFcBindPhoneLogin(String accessToken, String areaCode, String phone, String verfiycode) {
        getBaseView().btnEnable(false);
        getBaseView().showPb("");
        try {
            JSONObject pJson = new JSONObject();
            pJson.put("accessToken", accessToken);
            pJson.put("mobile", phone);
            pJson.put("cc", areaCode);
            pJson.put("code", verfiycode);
            //带JSON参数
            MediaType JSON = MediaType.parse("application/json");
            RequestBody postBody = RequestBody.create(
                    pJson.toString(), JSON);
            String auth = RetrofitManager.getInstance().getBase64Auth(RegionConfigManager.getInstance().getAuthName());
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map headParams = RequestHeadWrap.INSTANCE.authAndTokenHead(auth,token);
            model.facebookBindPhoneLoginNew(headParams,postBody).compose(RxScheduler.<ResultDataVo<UserToken>>Obs_io_main())
                    .as(RxLifecycleUtil.<ResultDataVo<UserToken>>bindLifecycle((LifecycleOwner)getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void onSuccess(ResultDataVo<UserToken> resultVo) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= fcBindPhoneLoginRunning)
                            {
                                fcBindPhoneLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            switch (resultVo.getCode())
                            {
                                case 0:
                                    getBaseView().showToast(resultVo.getMsg());
                                    getBaseView().smsLoginSuccess(resultVo.getData());
                                    break;
                                default:
                                    getBaseView().btnEnable(true);
                                    getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                                    getBaseView().smsLoginFail();
                                    break;
                            }

                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= fcBindPhoneLoginRunning)
                            {
                                fcBindPhoneLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            getBaseView().btnEnable(true);
                            getBaseView().showToast(e.getMessage());
                            getBaseView().smsLoginFail();
                        }
                    });
        } catch (JSONException e) {
            // As in postSmsLogin, only the flag is reset and the error logged.
            if(null!= fcBindPhoneLoginRunning)
            {
                fcBindPhoneLoginRunning.set(false);
            }
            L.e("request_error", e.getMessage(), e);
        }

    }
    //facebook 绑定手机号登录
    @Override
    public void fcBindPhoneLogin(String accessToken, String areaCode, String phone, String verfiycode) {
        // Same guards as smsLogin, but on fcBindPhoneLoginRunning, so a Facebook bind login does
        // not block a plain SMS or Google login.
        if (!isAttach()) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().btnEnable(true);
            return;
        }
        //防重复提交
        if (fcBindPhoneLoginRunning.compareAndSet(false, true)) {
            postFcBindPhoneLogin(accessToken, areaCode, phone, verfiycode);
        }
    }

    /**
     * Google counterpart of postFcBindPhoneLogin. The body carries idToken instead of accessToken,
     * and it posts to googleBindPhoneLoginNew with the same result handling.
     */
    public final void postGoogleBindPhoneLogin(String idToken, String areaCode, String phone, String verfiycode) {
        getBaseView().btnEnable(false);
        getBaseView().showPb("");
        try {
            JSONObject pJson = new JSONObject();
            pJson.put("idToken", idToken);
            pJson.put("mobile", phone);
            pJson.put("cc", areaCode);
            pJson.put("code", verfiycode);
            //带JSON参数
            MediaType JSON = MediaType.parse("application/json");
            RequestBody postBody = RequestBody.create(
                    pJson.toString(), JSON);
            String auth = RetrofitManager.getInstance().getBase64Auth(RegionConfigManager.getInstance().getAuthName());
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map headParams = RequestHeadWrap.INSTANCE.authAndTokenHead(auth,token);
            model.googleBindPhoneLoginNew(headParams,postBody).compose(RxScheduler.<ResultDataVo<UserToken>>Obs_io_main())
                    .as(RxLifecycleUtil.<ResultDataVo<UserToken>>bindLifecycle((LifecycleOwner)getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void onSuccess(ResultDataVo<UserToken> resultVo) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= googleBindPhoneLoginRunning)
                            {
                                googleBindPhoneLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            switch (resultVo.getCode())
                            {
                                case 0:
                                    getBaseView().showToast(resultVo.getMsg());
                                    getBaseView().smsLoginSuccess(resultVo.getData());
                                    break;
                                default:
                                    getBaseView().btnEnable(true);
                                    getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                                    getBaseView().smsLoginFail();
                                    break;
                            }

                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach())
                            {
                                return;
                            }
                            if(null!= googleBindPhoneLoginRunning)
                            {
                                googleBindPhoneLoginRunning.set(false);
                            }
                            getBaseView().hidePb();
                            getBaseView().btnEnable(true);
                            getBaseView().showToast(e.getMessage());
                            getBaseView().smsLoginFail();
                        }
                    });
        } catch (JSONException e) {
            if(null!= googleBindPhoneLoginRunning)
            {
                googleBindPhoneLoginRunning.set(false);
            }
            L.e("request_error", e.getMessage(), e);
        }

    }

    //google 绑定手机号登录
    @Override
    public void googleBindPhoneLogin(String idToken, String areaCode, String phone, String verfiycode) {
        // Same guards as smsLogin, on its own googleBindPhoneLoginRunning flag.
        if (!isAttach()) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().btnEnable(true);
            return;
        }
        //防重复提交
        if (googleBindPhoneLoginRunning.compareAndSet(false, true)) {
            postGoogleBindPhoneLogin(idToken, areaCode, phone, verfiycode);
        }

    }

    /**
     * The body is empty: it resets no flags and cancels nothing, so pending requests are limited
     * only by their lifecycle binding.
     */
    @Override
    public void destroySmsLogin() {
    }

}
