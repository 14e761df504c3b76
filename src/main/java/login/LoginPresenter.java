/*
 * Drives the login screen through two login flows, one by access token and one by id token, plus a
 * deposit lookup, each sent through LoginApi and answered on the view. Each flow has its own
 * AtomicBoolean, so a repeated tap while a request is in flight shows the dialog again but sends
 * nothing. Responses pass through SchedulerUtils.ioMainTransformer and are bound to the view's
 * lifecycle, so the view must implement LifecycleOwner. Every callback first checks that the view
 * is still attached before touching it.
 */
package login;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.common.CityConfig;
import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.ApiConfig;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import config2.UserInfoCache;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import api.params.RequestHeaders;

import app.util5.AppHelper;
import app.util5.Logger;

public class LoginPresenter extends PresenterBase<LoginView> {

    private final LoginApi api;
    /**
     * Each flag is true while its request is in flight: compareAndSet sets it in the public entry
     * point, the observer callbacks clear it, and for the two login flows doFinally clears it too.
     */
    private AtomicBoolean accessTokenRequesting = new AtomicBoolean(false);
    private AtomicBoolean idTokenRequesting = new AtomicBoolean(false);
    private AtomicBoolean depositRequesting = new AtomicBoolean(false);

    public LoginPresenter(LoginView view) {
        super(view);
        this.api = new LoginApi();
    }

    public void loginByAccessToken(String accessToken) {
        if (!isViewAttached()) {
            return;
        }
        // Offline, the user gets a toast and no dialog is shown.
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        // The dialog is shown before the flag check, so it also appears when a request is already
        // running; hideProgress is then called from that running request's callbacks.
        getView().showDialog("");
        // Only the caller that flips the flag from false to true sends the request. The flag is
        // cleared when building the body fails, or when the request ends or is disposed.
        if (accessTokenRequesting.compareAndSet(false, true)) {
            requestLoginByAccessToken(accessToken);
        }
    }

    public void fetchDeposit(String accessToken) {
        // An empty or null token returns silently, without onDepositFailed, unlike the offline
        // case below.
        if (!isViewAttached() || TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().onDepositFailed();
            return;
        }

        getView().showDialog("");
        // Same guard as the login flows: only the call that flips the flag sends the lookup.
        if (depositRequesting.compareAndSet(false, true)) {
            requestDeposit(accessToken);
        }
    }

