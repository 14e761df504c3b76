/*
 * Loads the app configuration from the server and reports the outcome to an AppConfigView. Both
 * load methods take the same path: check connectivity, build request headers from an auth value
 * and the session token, get the request from ConfigRepository, then handle its result on a
 * subscription tied to the view's lifecycle. All callbacks share the view and context fields, and
 * detach clears them so that results arriving later are dropped. loadStoredConfig hands the
 * fetched config to the view, while loadConfig saves it in AppConfigStore and preloads images.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.common.ImagePreloader;
import app.common.UserSession;
import app.net.ApiConfig;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.storage2.PrefsStore;
import app.util.ToastHelper;
import app.util5.AppHelper;

import api.params.RequestHeaders;

import java.util.Map;

/**
 * 加载配置
 */
public class AppConfigPresenter {

    /**
     * Receives every result callback. When subscribing it is cast to LifecycleOwner, so the view
     * passed in must also implement that interface.
     */
    public AppConfigView view;

    /**
     * Used for the network check, strings and image preloading. Once detach has run it is null,
     * and both load methods then do nothing.
     */
    public Context context;

    public ConfigRepository repository;

    public AppConfigPresenter(AppConfigView view, Context context) {
        this.view = view;
        repository = new ConfigRepository();
        this.context = context;
    }

    /**
     * With view and context null, pending callbacks skip all their work and later load calls
     * return at once.
     */
    public void detach() {
        if (this.view != null) {
            this.view = null;
        }
        if (this.context != null) {
            this.context = null;
        }
    }

    /**
     * Fetches the config using the last stored auth name and gives it straight to the view without
     * saving it. With no stored name the request is never sent and the view gets onLoadFailed2.
     */
    public void loadStoredConfig(){
        if (this.view != null && this.context != null) {

            //先检查网络
            if (!AppHelper.isNetworkAvailable(context.getApplicationContext())) {
                // When offline, the user is told, the view shows its no-network state and loading
                // ends, and no request is made.
                ToastHelper.getInstance().showToast(context.getString(R.string.common_text_neterrortryagain));
                view.showNoNetwork();
                view.hideLoading();
                return;
            }
            String authName = PrefsStore.getInstance().getLatestAuthName(context);
            if (TextUtils.isEmpty(authName)) {
                view.onLoadFailed2();
                view.hideLoading();
                return;
            }
            // Unlike in loadConfig, ApiConfig builds the auth value here from the stored name.
            String authBase = ApiConfig.getInstance().buildBasicAuth(authName);
            //用户token
            String token = UserSession.getInstance().getToken();
            //请求头
            Map<String, String> headers = RequestHeaders.INSTANCE.buildHeaders(authBase, token);
            //发送网络请求
            repository.requestConfig(headers)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) view))
                    .subscribe(new ResultObserver<ResultDataVo<AppConfig>>() {
                        // View and context are checked again because detach may have run while the
                        // request was in flight.
                        @Override
                        public void onSuccess(ResultDataVo<AppConfig> appConfigResultDataVo) {
                            //请求成功
                            if (view != null && context != null) {
                                // Only a result code of 0 counts as success. Any other code, for
                                // example 1, is handled like a failed load and the data is not
                                // read.
                                if (appConfigResultDataVo.getCode() == 0) {
                                    //获取配置
                                    view.showAppConfig(appConfigResultDataVo.getData());
                                } else {
                                    view.onLoadFailed2();
                                }
                                // hideLoading runs on both branches, so loading ends whatever the
                                // code.
                                view.hideLoading();
                            }
                        }

                        // Errors from the request are reported to the view the same way as a
                        // non-zero code.
                        @Override
                        public void handleError(Throwable e) {
                            // 网络请求失败
                            if (view != null && context != null) {
                                view.onLoadFailed2();
                                view.hideLoading();
                            }
                        }
                    });
        }

    }

    /**
     * 加载配置信息
     */
    public void loadConfig() {
        if (this.view != null && this.context != null) {
            //先检查网络
            if (!AppHelper.isNetworkAvailable(context.getApplicationContext())) {
                ToastHelper.getInstance().showToast(context.getString(R.string.common_text_neterrortryagain));
                view.showNoNetwork();
                view.hideLoading();
                return;
            }
            // Always uses an empty auth name, unlike loadStoredConfig, so it does not depend on a
            // stored one: the header comes from the app's own strategy, as no region is known yet.
            String authName = "";
            // The auth value comes from RetrofitManager rather than ApiConfig. No stored name is
            // needed, so this path has no early failure for a missing name.
            String authBase = RetrofitManager.getInstance().getBase64Auth(authName);
            //用户token
            String token = UserSession.getInstance().getToken();
            //请求头
            Map<String, String> headers = RequestHeaders.INSTANCE.buildHeaders(authBase, token);
            //发送网络请求
            repository.requestConfig(headers)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) view))
                    .subscribe(new ResultObserver<ResultDataVo<AppConfig>>() {
                        @Override
                        public void onSuccess(ResultDataVo<AppConfig> appConfigResultDataVo) {
                            //请求成功
                            if (view != null && context != null) {
                                if (appConfigResultDataVo.getCode() == 0) {
                                    //获取配置
                                    AppConfig config = appConfigResultDataVo.getData();
                                    // The config is applied to AppConfigStore first, then the view
                                    // is told it was saved, and only then are images preloaded.
                                    AppConfigStore.getInstance().applyConfig(config);
                                    view.onConfigSaved();
                                    //预加载图片
                                    ImagePreloader.getInstance().preloadAllImages(context);
                                } else {
                                    // On a non-zero code the server's message is shown and the
                                    // view switches to its config-error state.
                                    view.showError(appConfigResultDataVo.getMsg());
                                    view.showConfigError();
                                }
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            // 网络请求失败
                            if (view != null && context != null) {
                                // Throwable.toString gives the exception class name followed by
                                // its message, if there is one, so that is what the view shows.
                                view.showError(e.toString());
                                view.showConfigError();
                                view.hideLoading();
                            }
                        }
                    });
        }
    }

}
