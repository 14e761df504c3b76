/*
 * Drives the login screen. The sign-in and user-info entry points check isAttach() and network
 * availability and show the progress bar, then use an AtomicBoolean guard so at most one request
 * of each kind starts. The do* methods and loadUserInfo build the request, call LoginModelImpl,
 * apply RxScheduler.Obs_io_main() and bind the subscription to the view's lifecycle. Their
 * callbacks clear the guard, hide the progress bar and send the response code to a LoginView
 * method. The three guards are the only state shared between entry points and callbacks, and a
 * guard must be cleared before another request of its kind can start.
 */
package com.ralredex.ebike.mvp.login;

import android.text.TextUtils;
import android.view.View;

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

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl extends MvpPresenter<LoginView> implements LoginPresenter {

    /**
     * Built in the constructor, and every network call in this class goes through it.
     */
    public LoginModelImpl model;

    /**
     * facebookLogin sets this with compareAndSet, and the callbacks in doFacebookLogin clear it,
     * so a second tap while a request is pending sends nothing.
     */
    public AtomicBoolean facebookLoginFlag = new AtomicBoolean(false);

    /**
     * Works the same way for googleLogin: it is cleared in doGoogleLogin's callbacks, or when the
     * JSON body cannot be built.
     */
    public AtomicBoolean googleLoginFlag = new AtomicBoolean(false);

    /**
     * Guard for getUserInfo, cleared only in the onSuccess and failure callbacks of loadUserInfo.
     */
    public AtomicBoolean userInfoLoadingFlag = new AtomicBoolean(false);

    public LoginPresenterImpl(LoginView baseView){
        super(baseView);
        model = new LoginModelImpl();
    }

    /**
     * Sends the token as {"accessToken": token} in a JSON body. The headers come from
     * authAndTokenHead, which combines the Base64 auth for the region's auth name with the stored
     * login token. Expects facebookLoginFlag to be already set by facebookLogin, and the view must
     * be a LifecycleOwner or the cast throws ClassCastException.
     */
    public final void doFacebookLogin(String token){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", token);
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            String authName = RegionConfigManager.getInstance().getAuthName();
            String base64Auth = RetrofitManager.getInstance().getBase64Auth(authName);
            String loginToken = EbikeLoginManager.getInstance().getLoginToken();
            Map<String,String> headMap = RequestHeadWrap.INSTANCE.authAndTokenHead(base64Auth,loginToken);
            model.facebookLogin(headMap,body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void onSuccess(ResultDataVo<UserToken> vo) {
                            // A callback can arrive after the view has detached, and returning
                            // here skips every view call.
                            if(!isAttach())return;
                            // Cleared before branching on the code, so any outcome, success or
                            // error code, lets the next attempt through.
                            if(facebookLoginFlag != null)facebookLoginFlag.set(false);
                            getBaseView().hidePb();
                            // Code 0 shows the server message and passes the UserToken to
                            // loginSuccess, and code 3022 goes to facebookUnbindApp. Any other
                            // code, for example 7 with its message, goes to defaultHandle.
                            if(vo.getCode() == 0){
                                getBaseView().showToast(vo.getMsg());
                                getBaseView().loginSuccess(vo.getData());
                            }else if(vo.getCode() == 3022){
                                getBaseView().facebookUnbindApp();
                            } else {
                                getBaseView().defaultHandle(vo.getCode(), vo.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach())return;
                            if(facebookLoginFlag != null)facebookLoginFlag.set(false);
                            getBaseView().hidePb();
                            // Shows the throwable's message text unchanged, and no code routing
                            // happens on this path.
                            getBaseView().showToast(e.getMessage());
                        }
                    });
        }catch (JSONException e){
            // JSON building failed before any request was sent, so the guard is reset here to let
            // a later tap try again.
            if(facebookLoginFlag != null)facebookLoginFlag.set(false);
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Mirrors doFacebookLogin, but sends the token under the key "idToken" and sends code 3034 to
     * googleUnbindApp.
     */
    public final void doGoogleLogin(String token){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("idToken", token);
            RequestBody body = RequestBody.create(jsonObject.toString(),MediaType.parse("application/json"));

            String authName = RegionConfigManager.getInstance().getAuthName();
            String base64Auth = RetrofitManager.getInstance().getBase64Auth(authName);
            String loginToken = EbikeLoginManager.getInstance().getLoginToken();
            Map<String,String> headMap = RequestHeadWrap.INSTANCE.authAndTokenHead(base64Auth,loginToken);
            model.googleLogin(headMap,body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void onSuccess(ResultDataVo<UserToken> vo) {
                            if(!isAttach())return;
                            if(googleLoginFlag != null)googleLoginFlag.set(false);
                            getBaseView().hidePb();
                            if(vo.getCode() == 0) {
                                getBaseView().showToast(vo.getMsg());
                                getBaseView().loginSuccess(vo.getData());
                            }else if(vo.getCode() == 3034){
                                getBaseView().googleUnbindApp();
                            } else {
                                getBaseView().defaultHandle(vo.getCode(), vo.getMsg());
                            }

                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach())return;
                            if(googleLoginFlag != null)googleLoginFlag.set(false);
                            getBaseView().hidePb();
                            getBaseView().showToast(e.getMessage());
                        }
                    });

        }catch (JSONException e){
            if(googleLoginFlag != null)googleLoginFlag.set(false);
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Returns silently when detached. When offline it shows the network error toast and sends
     * nothing. The progress bar is shown before the guard test, so a repeat call while a request
     * is pending shows it again but starts no second request.
     */
    @Override
    public void facebookLogin(String token) {
        if(!isAttach())return;
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        getBaseView().showPb("");
        // compareAndSet checks and sets in one atomic step, and only the call that flips false to
        // true runs doFacebookLogin.
        if(facebookLoginFlag.compareAndSet(false,true)){
            doFacebookLogin(token);
        }
    }

    /**
     * Shows every login option with no condition, and skips the work when the view is detached.
     */
    @Override
    public void handleLoginWays() {
        if(!isAttach())return;
        showAllLoginWays();
    }

    /**
     * Sets googleLoginVisibility and the other three entries to View.VISIBLE. It calls
     * getBaseView() without checking isAttach(), so it relies on its caller for that check.
     */
    public final void showAllLoginWays(){
        getBaseView().googleLoginVisibility(View.VISIBLE);
        getBaseView().facebookLoginVisibility(View.VISIBLE);
        getBaseView().lineLoginVisibility(View.VISIBLE);
        getBaseView().phoneNumLoginVisibility(View.VISIBLE);
    }

    /**
     * Fetches user info with the given header and binds through RxLifecycleUtil.bindLifecycle2
     * instead of bindLifecycle. Expects userInfoLoadingFlag to be set by getUserInfo.
     */
    public final void loadUserInfo(String authHeader){
        Observable<ResultDataVo<UserInfoDeposit>> observable = model.getUserInfo(authHeader);
        observable.compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<UserInfoDeposit>>() {
                    @Override
                    public void onSuccess(ResultDataVo<UserInfoDeposit> vo) {
                        if(!isAttach())return;
                        if(userInfoLoadingFlag != null)userInfoLoadingFlag.set(false);
                        // On code 0, the UserInfoDeposit is cached in UserInfoDepositCacheData
                        // before initUserInfoSuccess runs. Code 3 goes to tokenInvalid with the
                        // message. Any other code goes to defaultHandle and then initUserInfoFail.
                        if (vo.getCode() == 0) {
                            getBaseView().hidePb();
                            UserInfoDepositCacheData.newInstance().cacheUserInfoAndDeposit(vo.getData());
                            getBaseView().initUserInfoSuccess(vo);
                        } else if (vo.getCode() == 3) {
                            getBaseView().hidePb();
                            getBaseView().tokenInvalid(vo.getMsg());
                        } else {
                            getBaseView().hidePb();
                            getBaseView().defaultHandle(vo.getCode(), vo.getMsg());
                            getBaseView().initUserInfoFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach())return;
                        if(userInfoLoadingFlag != null)userInfoLoadingFlag.set(false);
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                        // Also calls initUserInfoFail, as every outcome other than code 0 or 3
                        // does.
                        getBaseView().initUserInfoFail();
                    }
                });

    }

    /**
     * A null or empty header returns silently, with no toast and no initUserInfoFail. When offline
     * it shows the toast and also calls initUserInfoFail.
     */
    @Override
    public void getUserInfo(String authHeader) {
        if(!isAttach())return;

        if(TextUtils.isEmpty(authHeader))return;
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().initUserInfoFail();
            return;
        }

        getBaseView().showPb("");
        if(userInfoLoadingFlag.compareAndSet(false,true)){
            loadUserInfo(authHeader);
        }
    }

    /**
     * Uses the same gate as facebookLogin: it returns silently when detached, shows a toast when
     * offline, and lets googleLoginFlag admit only one pending request.
     */
    @Override
    public void googleLogin(String token) {
        if(!isAttach())return;
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        getBaseView().showPb("");

        if(googleLoginFlag.compareAndSet(false,true)){
            doGoogleLogin(token);
        }
    }
}