    private void requestLoginByAccessToken(String accessToken) {
        try {
            JSONObject object = new JSONObject();
            // The body is a one-field JSON object, e.g. {"accessToken":"abc"}, sent as
            // application/json.
            object.put("accessToken", accessToken);
            RequestBody body = RequestBody.create(object.toString(),MediaType.parse("application/json"));
            // The headers combine a basic-auth value built from the phone number in CityConfig
            // with the current session token, both read at call time.
            String basicAuth = ApiConfig.getInstance().buildBasicAuth(CityConfig.getInstance().getPhoneNumber());
            String token = UserSession.getInstance().getToken();
            Map<String, String> header = RequestHeaders.INSTANCE.buildHeaders(basicAuth, token);
            // doFinally clears the flag on completion, error or disposal, which covers the cases
            // where the callbacks return early because the view is gone.
            api.loginWithAccessToken(header, body)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .doFinally(() -> accessTokenRequesting.set(false))
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (accessTokenRequesting != null) {
                                accessTokenRequesting.set(false);
                            }
                            getView().hideProgress();
                            getView().showToast2(e.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataVo<UserToken> result) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (accessTokenRequesting != null) {
                                accessTokenRequesting.set(false);
                            }
                            getView().hideProgress();
                            // Code 0 shows the server message and hands the token to
                            // onLoginSuccess, and 3022 calls onTokenExpired. Any other code, e.g.
                            // 500, becomes onError2(500, msg).
                            int code = result.getCode();
                            if (code == 0) {
                                getView().showToast2(result.getMsg());
                                getView().onLoginSuccess(result.getData());
                            } else if (code == 3022) {
                                getView().onTokenExpired();
                            } else {
                                getView().onError2(result.getCode(), result.getMsg());
                            }
                        }
                    });

        } catch (JSONException e) {
            // Building the body failed, so no request exists and nothing else will clear the flag;
            // without this, later taps would be ignored.
            if (accessTokenRequesting != null) {
                accessTokenRequesting.set(false);
            }

            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    public void loginByIdToken(String idToken) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        getView().showDialog("");
        if (idTokenRequesting.compareAndSet(false, true)) {
            requestLoginByIdToken(idToken);
        }
    }

    private void requestLoginByIdToken(String idToken) {
        try {
            JSONObject object = new JSONObject();
            // Same request shape as the access-token flow, with the field named idToken.
            object.put("idToken", idToken);
            RequestBody body = RequestBody.create(object.toString(),MediaType.parse("application/json"));
            String basicAuth = ApiConfig.getInstance().buildBasicAuth(CityConfig.getInstance().getPhoneNumber());
            String token = UserSession.getInstance().getToken();
            Map<String, String> header = RequestHeaders.INSTANCE.buildHeaders(basicAuth, token);
            api.loginWithIdToken(header, body)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .doFinally(() -> idTokenRequesting.set(false))
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<UserToken>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (idTokenRequesting != null) {
                                idTokenRequesting.set(false);

                            }
                            getView().hideProgress();
                            getView().showToast2(e.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataVo<UserToken> result) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (idTokenRequesting != null) {
                                idTokenRequesting.set(false);

                            }
                            getView().hideProgress();
                            // Differs from the access-token flow only in its special code: 3034
                            // calls showRegisterPrompt instead of onTokenExpired.
                            int code = result.getCode();
                            if (code == 0) {
                                getView().showToast2(result.getMsg());
                                getView().onLoginSuccess(result.getData());
                            } else if (code == 3034) {
                                getView().showRegisterPrompt();
                            } else {
                                getView().onError2(result.getCode(), result.getMsg());
                            }
                        }
                    });
        } catch (JSONException e) {
            if (idTokenRequesting != null) {
                idTokenRequesting.set(false);

            }
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * Zeroes the coupon, ticket, balance and free-ride counters on the view, and does nothing once
     * the view is detached.
     */
    public void resetIfAttached() {
        if (!isViewAttached()) {
            return;
        }
        resetPointsView();
    }

    private void resetPointsView() {
        getView().setCouponCount(0);
        getView().setTicketCount(0);
        getView().setBalance(0);
        getView().setFreeRideCount(0);
    }

    private void requestDeposit(String accessToken) {
        // The deposit flag is cleared in the callbacks below, after the attached check. The
        // subscription is disposed on the view's destroy event.
        api.fetchUserDeposit(accessToken)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<UserInfoDeposit>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (depositRequesting != null) {
                            depositRequesting.set(false);

                        }
                        // An error shows the exception message and then reports onDepositFailed.
                        getView().showToast2(e.getMessage());
                        getView().onDepositFailed();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<UserInfoDeposit> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (depositRequesting != null) {
                            depositRequesting.set(false);

                        }
                        // Code 0 hides progress, stores the data through
                        // UserInfoCache.cacheUserInfoAndDeposit2 and then calls showDeposit, and
                        // code 3 hides progress and shows the message. Any other code reports
                        // onError2 and onDepositFailed.
                        if (result.getCode() == 0) {
                            getView().hideProgress();
                            UserInfoCache.getInstance().cacheUserInfoAndDeposit2(result.getData());
                            getView().showDeposit(result);

                        } else if (result.getCode() == 3) {
                            getView().hideProgress();
                            getView().showMessage(result.getMsg());
                        } else {
                            getView().onError2(result.getCode(), result.getMsg());
                            getView().onDepositFailed();
                        }
                    }
                });

    }
}
